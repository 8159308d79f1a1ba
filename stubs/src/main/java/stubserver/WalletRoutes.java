// Part of the API server stand-in (see StubServer): wallet/* and realname/* — balances, recharge, withdraw, transfer,
// red packet orders, withdraw accounts, the transaction password and the ledger, all in memory per user.
// Recharge orders stay unpaid; only a test's own call (markRechargePaid) pays one.
package stubserver;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class WalletRoutes implements Area {
    /** The smallest withdrawal, in cents. */
    static final long WITHDRAW_MIN_CENTS = 5000;

    /** One user's wallet. */
    public static class Wallet {
        public long balance;
        public long frozen;
        public long income;
        public String txPassword;
        public String realnameStatus = "unverified";
        public final JSONObject realname = new JSONObject();
        final List<JSONObject> ledger = new ArrayList<>();
        public final Map<String, JSONObject> recharges = new LinkedHashMap<>();
        final Map<String, JSONObject> manualRecharges = new LinkedHashMap<>();
        public final Map<String, JSONObject> withdraws = new LinkedHashMap<>();
        public final Map<String, JSONObject> accounts = new LinkedHashMap<>();
    }

    private static class Data {
        final Map<String, Wallet> wallets = new HashMap<>();
        final Map<String, JSONObject> transfers = new LinkedHashMap<>();
        final Map<String, JSONObject> packets = new LinkedHashMap<>();
        /** Answers already given, by Idempotency-Key. */
        final Map<String, Object> done = new HashMap<>();
        int seq;
    }

    private static final Map<State, Data> DATA = new WeakHashMap<>();

    private static synchronized Data data(State state) {
        return DATA.computeIfAbsent(state, s -> new Data());
    }

    /** The wallet of a user, made on first use. */
    public static synchronized Wallet wallet(State state, String uid) {
        return data(state).wallets.computeIfAbsent(uid, u -> new Wallet());
    }

    /** Marks a recharge order paid and credits it: only tests call this, as the payment provider would. */
    public static synchronized void markRechargePaid(State state, String uid, String orderNo) {
        Wallet w = wallet(state, uid);
        JSONObject order = w.recharges.get(orderNo);
        if (order == null || !"pending".equals(order.getString("status"))) throw new ApiError(400, "order is not payable");
        order.put("status", "paid");
        credit(w, order.getLongValue("amount_cents"), "recharge", orderNo, null);
    }

    /** Adds a red packet as the sender's send would make it (tests seed with this). */
    public static synchronized void addPacket(State state, JSONObject packet) {
        data(state).packets.put(packet.getString("packet_id"), packet);
    }

    /** Adds a transfer as the payer's send would make it (tests seed with this). */
    public static synchronized void addTransfer(State state, JSONObject transfer) {
        data(state).transfers.put(transfer.getString("order_no"), transfer);
    }

    @Override
    public void register(Router router, State state) {
        router.get("wallet/account", req -> account(wallet(state, req.user().uid)));
        router.get("wallet/ledger", req -> page(wallet(state, req.user().uid).ledger, req));

        router.get("wallet/recharge/list", req -> page(new ArrayList<>(wallet(state, req.user().uid).recharges.values()), req));
        router.get("wallet/recharge/{order_no}", req -> find(wallet(state, req.user().uid).recharges, req.param("order_no")));
        router.post("wallet/recharge/create", req -> once(state, req, () -> {
            Wallet w = wallet(state, req.user().uid);
            JSONObject order = order(state, "R", amount(req.json()));
            order.put("channel", req.json().getString("channel"));
            order.put("expires_at", System.currentTimeMillis() / 1000 + 900);
            w.recharges.put(order.getString("order_no"), order);
            return order;
        }));
        router.post("wallet/recharge/{order_no}/close", req -> close(wallet(state, req.user().uid).recharges, req.param("order_no")));

        router.get("wallet/manual-channels", req -> list(List.of(JSONObject.of("channel_id", "bank1", "channel_type", "bank",
                "display_name", "Bank transfer", "account_mask", "**** 1234"))));
        router.post("wallet/manual-recharge/create", req -> once(state, req, () -> {
            JSONObject order = order(state, "M", amount(req.json()));
            order.put("channel_type", "bank");
            order.put("payee_name", "Stand-in Payee");
            order.put("expires_at", System.currentTimeMillis() / 1000 + 86400);
            wallet(state, req.user().uid).manualRecharges.put(order.getString("order_no"), order);
            return order;
        }));
        router.get("wallet/manual-recharge/list", req -> page(new ArrayList<>(wallet(state, req.user().uid).manualRecharges.values()), req));
        router.get("wallet/manual-recharge/{order_no}", req -> find(wallet(state, req.user().uid).manualRecharges, req.param("order_no")));
        router.post("wallet/manual-recharge/{order_no}/close", req -> close(wallet(state, req.user().uid).manualRecharges, req.param("order_no")));
        router.post("wallet/manual-recharge/{order_no}/voucher", req -> {
            JSONObject order = find(wallet(state, req.user().uid).manualRecharges, req.param("order_no"));
            String url = req.json().getString("voucher_url");
            if (url == null || url.isEmpty()) throw new ApiError(400, "voucher image is required");
            order.put("voucher_url", url);
            order.put("status", "reviewing");
            return order;
        });

        router.post("wallet/withdraw/create", req -> once(state, req, () -> {
            Wallet w = wallet(state, req.user().uid);
            JSONObject body = req.json();
            checkPassword(w, body.getString("password"));
            if (!"approved".equals(w.realnameStatus)) throw new ApiError(400, "real-name verification is required");
            JSONObject account = find(w.accounts, body.getString("account_id"));
            long amount = amount(body);
            if (amount < WITHDRAW_MIN_CENTS) throw new ApiError(400, "amount is below the minimum withdrawal");
            if (amount > w.balance) throw new ApiError(400, "insufficient balance");
            w.balance -= amount;
            w.frozen += amount;
            JSONObject order = order(state, "W", amount);
            for (String key : new String[]{"account_id", "channel_type", "holder_name", "account_mask", "bank_name"}) order.put(key, account.get(key));
            w.withdraws.put(order.getString("order_no"), order);
            return order;
        }));
        router.get("wallet/withdraw/list", req -> page(new ArrayList<>(wallet(state, req.user().uid).withdraws.values()), req));
        router.get("wallet/withdraw/{order_no}", req -> find(wallet(state, req.user().uid).withdraws, req.param("order_no")));
        router.post("wallet/withdraw/{order_no}/cancel", req -> {
            Wallet w = wallet(state, req.user().uid);
            JSONObject order = close(w.withdraws, req.param("order_no"));
            w.frozen -= order.getLongValue("amount_cents");
            w.balance += order.getLongValue("amount_cents");
            return order;
        });

        router.get("wallet/withdraw-accounts", req -> list(new ArrayList<>(wallet(state, req.user().uid).accounts.values())));
        router.post("wallet/withdraw-accounts", req -> {
            Wallet w = wallet(state, req.user().uid);
            JSONObject account = accountOf(req.json(), w);
            account.put("account_id", "A" + (++data(state).seq));
            account.put("status", 1);
            w.accounts.put(account.getString("account_id"), account);
            return account;
        });
        router.put("wallet/withdraw-accounts/{id}", req -> {
            Wallet w = wallet(state, req.user().uid);
            JSONObject account = find(w.accounts, req.param("id"));
            account.putAll(accountOf(req.json(), w));
            return account;
        });
        router.delete("wallet/withdraw-accounts/{id}", req -> {
            Wallet w = wallet(state, req.user().uid);
            checkPassword(w, Hidden.str(req.json(), "password"));
            if (w.accounts.remove(req.param("id")) == null) throw new ApiError(404, "no such account");
            return null;
        });
        router.post("wallet/align-withdraw-name", req -> {
            Wallet w = wallet(state, req.user().uid);
            checkPassword(w, req.json().getString("password"));
            for (JSONObject account : w.accounts.values()) account.put("holder_name", w.realname.getString("real_name"));
            w.realname.put("withdraw_name_aligned", true);
            return null;
        });

        router.post("wallet/tx-password/set", req -> {
            Wallet w = wallet(state, req.user().uid);
            JSONObject body = req.json();
            if (w.txPassword != null) throw new ApiError(400, "the transaction password is already set");
            w.txPassword = newPassword(body.getString("password"), body.getString("confirm_password"));
            return null;
        });
        router.post("wallet/tx-password/change", req -> {
            Wallet w = wallet(state, req.user().uid);
            JSONObject body = req.json();
            checkPassword(w, body.getString("old_password"));
            w.txPassword = newPassword(body.getString("password"), body.getString("confirm_password"));
            return null;
        });
        router.post("wallet/tx-password/verify", req -> {
            checkPassword(wallet(state, req.user().uid), req.json().getString("password"));
            return null;
        });
        router.post("wallet/tx-password/recover", req -> {
            throw new ApiError(400, "please contact customer service");
        });

        router.post("wallet/transfer", req -> once(state, req, () -> {
            State.User from = req.user();
            JSONObject body = req.json();
            Wallet w = wallet(state, from.uid);
            checkPassword(w, body.getString("password"));
            State.User to = state.users.get(body.getString("to_uid"));
            if (to == null || to.uid.equals(from.uid)) throw new ApiError(400, "no such payee");
            long amount = amount(body);
            debit(w, amount, "transfer_out", null);
            JSONObject t = order(state, "T", amount);
            t.put("from_uid", from.uid);
            t.put("to_uid", to.uid);
            t.put("claim_from_name", from.name);
            t.put("claim_to_name", to.name);
            t.put("note", body.getString("remark"));
            t.put("card_pushed", false);
            data(state).transfers.put(t.getString("order_no"), t);
            return t;
        }));
        router.get("wallet/transfer/list", req -> {
            String uid = req.user().uid;
            List<JSONObject> mine = new ArrayList<>();
            for (JSONObject t : data(state).transfers.values()) if (uid.equals(t.getString("from_uid")) || uid.equals(t.getString("to_uid"))) mine.add(t);
            return page(mine, req);
        });
        router.get("wallet/transfer/{order_no}", req -> find(data(state).transfers, req.param("order_no")));
        router.post("wallet/transfer/confirm", req -> settleTransfer(state, req, true));
        router.post("wallet/transfer/refund", req -> settleTransfer(state, req, false));

        router.post("wallet/redpacket/private", req -> once(state, req, () -> sendPacket(state, req, "private", 1)));
        router.post("wallet/redpacket/group", req -> once(state, req, () -> sendPacket(state, req, "group", req.json().getIntValue("count"))));
        router.get("wallet/redpacket/list", req -> page(new ArrayList<>(data(state).packets.values()), req));
        router.get("wallet/redpacket/{packet_id}", req -> find(data(state).packets, req.param("packet_id")));
        router.post("wallet/redpacket/claim", req -> once(state, req, () -> claim(state, req)));

        router.get("realname/status", req -> {
            Wallet w = wallet(state, req.user().uid);
            JSONObject status = new JSONObject(w.realname);
            status.put("status", w.realnameStatus);
            return status;
        });
        router.post("realname/submit", req -> once(state, req, () -> {
            Wallet w = wallet(state, req.user().uid);
            JSONObject body = req.json();
            String name = body.getString("real_name");
            String id = body.getString("id_number");
            if (name == null || name.isEmpty() || id == null || id.length() != 18) throw new ApiError(400, "name and an 18-digit ID number are required");
            if (body.getString("front_url") == null || body.getString("back_url") == null) throw new ApiError(400, "both ID photos are required");
            if ("approved".equals(w.realnameStatus) || "pending".equals(w.realnameStatus)) throw new ApiError(400, "already submitted");
            w.realnameStatus = "pending";
            w.realname.put("real_name_mask", name.charAt(0) + "*");
            w.realname.put("idcard_mask", id.substring(0, 3) + "***********" + id.substring(14));
            w.realname.put("real_name", name);
            w.realname.put("submitted_at", String.valueOf(System.currentTimeMillis() / 1000));
            return JSONObject.of("status", "pending");
        }));
    }

    private static JSONObject account(Wallet w) {
        JSONObject a = JSONObject.of("balance_cents", w.balance, "balance_yuan", yuan(w.balance), "frozen_cents", w.frozen,
                "frozen_yuan", yuan(w.frozen), "total_income_cents", w.income);
        a.put("has_tx_password", w.txPassword != null);
        a.put("realname_status", w.realnameStatus);
        return a;
    }

    private static JSONObject accountOf(JSONObject body, Wallet w) {
        String number = Hidden.str(body, "account_number");
        if (number.isEmpty()) throw new ApiError(400, "account number is required");
        checkPassword(w, Hidden.str(body, "password"));
        JSONObject a = JSONObject.of("channel_type", Hidden.str(body, "account_type"), "holder_name", Hidden.str(body, "account_name"),
                "account_mask", "**** " + number.substring(Math.max(0, number.length() - 4)), "bank_name", Hidden.str(body, "bank_name"));
        a.put("is_default", body.getBooleanValue("is_default"));
        return a;
    }

    private static JSONObject sendPacket(State state, Request req, String scope, int count) {
        State.User sender = req.user();
        JSONObject body = req.json();
        Wallet w = wallet(state, sender.uid);
        checkPassword(w, body.getString("password"));
        long amount = amount(body);
        if (count < 1 || amount < count) throw new ApiError(400, "each packet needs at least 0.01");
        debit(w, amount, "redpacket_out", null);
        JSONObject p = JSONObject.of("packet_id", "P" + (++data(state).seq), "scope", scope, "sender_uid", sender.uid,
                "sender_name", sender.name, "greeting", body.getString("greeting"), "status", "pending");
        p.put("channel_id", "private".equals(scope) ? body.getString("to_uid") : body.getString("channel_id"));
        p.put("total_cents", amount);
        p.put("count", count);
        p.put("claimed_cents", 0L);
        p.put("claimed_count", 0);
        p.put("refunded_cents", 0L);
        p.put("claims", new JSONArray());
        data(state).packets.put(p.getString("packet_id"), p);
        return p;
    }

    private static JSONObject claim(State state, Request req) {
        State.User user = req.user();
        JSONObject p = find(data(state).packets, Hidden.str(req.json(), "packet_id"));
        JSONArray claims = p.getJSONArray("claims");
        for (int i = 0; i < claims.size(); i++) {
            if (user.uid.equals(claims.getJSONObject(i).getString("claimer_uid"))) throw new ApiError(400, "already claimed");
        }
        if (!"pending".equals(p.getString("status"))) throw new ApiError(400, "this red packet is finished");
        if ("private".equals(p.getString("scope")) && !user.uid.equals(p.getString("channel_id"))) throw new ApiError(403, "not for you");
        if ("group".equals(p.getString("scope")) && user.uid.equals(p.getString("sender_uid"))) throw new ApiError(403, "the sender can't claim");
        int left = p.getIntValue("count") - p.getIntValue("claimed_count");
        long rest = p.getLongValue("total_cents") - p.getLongValue("claimed_cents");
        long amount = left == 1 ? rest : rest / left;
        claims.add(JSONObject.of("claimer_uid", user.uid, "claimer_name", user.name, "amount_cents", amount,
                "claimed_at", System.currentTimeMillis() / 1000));
        p.put("claimed_cents", p.getLongValue("claimed_cents") + amount);
        p.put("claimed_count", p.getIntValue("claimed_count") + 1);
        if (left == 1) p.put("status", "finished");
        String best = null;
        long max = -1;
        for (int i = 0; i < claims.size(); i++) {
            if (claims.getJSONObject(i).getLongValue("amount_cents") > max) {
                max = claims.getJSONObject(i).getLongValue("amount_cents");
                best = claims.getJSONObject(i).getString("claimer_uid");
            }
        }
        p.put("best_claimer_uid", best);
        credit(wallet(state, user.uid), amount, "redpacket_in", p.getString("packet_id"), null);
        JSONObject result = JSONObject.of("amount_cents", amount, "amount_yuan", yuan(amount));
        result.put("is_best_luck", user.uid.equals(best) && left == 1);
        return result;
    }

    private static JSONObject settleTransfer(State state, Request req, boolean confirm) {
        State.User user = req.user();
        JSONObject t = find(data(state).transfers, Hidden.str(req.json(), "order_no"));
        if (!user.uid.equals(t.getString("to_uid"))) throw new ApiError(403, "only the payee can do this");
        if (!"pending".equals(t.getString("status"))) throw new ApiError(400, "this transfer is settled");
        t.put("status", confirm ? "confirmed" : "refunded");
        String uid = confirm ? user.uid : t.getString("from_uid");
        credit(wallet(state, uid), t.getLongValue("amount_cents"), confirm ? "transfer_in" : "transfer_refund", t.getString("order_no"), null);
        return t;
    }

    /** Runs an order-making call once per Idempotency-Key: a repeat gets the first answer. */
    private static Object once(State state, Request req, java.util.function.Supplier<Object> call) {
        String key = req.headers.get("Idempotency-Key");
        synchronized (WalletRoutes.class) {
            Data d = data(state);
            if (key != null && d.done.containsKey(key)) return d.done.get(key);
            Object answer = call.get();
            if (key != null) d.done.put(key, answer);
            return answer;
        }
    }

    private static JSONObject order(State state, String prefix, long amount) {
        if (amount <= 0) throw new ApiError(400, "amount must be positive");
        JSONObject order = JSONObject.of("order_no", prefix + System.currentTimeMillis() + (++data(state).seq),
                "amount_cents", amount, "amount_yuan", yuan(amount), "status", "pending", "created_at", System.currentTimeMillis() / 1000);
        return order;
    }

    private static JSONObject find(Map<String, JSONObject> orders, String id) {
        JSONObject order = id == null ? null : orders.get(id);
        if (order == null) throw new ApiError(404, "not found");
        return order;
    }

    private static JSONObject close(Map<String, JSONObject> orders, String id) {
        JSONObject order = find(orders, id);
        if (!"pending".equals(order.getString("status"))) throw new ApiError(400, "only a pending order can be closed");
        order.put("status", "closed");
        return order;
    }

    private static long amount(JSONObject body) {
        return body.getLongValue("amount");
    }

    private static void checkPassword(Wallet w, String password) {
        if (w.txPassword == null) throw new ApiError(400, "please set a transaction password first");
        if (!w.txPassword.equals(password)) throw new ApiError(400, "wrong transaction password");
    }

    private static String newPassword(String password, String confirm) {
        if (password == null || !password.matches("\\d{6}")) throw new ApiError(400, "the password must be 6 digits");
        if (!password.equals(confirm)) throw new ApiError(400, "the two passwords differ");
        return password;
    }

    private static void debit(Wallet w, long amount, String bizType, String orderNo) {
        if (amount <= 0) throw new ApiError(400, "amount must be positive");
        if (amount > w.balance) throw new ApiError(400, "insufficient balance");
        w.balance -= amount;
        w.ledger.add(0, ledger(bizType, "out", amount, orderNo));
    }

    static void credit(Wallet w, long amount, String bizType, String orderNo, String note) {
        w.balance += amount;
        w.income += amount;
        JSONObject entry = ledger(bizType, "in", amount, orderNo);
        entry.put("note", note);
        w.ledger.add(0, entry);
    }

    private static JSONObject ledger(String bizType, String direction, long amount, String orderNo) {
        return JSONObject.of("biz_type", bizType, "direction", direction, "amount_cents", amount, "amount_yuan", yuan(amount),
                "order_no", orderNo, "created_at", new java.sql.Timestamp(System.currentTimeMillis()).toString());
    }

    static String yuan(long cents) {
        return BigDecimal.valueOf(cents, 2).toPlainString();
    }

    /**
     * A whole list answer: {"list": [...]}. The app reads its answers' keys through hidden strings, which are "" under
     * the string stand-in, so the list is also given under "".
     */
    static JSONObject list(List<JSONObject> items) {
        return JSONObject.of("list", items, "", items, "total", items.size());
    }

    /** One page (page_index from 1, page_size) of a list answer; total counts the whole list. */
    static JSONObject page(List<JSONObject> items, Request req) {
        int size = req.queryInt("page_size", 20);
        int from = Math.max(0, (req.queryInt("page_index", 1) - 1) * size);
        return list(items.subList(Math.min(from, items.size()), Math.min(from + size, items.size()))).fluentPut("total", items.size());
    }
}
