// Part of the API server stand-in (see StubServer): the user's contact labels and their members.
package stubserver;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LabelRoutes implements Area {
    @Override
    public void register(Router router, State state) {
        // label id -> {label_id, uid (owner), name, member_uids}
        Map<String, JSONObject> labels = new LinkedHashMap<>();
        int[] next = {1};

        router.get("label", req -> {
            String uid = req.user().uid;
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject label : labels.values()) {
                if (!uid.equals(label.getString("uid"))) continue;
                list.add(JSONObject.of("label_id", label.getString("label_id"), "name", label.getString("name"),
                        "member_count", label.getJSONArray("member_uids").size()));
            }
            return list;
        });
        router.post("label", req -> {
            String uid = req.user().uid;
            String name = req.json().getString("name");
            if (name == null || name.trim().isEmpty()) throw new ApiError(400, "a label needs a name");
            String id;
            synchronized (labels) {
                id = "l" + (next[0]++);
            }
            labels.put(id, JSONObject.of("label_id", id, "uid", uid, "name", name.trim(), "member_uids", new JSONArray()));
            return JSONObject.of("label_id", id);
        });
        router.get("label/{label_id}", req -> own(labels, req));
        router.get("label/{label_id}/members", req -> {
            JSONObject label = own(labels, req);
            return JSONObject.of("label_id", label.getString("label_id"), "member_uids", label.getJSONArray("member_uids"));
        });
        router.put("label/{label_id}", req -> {
            String name = req.json().getString("name");
            if (name == null || name.trim().isEmpty()) throw new ApiError(400, "a label needs a name");
            own(labels, req).put("name", name.trim());
            return null;
        });
        router.delete("label/{label_id}", req -> {
            labels.remove(own(labels, req).getString("label_id"));
            return null;
        });
        router.post("label/{label_id}/members", req -> {
            JSONArray members = own(labels, req).getJSONArray("member_uids");
            int added = 0;
            int skipped = 0;
            JSONArray uids = req.json().getJSONArray("member_uids");
            for (int i = 0; uids != null && i < uids.size(); i++) {
                if (members.contains(uids.getString(i))) {
                    skipped++;
                } else {
                    members.add(uids.getString(i));
                    added++;
                }
            }
            return JSONObject.of("added", added, "skipped", skipped);
        });
        router.delete("label/{label_id}/members/{member_uid}", req -> {
            own(labels, req).getJSONArray("member_uids").remove(req.param("member_uid"));
            return null;
        });
    }

    private static JSONObject own(Map<String, JSONObject> labels, Request req) {
        JSONObject label = labels.get(req.param("label_id"));
        if (label == null || !req.user().uid.equals(label.getString("uid"))) throw new ApiError(404, "no such label");
        return label;
    }
}
