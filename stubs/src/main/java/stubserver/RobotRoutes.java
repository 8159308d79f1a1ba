// Part of the API server stand-in (see StubServer): robots (version sync with their menus) and inline queries.
package stubserver;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;

public class RobotRoutes implements Area {
    @Override
    public void register(Router router, State state) {
        // one robot, at version 1, with one command
        JSONObject robot = JSONObject.of("robot_id", "robot1", "username", "helper_bot", "placeholder", "",
                "inline_on", 1, "status", 1, "version", 1);
        robot.put("menus", JSONArray.of(JSONObject.of("robot_id", "robot1", "cmd", "/help", "remark", "help", "type", "1")));

        router.post("robot/sync", req -> {
            req.user();
            JSONArray answer = new JSONArray();
            Object body = com.alibaba.fastjson2.JSON.parse(new String(req.body, java.nio.charset.StandardCharsets.UTF_8));
            JSONArray asked = body instanceof JSONArray ? (JSONArray) body : new JSONArray();
            for (int i = 0; i < asked.size(); i++) {
                JSONObject item = asked.getJSONObject(i);
                String id = Hidden.str(item, "robot_id");
                long version = item.containsKey("version") ? item.getLongValue("version") : 0;
                if (id.equals(robot.getString("robot_id")) && version < robot.getLongValue("version")) answer.add(robot);
            }
            return answer;
        });
        router.post("robot/inline_query", req -> {
            req.user();
            return JSONObject.of("inline_query_sid", "q1", "type", "article", "next_offset", "",
                    "results", JSONArray.of(JSONObject.of("title", Hidden.str(req.json(), "query"))));
        });
    }
}
