/*
 * Fetches daily check-in data (calendar, activity config, personal status, history and the sign
 * action) through CheckinService and turns each JSON response into an entity object. Every fetch
 * wraps the caller's ApiCallback in an anonymous callback: its onSuccess casts the raw result to
 * JSONObject and hands it to onData, which parses it and forwards the entity to the caller's
 * onSuccess. Failures go to the caller unchanged. The static parsers always return a new entity:
 * an unfilled one for null input, and a partly filled one if parsing throws midway.
 */
package app.checkin;

import apkmanager.stringen.v1.StringDecoder;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.chat.base.base.WKBaseModel;
import com.chat.uikit.checkin.entity.CheckinCalendar;
import com.chat.uikit.checkin.entity.CheckinConfig;
import com.chat.uikit.checkin.entity.CheckinHistoryItem;
import com.chat.uikit.checkin.entity.CheckinSignResult;
import com.chat.uikit.checkin.entity.CheckinStatus;
import com.chat.uikit.checkin.service.CheckinService;

import java.util.ArrayList;
import java.util.List;

import app.cache.remote.ApiCallback;

public class CheckinModel extends WKBaseModel {

    /**
     * Returns the single instance built when InstanceHolder is first initialised; JVM class
     * initialisation guarantees it is created once, with no explicit locking.
     */
    public static CheckinModel getInstance() {
        return InstanceHolder.get();
    }

    /**
     * Holder idiom: the instance is created on the first getInstance call, not when CheckinModel
     * itself is loaded.
     */
    private static abstract class InstanceHolder {
        private static final CheckinModel instance = new CheckinModel();
        static CheckinModel get() {
            return instance;
        }
    }

    /**
     * Asks the base model for a service proxy on each call; nothing is cached in this class.
     */
    private CheckinService getService() {
        return createService(CheckinService.class);
    }

    /**
     * 加载当月日历
     */
    public void fetchCalendar(int year, int month, ApiCallback callback) {
        // The base model's request runs the call; the caller hears back only through the wrapper
        // below, receiving a CheckinCalendar instead of raw JSON.
        request(getService().getCalendar(year, month), new ApiCallback() {
            // Not an override; it is reached from onSuccess below after the raw result has been
            // cast to JSONObject.
            public void onData(JSONObject data) {
                callback.onSuccess(parseCalendar(data));
            }

            @Override
            public void onFail(int code, String msg) {
                // Code and message are passed through as received, with no retry or mapping.
                callback.onFail(code, msg);
            }

            @Override
            public void onSuccess(Object result) {
                onData((JSONObject) result);
            }
        });
    }

    /**
     * 加载活动配置(规则/时间窗口/展示开关)
     */
    public void fetchConfig(ApiCallback callback) {
        // Same wrapping pattern as fetchCalendar; the caller receives a CheckinConfig.
        request(getService().getConfig(), new ApiCallback() {
            public void onData(JSONObject data) {
                callback.onSuccess(parseConfig(data));
            }

            @Override
            public void onFail(int code, String msg) {
                callback.onFail(code, msg);
            }

            @Override
            public void onSuccess(Object result) {
                onData((JSONObject) result);
            }
        });
    }

    /**
     * 加载个人签到状态(streak_days/next_tier/tiers/today/total_reward_cents)
     */
    public void fetchStatus(ApiCallback callback) {
        // Same wrapping pattern; the caller receives a CheckinStatus built by parseStatus.
        request(getService().getStatus(), new ApiCallback() {
            public void onData(JSONObject data) {
                callback.onSuccess(parseStatus(data));
            }

            @Override
            public void onFail(int code, String msg) {
                callback.onFail(code, msg);
            }

            @Override
            public void onSuccess(Object result) {
                onData((JSONObject) result);
            }
        });
    }

    /**
     * 签到历史
     */
    public void fetchHistory(int page, int size, ApiCallback callback) {
        // Page and size go to the service as given; no range check happens here.
        request(getService().getHistory(page, size), new ApiCallback() {
            public void onData(JSONObject data) {
                // Starting with an empty list means a response without the array yields an empty
                // list, never null.
                List<CheckinHistoryItem> items = new ArrayList<>();
                JSONArray arr = data.getJSONArray(StringDecoder._se_v1("").intern());
                if (arr != null) {
                    for (int i = 0; i < arr.size(); i++) {
                        JSONObject it = arr.getJSONObject(i);
                        // Null elements are skipped, so the list can be shorter than the array:
                        // three elements with one null give two items.
                        if (it == null) continue;
                        CheckinHistoryItem item = new CheckinHistoryItem();
                        String source = it.getString(StringDecoder._se_v1("").intern());
                        // 首选字段为空时改用备用字段
                        if (source == null || source.isEmpty()) {
                            source = it.getString(StringDecoder._se_v1("").intern());
                        }
                        // If both the preferred and fallback keys are missing, date stays null.
                        item.date = source;
                        // fastjson2's getLongValue and getIntValue return 0 for a missing key, so
                        // absent reward or streak values read as 0.
                        item.reward_cents = it.getLongValue(StringDecoder._se_v1("").intern());
                        item.streak_days = it.getIntValue(StringDecoder._se_v1("").intern());
                        items.add(item);
                    }
                }
                callback.onSuccess(items);
            }

            @Override
            public void onFail(int code, String msg) {
                callback.onFail(code, msg);
            }

            @Override
            public void onSuccess(Object result) {
                onData((JSONObject) result);
            }
        });
    }

