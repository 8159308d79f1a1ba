// Part of the API server stand-in (see StubServer): moments (feed, author and keyword filters, publish, edit,
// delete), likes, comments, notifications of likes and comments, covers, search history and media uploads.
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
import java.util.concurrent.atomic.AtomicInteger;

public class MomentRoutes implements Area {
    private static final AtomicInteger NEXT_NOTIFICATION = new AtomicInteger();

    @Override
    public void register(Router router, State state) {
        Map<String, JSONObject> moments = new LinkedHashMap<>();
        Map<String, Set<String>> likes = new HashMap<>();
        Map<String, List<JSONObject>> notifications = new HashMap<>();
        Map<String, String> covers = new HashMap<>();
        Map<String, List<String>> history = new HashMap<>();
        int[] next = {1};

        router.get("moments", req -> {
            State.User me = req.user();
            String author = req.query.get("author_uid");
            String q = req.query.get("q");
            if (q != null && !q.isEmpty()) history.computeIfAbsent(me.uid, k -> new ArrayList<>()).add(0, q);
            List<JSONObject> all = new ArrayList<>();
            for (JSONObject m : moments.values()) {
                if (author != null && !author.isEmpty() && !author.equals(m.getString("uid"))) continue;
                if (q != null && !q.isEmpty() && !m.getString("content").contains(q)) continue;
                all.add(0, view(m, me, likes));
            }
            int size = req.queryInt("page_size", 20);
            int from = Math.min(all.size(), (req.queryInt("page_index", 1) - 1) * size);
            return all.subList(from, Math.min(all.size(), from + size));
        });
        router.get("moments/search-history", req -> history.getOrDefault(req.user().uid, new ArrayList<>()));
        router.delete("moments/search-history", req -> {
            history.remove(req.user().uid);
            return null;
        });
        router.get("moments/notifications", req -> notifications.getOrDefault(req.user().uid, new ArrayList<>()));
        router.get("moments/notifications/unread-count", req -> {
            int count = 0;
            for (JSONObject n : notifications.getOrDefault(req.user().uid, new ArrayList<>())) {
                if (n.getIntValue("is_read") == 0) count++;
            }
            return JSONObject.of("count", count, "", count);
        });
        router.put("moments/notifications/read", req -> {
            // the listed ids (under "ids", or the app's hidden key), else all
            JSONObject body = req.json();
            Object listed = body.containsKey("ids") ? body.get("ids") : body.get("");
            JSONArray ids = listed instanceof JSONArray ? (JSONArray) listed : new JSONArray();
            for (JSONObject n : notifications.getOrDefault(req.user().uid, new ArrayList<>())) {
                if (ids.isEmpty() || ids.contains(n.getString("notif_id"))) n.put("is_read", 1);
            }
            return null;
        });
        router.get("moments/cover/{uid}", req -> {
            req.user();
            String cover = covers.getOrDefault(req.param("uid"), "");
            return JSONObject.of("cover", cover, "", cover);
        });
        router.put("moments/cover", req -> {
            String cover = Hidden.str(req.json(), "cover");
            covers.put(req.user().uid, cover);
            return JSONObject.of("cover", cover, "", cover);
        });
        router.post("moments", req -> {
            State.User me = req.user();
            JSONObject body = req.json();
            String id;
            synchronized (moments) {
                id = "m" + (next[0]++);
            }
            JSONObject m = JSONObject.of("moment_id", id, "uid", me.uid, "author_name", me.name,
                    "created_at", String.valueOf(Hidden.now()), "comments", new JSONArray());
            m.put("content", "");
            m.put("visibility", 1);
            m.put("media", new JSONArray());
            edit(m, body);
            moments.put(id, m);
            return view(m, me, likes);
        });
        router.get("moments/{id}", req -> view(find(moments, req), req.user(), likes));
        router.put("moments/{id}", req -> {
            JSONObject m = own(moments, req);
            edit(m, req.json());
            return view(m, req.user(), likes);
        });
        router.delete("moments/{id}", req -> {
            moments.remove(own(moments, req).getString("moment_id"));
            return null;
        });
        router.get("moments/{id}/likes", req -> {
            req.user();
            List<JSONObject> list = new ArrayList<>();
            for (String uid : likes.getOrDefault(find(moments, req).getString("moment_id"), new LinkedHashSet<>())) {
                State.User user = state.users.get(uid);
                list.add(JSONObject.of("uid", uid, "name", user == null ? uid : user.name));
            }
            return list;
        });
        router.post("moments/{id}/like", req -> {
            State.User me = req.user();
            JSONObject m = find(moments, req);
            if (likes.computeIfAbsent(m.getString("moment_id"), k -> new LinkedHashSet<>()).add(me.uid)) {
                notify(notifications, m, me, "like");
            }
            return null;
        });
        router.delete("moments/{id}/like", req -> {
            likes.getOrDefault(find(moments, req).getString("moment_id"), new LinkedHashSet<>()).remove(req.user().uid);
            return null;
        });
        router.post("moments/{id}/comments", req -> {
            State.User me = req.user();
            JSONObject m = find(moments, req);
            JSONObject body = req.json();
            String replyTo = body.getString("reply_to_uid");
            State.User replied = replyTo == null ? null : state.users.get(replyTo);
            JSONObject c = JSONObject.of("comment_id", "c" + Hidden.now(), "moment_id", m.getString("moment_id"),
                    "uid", me.uid, "author_name", me.name, "content", Hidden.str(body, "content"),
                    "reply_to_uid", replied == null ? "" : replied.uid, "reply_to_name", replied == null ? "" : replied.name,
                    "created_at", String.valueOf(Hidden.now()));
            m.getJSONArray("comments").add(c);
            notify(notifications, m, me, "comment");
            return c;
        });
        router.delete("moments/{id}/comments/{cid}", req -> {
            State.User me = req.user();
            JSONArray comments = find(moments, req).getJSONArray("comments");
            for (int i = 0; i < comments.size(); i++) {
                JSONObject c = comments.getJSONObject(i);
                if (!c.getString("comment_id").equals(req.param("cid"))) continue;
                if (!me.uid.equals(c.getString("uid"))) throw new ApiError(403, "not your comment");
                comments.remove(i);
                return null;
            }
            throw new ApiError(404, "no such comment");
        });
        // media uploads post to the base URL followed by the uid and the file name (the separators are hidden)
        router.post("{file}", req -> {
            req.user();
            return JSONObject.of("path", FileRoutes.keep(state, req));
        });
    }

