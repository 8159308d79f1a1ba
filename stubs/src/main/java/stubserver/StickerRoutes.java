// Part of the API server stand-in (see StubServer): the sticker shop's packages, the user's packages and
// packages the user creates.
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

public class StickerRoutes implements Area {
    @Override
    public void register(Router router, State state) {
        Map<String, JSONObject> packages = new LinkedHashMap<>();
        Map<String, Set<String>> mine = new HashMap<>();
        int[] next = {3};
        packages.put("p1", pack("p1", "system", "", 1, "sticker/p1/1.png", "sticker/p1/2.png"));
        packages.put("p2", pack("p2", "shop", "", 0, "sticker/p2/1.png"));

        router.get("sticker/packages", req -> {
            Set<String> added = mine.getOrDefault(req.user().uid, new LinkedHashSet<>());
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject p : packages.values()) {
                if (!p.getString("creator_uid").isEmpty()) continue;
                JSONObject v = new JSONObject(p);
                v.put("added", added.contains(p.getString("package_id")));
                list.add(v);
            }
            return list;
        });
        router.get("sticker/packages/{id}", req -> {
            req.user();
            return find(packages, req.param("id"));
        });
        router.get("sticker/packages/{id}/items", req -> {
            req.user();
            return find(packages, req.param("id")).getJSONArray("items");
        });
        router.get("sticker/my/packages", req -> {
            String uid = req.user().uid;
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject p : packages.values()) {
                if (p.getIntValue("is_system") == 1 || uid.equals(p.getString("creator_uid"))
                        || mine.getOrDefault(uid, new LinkedHashSet<>()).contains(p.getString("package_id"))) list.add(p);
            }
            return list;
        });
        router.post("sticker/my/packages", req -> {
            String uid = req.user().uid;
            String id = Hidden.str(req.json(), "package_id");
            find(packages, id);
            mine.computeIfAbsent(uid, k -> new LinkedHashSet<>()).add(id);
            return null;
        });
        router.delete("sticker/my/packages/{id}", req -> {
            mine.getOrDefault(req.user().uid, new LinkedHashSet<>()).remove(req.param("id"));
            return null;
        });
        router.delete("sticker/packages/{id}", req -> {
            JSONObject p = find(packages, req.param("id"));
            if (!req.user().uid.equals(p.getString("creator_uid"))) throw new ApiError(403, "not your package");
            packages.remove(req.param("id"));
            return null;
        });
        router.post("sticker/packages", req -> {
            String uid = req.user().uid;
            JSONObject body = req.json();
            String id;
            synchronized (packages) {
                id = "p" + (next[0]++);
            }
            JSONObject p = pack(id, body.containsKey("name") ? body.getString("name") : id, uid, 0);
            JSONArray items = body.getJSONArray(body.containsKey("items") ? "items" : "");
            for (int i = 0; items != null && i < items.size(); i++) {
                p.getJSONArray("items").add(JSONObject.of("item_id", id + "-" + i,
                        "image_url", Hidden.str(items.getJSONObject(i), "image_url")));
            }
            p.put("item_count", p.getJSONArray("items").size());
            packages.put(id, p);
            return JSONObject.of("package_id", id);
        });
    }

    private static JSONObject pack(String id, String name, String creator, int system, String... images) {
        JSONArray items = new JSONArray();
        for (int i = 0; i < images.length; i++) items.add(JSONObject.of("item_id", id + "-" + i, "image_url", images[i]));
        return JSONObject.of("package_id", id, "name", name, "cover_url", "", "creator_uid", creator,
                "is_system", system, "item_count", images.length, "items", items);
    }

    private static JSONObject find(Map<String, JSONObject> packages, String id) {
        JSONObject p = packages.get(id);
        if (p == null) throw new ApiError(404, "no such sticker package");
        return p;
    }
}
