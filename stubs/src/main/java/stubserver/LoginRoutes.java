// Part of the API server stand-in (see StubServer): password reset by SMS code, area codes, web/PC login (the web
// page asks for a code to show as a QR code and polls it; the app grants a pending code; a PC quit ends the
// session) and the third-party sign-in (its outside provider is the authorize route; the app polls the auth code's status).
package stubserver;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class LoginRoutes implements Area {
    /** The code the SMS stand-in "sends" to every phone. */
    public static final String SMS_CODE = "123456";
    /** Third-party auth codes and the user each signed in as (null while waiting). */
    private final Map<String, State.User> authCodes = new HashMap<>();
    /** Web-login codes and the user who granted each (null while pending); a granted code is a web session. */
    private final Map<String, State.User> webCodes = new HashMap<>();

    @Override
    public void register(Router router, State state) {
        router.post("user/sms/forgetpwd", req -> {
            if (state.userByName(req.json().getString("phone")) == null) throw new ApiError(400, "no such user");
            return null;
        });
        router.post("user/pwdforget", req -> {
            JSONObject body = req.json();
            State.User user = state.userByName(body.getString("phone"));
            if (user == null) throw new ApiError(400, "no such user");
            if (!SMS_CODE.equals(body.getString("code"))) throw new ApiError(400, "wrong verification code");
            String pwd = body.getString("pwd");
            if (pwd == null || pwd.length() < 6) throw new ApiError(400, "password must have at least 6 characters");
            user.password = pwd;
            return null;
        });
        router.get("common/countries", req -> JSONArray.of(JSONObject.of("code", "0086", "name", "China"),
                JSONObject.of("code", "001", "name", "United States"), JSONObject.of("code", "0044", "name", "United Kingdom")));
        router.get("user/weblogin/authcode", req -> newCode(webCodes));
        router.get("user/weblogin/authstatus", req -> {
            synchronized (webCodes) {
                String code = req.query.get("authcode");
                if (!webCodes.containsKey(code)) throw new ApiError(404, "no such auth code");
                State.User user = webCodes.get(code);
                return user == null ? JSONObject.of("status", 0) : JSONObject.of("status", 1, "uid", user.uid);
            }
        });
        router.post("user/grant_login", req -> {
            State.User user = req.user();
            String code = req.query.get("auth_code");
            synchronized (webCodes) {
                if (!webCodes.containsKey(code) || webCodes.get(code) != null) throw new ApiError(400, "no such auth code");
                webCodes.put(code, user);
            }
            return null;
        });
        router.post("user/pc/quit", req -> {
            State.User user = req.user();
            synchronized (webCodes) {
                webCodes.values().removeIf(user::equals);
            }
            return null;
        });
        router.get("user/thirdlogin/authcode", req -> newCode(authCodes));
        router.get("user/thirdlogin/authorize/{authcode}", req -> {
            String code = req.param("authcode");
            synchronized (authCodes) {
                if (!authCodes.containsKey(code)) throw new ApiError(404, "no such auth code");
                State.User user = state.userByName("third_" + code);
                if (user == null) user = state.addUser("0086", "third_" + code, UUID.randomUUID().toString(), "third");
                authCodes.put(code, user);
            }
            return null;
        });
        router.get("user/thirdlogin/authstatus", req -> {
            State.User user;
            synchronized (authCodes) {
                String code = req.query.get("authcode");
                if (!authCodes.containsKey(code)) throw new ApiError(404, "no such auth code");
                user = authCodes.get(code);
            }
            if (user == null) return JSONObject.of("status", 0);
            state.newToken(user);
            return JSONObject.of("status", 1, "result", UserRoutes.loginInfo(user));
        });
    }

    /** A new pending code (granted to nobody yet), kept in codes. */
    private static JSONObject newCode(Map<String, State.User> codes) {
        String code = UUID.randomUUID().toString().replace("-", "");
        synchronized (codes) {
            codes.put(code, null);
        }
        return JSONObject.of("authcode", code);
    }
}
