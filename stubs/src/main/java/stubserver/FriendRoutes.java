// Part of the API server stand-in (see StubServer): friends (incremental sync by version, applies, agreeing),
// the blacklist, per-user settings, the user search and logout (the token is dropped).
package stubserver;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FriendRoutes implements Area {
    @Override
    public void register(Router router, State state) {
        // per user: friend uid -> version of the friendship; applies: to uid -> applicant uids
        Map<String, Map<String, Long>> friends = new HashMap<>();
        Map<String, Set<String>> applies = new HashMap<>();
        Map<String, Set<String>> blacklists = new HashMap<>();
        long[] version = {0};

        router.get("friend/sync", req -> {
            State.User me = req.user();
            long since = Long.parseLong(req.query.getOrDefault("version", "0"));
            JSONArray list = new JSONArray();
            for (Map.Entry<String, Long> e : friends.getOrDefault(me.uid, new HashMap<>()).entrySet()) {
                State.User friend = state.users.get(e.getKey());
                if (e.getValue() <= since || friend == null) continue;
                list.add(JSONObject.of("uid", friend.uid, "name", friend.name, "short_no", friend.short_no,
                        "version", e.getValue(), "status", 1, "follow", 1));
            }
            return list;
        });
        router.post("friend/apply", req -> {
            State.User me = req.user();
            String to = Hidden.str(req.json(), "to_uid");
            if (!state.users.containsKey(to)) throw new ApiError(400, "no such user");
            applies.computeIfAbsent(to, k -> new LinkedHashSet<>()).add(me.uid);
            return null;
        });
        router.get("friend/apply/outgoing", req -> {
            State.User me = req.user();
            JSONArray list = new JSONArray();
            for (Map.Entry<String, Set<String>> e : applies.entrySet()) {
                if (e.getValue().contains(me.uid)) list.add(JSONObject.of("uid", me.uid, "to_uid", e.getKey(), "status", 0));
            }
            return list;
        });
        router.post("friend/sure", req -> {
            State.User me = req.user();
            String applicant = Hidden.str(req.json(), "apply_uid");
            Set<String> mine = applies.getOrDefault(me.uid, new LinkedHashSet<>());
            if (!mine.remove(applicant)) throw new ApiError(400, "no such friend request");
            synchronized (version) {
                friends.computeIfAbsent(me.uid, k -> new LinkedHashMap<>()).put(applicant, ++version[0]);
                friends.computeIfAbsent(applicant, k -> new LinkedHashMap<>()).put(me.uid, ++version[0]);
            }
            return null;
        });
        router.put("users/{uid}/setting", req -> {
            req.user();
            return null;
        });
        router.get("user/search", req -> {
            req.user();
            String keyword = req.query.getOrDefault("keyword", "");
            for (State.User user : state.users.values()) {
                if (keyword.equals(user.username) || keyword.equals(user.short_no) || keyword.equals(user.uid)) {
                    return JSONObject.of("exist", 1, "data", JSONObject.of("uid", user.uid, "name", user.name,
                            "short_no", user.short_no, "vercode", "vc" + user.uid));
                }
            }
            return JSONObject.of("exist", 0);
        });
        router.get("user/blacklists", req -> {
            List<JSONObject> list = new ArrayList<>();
            for (String uid : blacklists.getOrDefault(req.user().uid, new LinkedHashSet<>())) {
                State.User user = state.users.get(uid);
                list.add(JSONObject.of("uid", uid, "name", user.name, "usename", user.username));
            }
            return list;
        });
        router.post("user/blacklist/{uid}", req -> {
            State.User me = req.user();
            if (!state.users.containsKey(req.param("uid"))) throw new ApiError(400, "no such user");
            blacklists.computeIfAbsent(me.uid, k -> new LinkedHashSet<>()).add(req.param("uid"));
            return null;
        });
        router.delete("user/blacklist/{uid}", req -> {
            blacklists.getOrDefault(req.user().uid, new LinkedHashSet<>()).remove(req.param("uid"));
            return null;
        });
        router.post("user/logout", req -> {
            state.dropToken(req.user());
            return null;
        });
    }
}
