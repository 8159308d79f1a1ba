// Stand-in for the IM SDK's base of contents with a file (local path before upload, url after).
package com.xinbida.wukongim.msgmodel;

public class WKMediaMessageContent extends WKMessageContent {
    public String localPath;
    public String url;
}
