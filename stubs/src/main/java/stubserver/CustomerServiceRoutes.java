// Part of the API server stand-in (see StubServer): customer service — the service account, agents who register
// and unregister, and sessions a visitor opens with a free agent, which agents then see and close.
package stubserver;

import com.alibaba.fastjson2.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CustomerServiceRoutes implements Area {
    @Override
    public void register(Router router, State state) {
        Set<String> agents = new LinkedHashSet<>();
        Map<String, JSONObject> sessions = new LinkedHashMap<>();
        int[] next = {1};

        router.get("customerservice/service_account", req -> {
            req.user();
            return agents.isEmpty() ? JSONObject.of("exists", false)
                    : JSONObject.of("exists", true, "uid", agents.iterator().next());
        });
        router.post("customerservice/agents", req -> {
            agents.add(req.user().uid);
            return null;
        });
        router.delete("customerservice/agents", req -> {
            agents.remove(req.user().uid);
            return null;
        });
        router.get("customerservice/agents/me", req -> {
            State.User me = req.user();
            return JSONObject.of("uid", me.uid, "is_agent", agents.contains(me.uid));
        });
        router.post("customerservice/sessions", req -> {
            State.User me = req.user();
            String agent = null;
            for (String uid : agents) {
                if (!uid.equals(me.uid)) agent = uid;
            }
            if (agent == null) throw new ApiError(400, "no agent is available");
            String id;
            synchronized (sessions) {
                id = "s" + (next[0]++);
            }
            JSONObject session = JSONObject.of("session_id", id, "visitor_uid", me.uid, "visitor_name", me.name,
                    "agent_uid", agent, "agent_name", state.users.get(agent).name, "status", "open",
                    "created_at", String.valueOf(Hidden.now()));
            sessions.put(id, session);
            return session;
        });
        router.get("customerservice/sessions/pending", req -> {
            String uid = req.user().uid;
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject s : sessions.values()) {
                if (uid.equals(s.getString("agent_uid")) && "open".equals(s.getString("status"))) list.add(s);
            }
            return list;
        });
        router.get("customerservice/sessions/mine", req -> {
            String uid = req.user().uid;
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject s : sessions.values()) {
                if (uid.equals(s.getString("agent_uid")) || uid.equals(s.getString("visitor_uid"))) list.add(s);
            }
            return list;
        });
        router.post("customerservice/sessions/{session_id}/close", req -> {
            String uid = req.user().uid;
            JSONObject s = sessions.get(req.param("session_id"));
            if (s == null || !(uid.equals(s.getString("agent_uid")) || uid.equals(s.getString("visitor_uid"))))
                throw new ApiError(404, "no such session");
            s.put("status", "closed");
            return null;
        });
    }
}
