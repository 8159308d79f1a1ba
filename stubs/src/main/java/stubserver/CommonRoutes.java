// Part of the API server stand-in (see StubServer): the app configuration; the web-login address is this server's.
package stubserver;

import com.alibaba.fastjson2.JSONObject;

public class CommonRoutes implements Area {
    @Override
    public void register(Router router, State state) {
        router.get("common/appconfig", req -> JSONObject.of("web_url", "http://" + req.headers.get("host") + "/", "can_modify_api_url", 0,
                "invite_system_account_join_group_on", 0));
    }
}
