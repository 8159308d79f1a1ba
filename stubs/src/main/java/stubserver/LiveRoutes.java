// Part of the API server stand-in (see StubServer): live rooms (list, join, leave, likes, watch heartbeats)
// and their chat messages. The app reads every field of these answers under its hidden key "", so each room
// and message also carries its id there.
package stubserver;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class LiveRoutes implements Area {
    @Override
    public void register(Router router, State state) {
        Map<Long, JSONObject> rooms = new LinkedHashMap<>();
        Map<Long, Set<String>> viewers = new LinkedHashMap<>();
        JSONArray messages = new JSONArray();
        long[] nextMessage = {100};
        rooms.put(7L, JSONObject.of("id", 7L, "", 7L, "title", "live 7", "status", "live", "host_uid", "host",
                "hls_url", "http://localhost/live/7.m3u8", "like_count", 0));

        router.get("live/rooms", req -> {
            req.user();
            return JSONObject.of("", new JSONArray(rooms.values()));
        });
        router.get("live/rooms/{id}", req -> {
            req.user();
            return room(rooms, req);
        });
        router.post("live/rooms/{id}/join", req -> {
            String uid = req.user().uid;
            JSONObject room = room(rooms, req);
            viewers.computeIfAbsent(room.getLongValue("id"), k -> new LinkedHashSet<>()).add(uid);
            room.put("online_count", viewers.get(room.getLongValue("id")).size());
            return room;
        });
        router.post("live/rooms/{id}/leave", req -> {
            String uid = req.user().uid;
            Set<String> set = viewers.get(room(rooms, req).getLongValue("id"));
            if (set != null) set.remove(uid);
            return JSONObject.of();
        });
        router.post("live/rooms/{id}/heartbeat", req -> {
            req.user();
            room(rooms, req);
            return JSONObject.of();
        });
        router.post("live/rooms/{id}/like", req -> {
            req.user();
            JSONObject room = room(rooms, req);
            room.put("like_count", room.getIntValue("like_count") + 1);
            return JSONObject.of("like_count", room.getIntValue("like_count"), "", room.getIntValue("like_count"));
        });
        router.get("live/rooms/{id}/messages", req -> {
            req.user();
            long roomId = room(rooms, req).getLongValue("id");
            long since = Long.parseLong(req.query.getOrDefault("since_id", "0"));
            JSONArray list = new JSONArray();
            for (int i = 0; i < messages.size(); i++) {
                JSONObject m = messages.getJSONObject(i);
                if (m.getLongValue("room_id") == roomId && m.getLongValue("id") > since) list.add(m);
            }
            return JSONObject.of("", list);
        });
        router.post("live/rooms/{id}/messages", req -> {
            State.User me = req.user();
            long roomId = room(rooms, req).getLongValue("id");
            String content = Hidden.str(req.json(), "content");
            if (content.isEmpty()) throw new ApiError(400, "empty message");
            synchronized (messages) {
                long id = ++nextMessage[0];
                messages.add(JSONObject.of("id", id, "", id, "room_id", roomId, "uid", me.uid, "user_name", me.name,
                        "content", content));
            }
            return JSONObject.of();
        });
    }

    private static JSONObject room(Map<Long, JSONObject> rooms, Request req) {
        JSONObject room = rooms.get(Long.parseLong(req.param("id")));
        if (room == null) throw new ApiError(404, "no such room");
        return room;
    }
}