    /**
     * 签到动作
     */
    public void checkIn(ApiCallback callback) {
        // The sign request is sent with an empty JSON object as its body.
        JSONObject body = new JSONObject();
        request(getService().sign(body), new ApiCallback() {
            public void onData(JSONObject data) {
                callback.onSuccess(parseSignResult(data));
            }

            @Override
            public void onFail(int code, String msg) {
                callback.onFail(code, msg);
            }

            @Override
            public void onSuccess(Object result) {
                onData((JSONObject) result);
            }
        });
    }

    // ---------------- parsers ----------------

    public static CheckinCalendar parseCalendar(JSONObject data) {
        // The entity is built before the null check so callers never receive null, even for a null
        // response.
        CheckinCalendar calendar = new CheckinCalendar();
        if (data == null) return calendar;
        try {
            calendar.year = data.getIntValue(StringDecoder._se_v1("").intern());
            calendar.month = data.getIntValue(StringDecoder._se_v1("").intern());
            JSONArray arr = data.getJSONArray(StringDecoder._se_v1("").intern());
            if (arr != null) {
                // days is assigned only when the array exists; a missing array leaves the field as
                // CheckinCalendar initialises it.
                calendar.days = new ArrayList<>();
                for (int i = 0; i < arr.size(); i++) {
                    JSONObject it = arr.getJSONObject(i);
                    if (it == null) continue;
                    CheckinCalendar.Day day = new CheckinCalendar.Day();
                    day.date = it.getString(StringDecoder._se_v1("").intern());
                    day.status = it.getString(StringDecoder._se_v1("").intern());
                    day.reward_cents = it.getLongValue(StringDecoder._se_v1("").intern());
                    calendar.days.add(day);
                }
            }
        } catch (Exception ignored) {
        }
        // Exceptions are swallowed, so fields read before a failure stay set; if element 3 of the
        // days array throws, year, month and the first three days remain.
        return calendar;
    }

    public static CheckinConfig parseConfig(JSONObject data) {
        CheckinConfig config = new CheckinConfig();
        if (data == null) return config;
        try {
            // getBooleanValue returns false for a missing key, so an absent flag reads as disabled
            // or hidden.
            config.enabled = data.getBooleanValue(StringDecoder._se_v1("").intern());
            // getString returns null for a missing key, so text fields may be null.
            config.activity_name = data.getString(StringDecoder._se_v1("").intern());
            config.description = data.getString(StringDecoder._se_v1("").intern());
            config.start_at = data.getString(StringDecoder._se_v1("").intern());
            config.end_at = data.getString(StringDecoder._se_v1("").intern());
            config.timezone = data.getString(StringDecoder._se_v1("").intern());
            config.grant_mode = data.getString(StringDecoder._se_v1("").intern());
            config.entry_visible = data.getBooleanValue(StringDecoder._se_v1("").intern());
            config.rule_text = data.getString(StringDecoder._se_v1("").intern());
        } catch (Exception ignored) {
        }
        // On a parse exception the config keeps whatever fields were read before it.
        return config;
    }