    /** Takes the fields a publish or edit body carries; the others (e.g. the images) stay as they are. */
    private static void edit(JSONObject m, JSONObject body) {
        if (body.containsKey("content")) m.put("content", body.getString("content"));
        if (body.containsKey("visibility")) m.put("visibility", body.getIntValue("visibility"));
        if (body.get("media") instanceof JSONArray) m.put("media", body.getJSONArray("media"));
    }

    /** The moment as its viewer sees it: with like count, own like and comment count. */
    private static JSONObject view(JSONObject m, State.User viewer, Map<String, Set<String>> likes) {
        JSONObject v = new JSONObject(m);
        Set<String> likers = likes.getOrDefault(m.getString("moment_id"), new LinkedHashSet<>());
        v.put("like_count", likers.size());
        v.put("liked", likers.contains(viewer.uid) ? 1 : 0);
        v.put("comment_count", m.getJSONArray("comments").size());
        return v;
    }

    private static void notify(Map<String, List<JSONObject>> notifications, JSONObject m, State.User actor, String kind) {
        if (actor.uid.equals(m.getString("uid"))) return;
        notifications.computeIfAbsent(m.getString("uid"), k -> new ArrayList<>()).add(0, JSONObject.of(
                "notif_id", "n" + NEXT_NOTIFICATION.incrementAndGet(), "moment_id", m.getString("moment_id"), "kind", kind,
                "actor_uid", actor.uid, "actor_name", actor.name, "is_read", 0, "created_at", String.valueOf(Hidden.now())));
    }

    private static JSONObject find(Map<String, JSONObject> moments, Request req) {
        JSONObject m = moments.get(req.param("id"));
        if (m == null) throw new ApiError(404, "no such moment");
        return m;
    }

    private static JSONObject own(Map<String, JSONObject> moments, Request req) {
        JSONObject m = find(moments, req);
        if (!req.user().uid.equals(m.getString("uid"))) throw new ApiError(403, "not your moment");
        return m;
    }
}
