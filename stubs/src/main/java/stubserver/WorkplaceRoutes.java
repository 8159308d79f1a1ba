// Part of the API server stand-in (see StubServer): the discover tab — banners, app categories and their apps,
// the apps each user added (shown as recommended), the discover entries, and app opens.
package stubserver;

import com.alibaba.fastjson2.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class WorkplaceRoutes implements Area {

    @Override
    public void register(Router router, State state) {
        List<JSONObject> apps = new ArrayList<>();
        apps.add(app("a1", "Notes", "tools", 0, "notes/index.html"));
        apps.add(app("a2", "Weather", "tools", 0, "weather/index.html"));
        apps.add(app("a3", "Games", "fun", 0, "games/index.html"));
        Map<String, Set<String>> added = new HashMap<>();
        Map<String, Integer> opens = new HashMap<>();

        router.get("workplace/banners", req -> List.of(JSONObject.of("banner_no", "b1", "title", "Welcome", "cover", "",
                "jump_type", 0, "route", "welcome/index.html")));
        router.get("workplace/categories", req -> List.of(JSONObject.of("category_no", "tools", "name", "Tools"),
                JSONObject.of("category_no", "fun", "name", "Fun")));
        router.get("workplace/categories/{category_no}/apps", req -> {
            Set<String> mine = mine(added, req);
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject a : apps) {
                if (!a.getString("category_no").equals(req.param("category_no"))) continue;
                JSONObject copy = new JSONObject(a);
                copy.put("is_added", mine.contains(a.getString("app_id")) ? 1 : 0);
                list.add(copy);
            }
            return list;
        });
        router.get("workplace/apps/recommended", req -> {
            Set<String> mine = mine(added, req);
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject a : apps) if (mine.contains(a.getString("app_id"))) list.add(new JSONObject(a).fluentPut("is_added", 1));
            return list;
        });
        router.post("workplace/apps/{app_id}", req -> {
            find(apps, req.param("app_id"));
            mine(added, req).add(req.param("app_id"));
            return null;
        });
        router.delete("workplace/apps/{app_id}", req -> {
            if (!mine(added, req).remove(req.param("app_id"))) throw new ApiError(400, "this app is not added");
            return null;
        });
        router.post("workplace/apps/{app_id}/open", req -> {
            find(apps, req.param("app_id"));
            synchronized (opens) {
                opens.merge(req.param("app_id"), 1, Integer::sum);
            }
            return null;
        });
        router.get("discover/entries", req -> {
            req.user();
            return List.of(JSONObject.of("key", "news", "title", "News", "kind", "", "url", "news/index.html", "enabled", 1),
                    JSONObject.of("key", "shop", "title", "Shop", "kind", "native", "url", "", "enabled", 1),
                    JSONObject.of("key", "old", "title", "Old", "kind", "native", "url", "", "enabled", 0));
        });
    }

    private static JSONObject app(String id, String name, String category, int jumpType, String route) {
        JSONObject a = JSONObject.of("app_id", id, "name", name, "category_no", category, "status", 1, "jump_type", jumpType);
        a.put("web_route", route);
        return a;
    }

    private static JSONObject find(List<JSONObject> apps, String id) {
        for (JSONObject a : apps) if (a.getString("app_id").equals(id)) return a;
        throw new ApiError(404, "no such app");
    }

    private static Set<String> mine(Map<String, Set<String>> added, Request req) {
        String uid = req.user().uid;
        synchronized (added) {
            return added.computeIfAbsent(uid, u -> new LinkedHashSet<>());
        }
    }
}
