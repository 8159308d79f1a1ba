// Stand-in for the push SDK's GUIDInfo (not served): only the members its pieces call.
package com.tencent.tpns.baseapi.base.device;

public class GUIDInfo {
    public int errCode;

    public Object result;

    public Object token;

    public String mqttPortList;

    public Object tokenList;

    public String mqttServer;

    public Object passWord;

    public Object userName;

    public Object refreshTime;

    public Object guid;

    public Object expiredSeconds;

    public Object guidLastAccessid;

    public Object encrypt;

    public Object refuseRate;

    public static void saveGuidToSha(android.content.Context a0) {
    }

    public boolean isError() {
        return errCode != 0;
    }

    public static GUIDInfo getGuidInfoFromShar(android.content.Context a0) {
        return null;
    }

    public String mqttServerIP;
}
