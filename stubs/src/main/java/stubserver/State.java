// Part of the API server stand-in (see StubServer): the state every area shares — users and their tokens.
package stubserver;

import com.alibaba.fastjson2.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class State {
    public static class User {
        public String uid;
        public String username;
        public String zone;
        public String password;
        public String name;
        public String short_no;
        public int sex;
        public String token;
    }

    public final Map<String, User> users = new LinkedHashMap<>();
    /** The messages the server holds (what search/global finds). */
    public final List<JSONObject> messages = new ArrayList<>();
    /** Uploaded files' bytes by the path their upload answered. */
    public final Map<String, byte[]> files = new LinkedHashMap<>();
    private final Map<String, User> tokens = new LinkedHashMap<>();
    private int nextUid = 1;

    public synchronized User addUser(String zone, String username, String password, String name) {
        User user = new User();
        user.uid = "u" + (nextUid++);
        user.zone = zone;
        user.username = username;
        user.password = password;
        user.name = name;
        user.short_no = user.uid;
        users.put(user.uid, user);
        return user;
    }

    public synchronized User userByName(String username) {
        for (User user : users.values()) {
            if (user.username.equals(username)) return user;
        }
        return null;
    }

    public synchronized String newToken(User user) {
        if (user.token != null) tokens.remove(user.token);
        user.token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(user.token, user);
        return user.token;
    }

    /** Logs the user out: the token is refused from now on. */
    public synchronized void dropToken(User user) {
        tokens.remove(user.token);
        user.token = null;
    }

    public synchronized User userOfToken(String token) {
        return token == null ? null : tokens.get(token);
    }
}
