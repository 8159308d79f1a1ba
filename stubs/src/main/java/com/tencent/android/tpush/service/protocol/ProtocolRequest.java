// Stand-in for the push SDK's ProtocolRequest (not served): only the members its pieces call.
package com.tencent.android.tpush.service.protocol;

import org.json.JSONObject;

public class ProtocolRequest {
    private final Command command = new Command();

    public Command getCommand() {
        return command;
    }

    public JSONObject toJson(android.content.Context context) {
        return new JSONObject();
    }

    public static class Command {
        public String getStr() {
            return "";
        }
    }
}
