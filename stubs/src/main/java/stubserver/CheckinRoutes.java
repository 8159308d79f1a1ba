// Part of the API server stand-in (see StubServer): checkin/* — the activity's rules, each user's signs by date,
// streak and tier rewards (credited to the user's wallet); a second sign on the same day is refused.
package stubserver;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class CheckinRoutes implements Area {
    /** Streak tiers: days in a row and the extra reward, in cents. */
    private static final int[][] TIERS = {{3, 100}, {7, 500}};
    private static final long DAILY_REWARD = 10;

    @Override
    public void register(Router router, State state) {
        Map<String, TreeMap<LocalDate, JSONObject>> signs = new java.util.HashMap<>();
        router.get("checkin/config", req -> {
            req.user();
            JSONObject c = JSONObject.of("enabled", true, "activity_name", "Daily check-in", "entry_visible", true,
                    "timezone", "UTC", "grant_mode", "instant", "rule_text", "Sign in once a day.");
            c.put("start_at", "");
            c.put("end_at", "");
            // The app reads every field through a hidden key, "" under the string stand-in: it gets "enabled" there.
            c.put("", true);
            return c;
        });
        router.get("checkin/status", req -> {
            TreeMap<LocalDate, JSONObject> mine = mine(signs, req);
            LocalDate today = LocalDate.now();
            int streak = streak(mine, mine.containsKey(today) ? today : today.minusDays(1));
            JSONObject s = JSONObject.of("activity_enabled", true, "signed_today", mine.containsKey(today), "today", today.toString(),
                    "streak_days", streak, "total_days", mine.size());
            s.put("month_days", mine.keySet().stream().filter(d -> d.getMonth() == today.getMonth() && d.getYear() == today.getYear()).count());
            s.put("today_reward_cents", mine.containsKey(today) ? mine.get(today).getLongValue("reward_cents") : 0L);
            s.put("total_reward_cents", mine.values().stream().mapToLong(o -> o.getLongValue("reward_cents")).sum());
            JSONArray tiers = new JSONArray();
            for (int[] t : TIERS) tiers.add(JSONObject.of("days", t[0], "reward_cents", t[1], "granted_this_cycle", streak >= t[0]));
            s.put("tiers", tiers);
            return s;
        });
        router.get("checkin/calendar", req -> {
            TreeMap<LocalDate, JSONObject> mine = mine(signs, req);
            LocalDate first = LocalDate.of(req.queryInt("year", LocalDate.now().getYear()), req.queryInt("month", LocalDate.now().getMonthValue()), 1);
            JSONArray days = new JSONArray();
            for (LocalDate d = first; d.getMonth() == first.getMonth(); d = d.plusDays(1)) {
                JSONObject sign = mine.get(d);
                days.add(JSONObject.of("date", d.toString(), "status", sign != null ? "signed" : d.isAfter(LocalDate.now()) ? "future" : "missed",
                        "reward_cents", sign == null ? 0L : sign.getLongValue("reward_cents")));
            }
            return JSONObject.of("year", first.getYear(), "month", first.getMonthValue(), "days", days);
        });
        router.get("checkin/history", req -> {
            List<JSONObject> list = new ArrayList<>(mine(signs, req).descendingMap().values());
            return WalletRoutes.page(list, req);
        });
        router.post("checkin/sign", req -> {
            String uid = req.user().uid;
            TreeMap<LocalDate, JSONObject> mine = mine(signs, req);
            LocalDate today = LocalDate.now();
            synchronized (mine) {
                if (mine.containsKey(today)) throw new ApiError(400, "already signed in today");
                int streak = streak(mine, today.minusDays(1)) + 1;
                long reward = DAILY_REWARD;
                JSONArray grants = new JSONArray();
                for (int[] t : TIERS) {
                    if (streak == t[0]) {
                        reward += t[1];
                        grants.add(JSONObject.of("tier_days", t[0], "reward_cents", (long) t[1], "order_no", "C" + uid + today + t[0]));
                    }
                }
                JSONObject sign = JSONObject.of("sign_date", today.toString(), "date", today.toString(), "streak_days", streak, "reward_cents", reward);
                mine.put(today, sign);
                synchronized (WalletRoutes.class) {
                    WalletRoutes.credit(WalletRoutes.wallet(state, uid), reward, "checkin", "C" + uid + today, null);
                }
                JSONObject answer = new JSONObject(sign);
                answer.put("grants", grants);
                return answer;
            }
        });
    }

    private static TreeMap<LocalDate, JSONObject> mine(Map<String, TreeMap<LocalDate, JSONObject>> signs, Request req) {
        String uid = req.user().uid;
        synchronized (signs) {
            return signs.computeIfAbsent(uid, u -> new TreeMap<>());
        }
    }

    /** Days signed in a row, ending with the given day. */
    private static int streak(TreeMap<LocalDate, JSONObject> mine, LocalDate last) {
        int n = 0;
        for (LocalDate d = last; mine.containsKey(d); d = d.minusDays(1)) n++;
        return n;
    }
}