    public static CheckinStatus parseStatus(JSONObject data) {
        CheckinStatus status = new CheckinStatus();
        if (data == null) return status;
        try {
            // Flags, counts and cent amounts default to false or 0 when their keys are absent.
            status.signed_today = data.getBooleanValue(StringDecoder._se_v1("").intern());
            status.activity_enabled = data.getBooleanValue(StringDecoder._se_v1("").intern());
            status.today = data.getString(StringDecoder._se_v1("").intern());
            status.streak_days = data.getIntValue(StringDecoder._se_v1("").intern());
            status.month_days = data.getIntValue(StringDecoder._se_v1("").intern());
            status.total_days = data.getIntValue(StringDecoder._se_v1("").intern());
            status.today_reward_cents = data.getLongValue(StringDecoder._se_v1("").intern());
            status.total_reward_cents = data.getLongValue(StringDecoder._se_v1("").intern());

            // next_tier is set only when the nested object exists, so callers must handle it
            // staying unset.
            JSONObject next = data.getJSONObject(StringDecoder._se_v1("").intern());
            if (next != null) {
                CheckinStatus.NextTier tier = new CheckinStatus.NextTier();
                tier.days = next.getIntValue(StringDecoder._se_v1("").intern());
                tier.reward_cents = next.getLongValue(StringDecoder._se_v1("").intern());
                tier.remaining_days = next.getIntValue(StringDecoder._se_v1("").intern());
                status.next_tier = tier;
            }

            // tiers is replaced by a fresh list only when the array is present; null elements are
            // skipped.
            JSONArray tiers = data.getJSONArray(StringDecoder._se_v1("").intern());
            if (tiers != null) {
                status.tiers = new ArrayList<>();
                for (int i = 0; i < tiers.size(); i++) {
                    JSONObject it = tiers.getJSONObject(i);
                    if (it == null) continue;
                    CheckinStatus.Tier t = new CheckinStatus.Tier();
                    t.days = it.getIntValue(StringDecoder._se_v1("").intern());
                    t.reward_cents = it.getLongValue(StringDecoder._se_v1("").intern());
                    t.granted_this_cycle = it.getBooleanValue(StringDecoder._se_v1("").intern());
                    status.tiers.add(t);
                }
            }

            // 月档信息
            JSONObject nextMonthly = data.getJSONObject(StringDecoder._se_v1("").intern());
            // Parsed into the same NextTier type as next_tier, but stored separately in
            // next_monthly_tier.
            if (nextMonthly != null) {
                CheckinStatus.NextTier t = new CheckinStatus.NextTier();
                t.days = nextMonthly.getIntValue(StringDecoder._se_v1("").intern());
                t.reward_cents = nextMonthly.getLongValue(StringDecoder._se_v1("").intern());
                t.remaining_days = nextMonthly.getIntValue(StringDecoder._se_v1("").intern());
                status.next_monthly_tier = t;
            }
            // Monthly tiers use MonthlyTier, whose flag is granted_this_month instead of
            // granted_this_cycle.
            JSONArray monthlyTiers = data.getJSONArray(StringDecoder._se_v1("").intern());
            if (monthlyTiers != null) {
                status.monthly_tiers = new ArrayList<>();
                for (int i = 0; i < monthlyTiers.size(); i++) {
                    JSONObject it = monthlyTiers.getJSONObject(i);
                    if (it == null) continue;
                    CheckinStatus.MonthlyTier m = new CheckinStatus.MonthlyTier();
                    m.days = it.getIntValue(StringDecoder._se_v1("").intern());
                    m.reward_cents = it.getLongValue(StringDecoder._se_v1("").intern());
                    m.granted_this_month = it.getBooleanValue(StringDecoder._se_v1("").intern());
                    status.monthly_tiers.add(m);
                }
            }
        } catch (Exception ignored) {
        }
        // One failure anywhere stops the rest: an exception while reading tiers leaves the monthly
        // fields unset.
        return status;
    }

    /**
     * Builds the sign-action result; null input returns an unfilled object rather than null.
     */
    public static CheckinSignResult parseSignResult(JSONObject data) {
        CheckinSignResult r = new CheckinSignResult();
        if (data == null) return r;
        try {
            r.sign_date = data.getString(StringDecoder._se_v1("").intern());
            r.streak_days = data.getIntValue(StringDecoder._se_v1("").intern());
            r.reward_cents = data.getLongValue(StringDecoder._se_v1("").intern());
            // Each object in the grants array becomes one Grant; null elements are skipped.
            JSONArray grants = data.getJSONArray(StringDecoder._se_v1("").intern());
            if (grants != null) {
                r.grants = new ArrayList<>();
                for (int i = 0; i < grants.size(); i++) {
                    JSONObject g = grants.getJSONObject(i);
                    if (g == null) continue;
                    CheckinSignResult.Grant grant = new CheckinSignResult.Grant();
                    grant.tier_days = g.getIntValue(StringDecoder._se_v1("").intern());
                    grant.reward_cents = g.getLongValue(StringDecoder._se_v1("").intern());
                    // order_no is null when the grant has no such key.
                    grant.order_no = g.getString(StringDecoder._se_v1("").intern());
                    r.grants.add(grant);
                }
            }
        } catch (Exception ignored) {
        }
        // If parsing throws, earlier fields and any grants already added are kept.
        return r;
    }
}
