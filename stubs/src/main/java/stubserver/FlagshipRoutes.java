// Part of the API server stand-in (see StubServer): likes and read receipts of messages.
package stubserver;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class FlagshipRoutes implements Area {
    private final Map<String, Set<String>> likes = new HashMap<>();
    private final Map<String, Set<String>> reads = new HashMap<>();

    private static String id(Object value) {
        return value == null ? "" : value.toString();
    }

    private static Set<String> of(Map<String, Set<String>> map, String messageId) {
        return map.computeIfAbsent(messageId, k -> new LinkedHashSet<>());
    }

    private static JSONArray counts(Map<String, Set<String>> map, JSONObject body) {
        JSONArray result = new JSONArray();
        for (Object value : body.values()) {
            if (!(value instanceof JSONArray)) continue;
            for (Object messageId : (JSONArray) value) {
                result.add(JSONObject.of("message_id", id(messageId), "count", of(map, id(messageId)).size()));
            }
        }
        return result;
    }

    @Override
    public void register(Router router, State state) {
        router.post("flagship/like", req -> {
            String uid = req.user().uid;
            String messageId = id(req.json().get("message_id"));
            synchronized (this) {
                Set<String> users = of(likes, messageId);
                boolean liked = users.add(uid) || !users.remove(uid);
                return JSONObject.of("liked", liked ? 1 : 0, "count", users.size());
            }
        });
        router.post("flagship/like/counts", req -> {
            req.user();
            synchronized (this) {
                return counts(likes, req.json());
            }
        });
        router.post("flagship/read", req -> {
            String uid = req.user().uid;
            synchronized (this) {
                for (Object value : req.json().values()) {
                    if (value instanceof JSONArray) for (Object messageId : (JSONArray) value) of(reads, id(messageId)).add(uid);
                }
            }
            return null;
        });
        router.post("flagship/read/counts", req -> {
            req.user();
            synchronized (this) {
                return counts(reads, req.json());
            }
        });
        router.get("flagship/read/detail", req -> {
            req.user();
            JSONArray read = new JSONArray();
            JSONArray unread = new JSONArray();
            synchronized (this) {
                Set<String> readers = of(reads, id(req.query.get("message_id")));
                for (State.User user : state.users.values()) {
                    JSONObject person = JSONObject.of("uid", user.uid, "nickname", user.name);
                    if (readers.contains(user.uid)) read.add(person);
                    else if (!user.uid.equals(req.user().uid)) unread.add(person);
                }
            }
            return JSONObject.of("read", read, "unread", unread);
        });
        router.get("flagship/like/users", req -> {
            req.user();
            JSONArray users = new JSONArray();
            synchronized (this) {
                for (String uid : of(likes, id(req.query.get("message_id")))) users.add(JSONObject.of("uid", uid));
            }
            return users;
        });
    }
}
