// Part of the API server stand-in (see StubServer): teaminvite/* — a user's invite code and team, built from the
// "invited_by" links that a sign-up with a code (or a test's invite()) makes: profile and stats (today's and this
// month's from when members joined), reward tiers, records, members and the tree.
package stubserver;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class TeamInviteRoutes implements Area {
    /** Reward tiers: invites needed and reward, in cents. */
    private static final int[][] TIERS = {{1, 200}, {5, 1500}};
    /** Who invited whom: invitee uid to inviter uid, per server. */
    private static final Map<State, Map<String, String>> INVITED_BY = new WeakHashMap<>();

    /** When each invitee joined, per server. */
    private static final Map<State, Map<String, Long>> JOINED = new WeakHashMap<>();

    private static synchronized Map<String, String> links(State state) {
        return INVITED_BY.computeIfAbsent(state, s -> new java.util.LinkedHashMap<>());
    }

    private static synchronized Map<String, Long> joined(State state) {
        return JOINED.computeIfAbsent(state, s -> new java.util.HashMap<>());
    }

    /** Records that a user registered with the inviter's code, now. */
    public static void invite(State state, String inviterUid, String inviteeUid) {
        links(state).put(inviteeUid, inviterUid);
        joined(state).put(inviteeUid, Hidden.now());
    }

    /** Links a new user to the user whose invite code it gave, if any has that code. */
    static void join(State state, String code, String inviteeUid) {
        for (State.User inviter : state.users.values()) {
            if (code(inviter.uid).equals(code)) invite(state, inviter.uid, inviteeUid);
        }
    }

    private static String code(String uid) {
        return "INV" + uid;
    }

    @Override
    public void register(Router router, State state) {
        router.get("teaminvite/me", req -> {
            State.User me = req.user();
            List<String> direct = children(state, me.uid);
            int l2 = 0, l3 = 0;
            for (String c : direct) {
                List<String> second = children(state, c);
                l2 += second.size();
                for (String s : second) l3 += children(state, s).size();
            }
            LocalDate today = LocalDate.now();
            int month = 0, day = 0;
            for (String c : direct) {
                LocalDate date = Instant.ofEpochMilli(joined(state).get(c)).atZone(ZoneId.systemDefault()).toLocalDate();
                if (date.withDayOfMonth(1).equals(today.withDayOfMonth(1))) month++;
                if (date.equals(today)) day++;
            }
            JSONObject stats = JSONObject.of("direct", direct.size(), "l2", l2, "l3", l3, "month", month, "today", day,
                    "total", direct.size() + l2 + l3);
            String inviter = links(state).get(me.uid);
            JSONObject m = JSONObject.of("uid", me.uid, "nickname", me.name, "invite_code", code(me.uid),
                    "code_status", "", "invite_url", "invite/" + code(me.uid), "level", 1, "stats", stats);
            if (inviter != null) m.put("superior", JSONObject.of("uid", inviter, "nickname", state.users.get(inviter).name));
            return m;
        });
        router.get("teaminvite/reward-progress", req -> {
            int count = children(state, req.user().uid).size();
            JSONArray tiers = new JSONArray();
            int next = 0, nextReward = 0, granted = 0;
            for (int[] t : TIERS) {
                boolean done = count >= t[0];
                tiers.add(JSONObject.of("invite_count", t[0], "reward_cents", t[1], "granted", done));
                if (done) granted += t[1];
                else if (next == 0) {
                    next = t[0];
                    nextReward = t[1];
                }
            }
            JSONObject p = JSONObject.of("invite_count", count, "next_count", next, "next_reward_cents", nextReward,
                    "total_granted_cents", granted, "enabled", true);
            p.put("tiers", tiers);
            return p;
        });
        router.get("teaminvite/records", req -> {
            List<JSONObject> records = new ArrayList<>();
            for (String uid : children(state, req.user().uid)) {
                State.User u = state.users.get(uid);
                records.add(JSONObject.of("uid", uid, "nickname", u.name, "invite_code", code(req.user().uid), "status", "ok",
                        "relation_ok", true, "realname_verified", 0));
            }
            return WalletRoutes.page(records, req);
        });
        router.get("teaminvite/members", req -> {
            String keyword = req.query.get("keyword");
            List<JSONObject> members = new ArrayList<>();
            for (String uid : children(state, req.user().uid)) {
                State.User u = state.users.get(uid);
                if (keyword != null && !keyword.isEmpty() && !u.name.contains(keyword) && !uid.contains(keyword)) continue;
                members.add(JSONObject.of("uid", uid, "nickname", u.name, "level", 1, "status", "active",
                        "direct_count", children(state, uid).size()));
            }
            return WalletRoutes.page(members, req);
        });
        router.get("teaminvite/tree", req -> node(state, req.user().uid, 1));
    }

    private static List<String> children(State state, String uid) {
        List<String> list = new ArrayList<>();
        for (Map.Entry<String, String> e : links(state).entrySet()) if (uid.equals(e.getValue())) list.add(e.getKey());
        return list;
    }

    private static JSONObject node(State state, String uid, int depth) {
        JSONArray kids = new JSONArray();
        long team = 0;
        if (depth < 4) {
            for (String c : children(state, uid)) {
                JSONObject child = node(state, c, depth + 1);
                team += 1 + child.getLongValue("team_count");
                kids.add(child);
            }
        }
        State.User u = state.users.get(uid);
        JSONObject n = JSONObject.of("uid", uid, "nickname", u == null ? uid : u.name, "direct_count", kids.size(), "team_count", team);
        n.put("children", kids);
        return n;
    }
}
