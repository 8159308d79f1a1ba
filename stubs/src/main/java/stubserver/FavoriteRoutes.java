// Part of the API server stand-in (see StubServer): the user's favourite messages.
package stubserver;

import com.alibaba.fastjson2.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FavoriteRoutes implements Area {
    @Override
    public void register(Router router, State state) {
        Map<String, JSONObject> favorites = new LinkedHashMap<>();
        int[] next = {1};

        router.get("favorite", req -> {
            String uid = req.user().uid;
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject favorite : favorites.values()) {
                if (uid.equals(favorite.getString("uid"))) list.add(0, favorite);
            }
            return list;
        });
        router.get("favorite/check", req -> {
            String uid = req.user().uid;
            for (JSONObject favorite : favorites.values()) {
                if (uid.equals(favorite.getString("uid")) && favorite.getString("message_id").equals(req.query.get("message_id"))) {
                    return JSONObject.of("favorited", true, "favorite_id", favorite.getString("favorite_id"));
                }
            }
            return JSONObject.of("favorited", false);
        });
        router.post("favorite", req -> {
            String uid = req.user().uid;
            JSONObject favorite = req.json();
            String id;
            synchronized (favorites) {
                id = "f" + (next[0]++);
            }
            favorite.put("message_id", Hidden.str(favorite, "message_id"));
            favorite.remove("");
            favorite.put("favorite_id", id);
            favorite.put("uid", uid);
            favorite.put("created_at", String.valueOf(Hidden.now()));
            favorites.put(id, favorite);
            return JSONObject.of("favorite_id", id);
        });
        router.delete("favorite/{favorite_id}", req -> {
            JSONObject favorite = favorites.get(req.param("favorite_id"));
            if (favorite == null || !req.user().uid.equals(favorite.getString("uid"))) throw new ApiError(404, "no such favorite");
            favorites.remove(req.param("favorite_id"));
            return null;
        });
    }
}
