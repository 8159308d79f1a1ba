package com.chat.base.net.entity;

/** Where a file may be uploaded. */
public class UploadFileUrl {
    public String url;
}
