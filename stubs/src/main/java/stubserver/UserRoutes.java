// Part of the API server stand-in (see StubServer): register (with an invite code, into the inviter's team), login,
// the user's info and avatars.
package stubserver;

import com.alibaba.fastjson2.JSONObject;

import java.util.Base64;

public class UserRoutes implements Area {
    /** A 1x1 grey PNG, every user's avatar. */
    private static final byte[] AVATAR = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==");

    @Override
    public void register(Router router, State state) {
        router.post("user/register", req -> {
            JSONObject body = req.json();
            String username = body.containsKey("username") ? body.getString("username") : body.getString("phone");
            String password = body.getString("password");
            if (username == null || username.isEmpty()) throw new ApiError(400, "phone number is required");
            if (password == null || password.length() < 6) throw new ApiError(400, "password must have at least 6 characters");
            if (state.userByName(username) != null) throw new ApiError(400, "this user already exists");
            State.User user = state.addUser(body.getString("zone"), username, password, body.getString("name"));
            TeamInviteRoutes.join(state, Hidden.str(body, "invite_code"), user.uid);
            state.newToken(user);
            return loginInfo(user);
        });
        router.post("user/login", req -> {
            JSONObject body = req.json();
            State.User user = state.userByName(body.getString("username"));
            if (user == null || !user.password.equals(body.getString("password")))
                throw new ApiError(400, "wrong username or password");
            state.newToken(user);
            return loginInfo(user);
        });
        router.get("user/info", req -> loginInfo(req.user()));
        router.put("user/current", req -> {
            State.User user = req.user();
            JSONObject body = req.json();
            if (body.containsKey("name")) user.name = body.getString("name");
            if (body.containsKey("short_no")) user.short_no = body.getString("short_no");
            if (body.containsKey("sex")) user.sex = body.getIntValue("sex");
            return null;
        });
        router.get("users/{uid}", req -> {
            req.user();
            State.User user = state.users.get(req.param("uid"));
            if (user == null) throw new ApiError(404, "no such user");
            return JSONObject.of("uid", user.uid, "name", user.name, "short_no", user.short_no, "sex", user.sex);
        });
        router.get("users/{uid}/avatar", req -> AVATAR);
    }

    /** The logged-in user as the app keeps it (UserInfoEntity). */
    static JSONObject loginInfo(State.User user) {
        JSONObject info = JSONObject.of("uid", user.uid, "token", user.token, "im_token", user.token,
                "name", user.name, "username", user.username, "zone", user.zone, "phone", user.username);
        info.put("short_no", user.short_no);
        info.put("sex", user.sex);
        info.put("setting", JSONObject.of("new_msg_notice", 1, "msg_show_detail", 1));
        return info;
    }
}
