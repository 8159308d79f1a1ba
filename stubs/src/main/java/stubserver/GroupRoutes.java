// Part of the API server stand-in (see StubServer): creating groups, their avatar upload and group settings.
package stubserver;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class GroupRoutes implements Area {
    @Override
    public void register(Router router, State state) {
        Map<String, JSONObject> groups = new HashMap<>();
        int[] next = {1};

        router.post("group/create", req -> {
            State.User me = req.user();
            JSONObject body = req.json();
            JSONArray members = body.getJSONArray("members");
            if (members == null || members.size() < 2) throw new ApiError(400, "a group needs two or more members");
            String groupNo;
            synchronized (groups) {
                groupNo = "g" + (next[0]++);
            }
            members.add(0, me.uid);
            JSONObject group = JSONObject.of("group_no", groupNo, "name", body.getString("name"), "members", members);
            groups.put(groupNo, group);
            return group;
        });
        router.post("groups/{group_no}/avatar", req -> {
            req.user();
            JSONObject group = groups.get(req.param("group_no"));
            if (group == null) throw new ApiError(404, "no such group");
            group.put("avatar", FileRoutes.keep(state, req));
            return JSONObject.of("path", group.getString("avatar"));
        });
        router.put("groups/{group_no}/setting", req -> {
            req.user();
            if (!groups.containsKey(req.param("group_no"))) throw new ApiError(404, "no such group");
            return null;
        });
    }
}
