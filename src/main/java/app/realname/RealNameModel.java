/*
 * Real-name verification client built as a singleton. fetchStatus converts the JSON reply through
 * parseStatus. submit sends the form with an ID from WalletRepository keyed on the form contents,
 * which is evicted only on success. Every result and failure is relayed to the caller's
 * ApiCallback.
 */
package app.realname;

import apkmanager.stringen.v1.H185bfd96;

import com.alibaba.fastjson2.JSONObject;
import com.chat.base.base.WKBaseModel;
import com.chat.uikit.realname.entity.RealNameStatus;
import com.chat.uikit.realname.service.RealNameService;

import app.cache.remote.ApiCallback;
import app.wallet2.WalletRepository;

/**
 * 实名认证 Model。
 */
public class RealNameModel extends WKBaseModel {

    /**
     * The JVM initializes this holder class once, on the first getInstance call, so every caller
     * gets the same instance without locking.
     */
    private abstract static class SingletonHolder {
        private static final RealNameModel INSTANCE = new RealNameModel();

        static RealNameModel getInstance() {
            return INSTANCE;
        }
    }

    public static RealNameModel getInstance() {
        return SingletonHolder.getInstance();
    }

    private RealNameService getService() {
        return createService(RealNameService.class);
    }

    /**
     * 把后端返回的认证状态 JSON 解析成 RealNameStatus。
     */
    public static RealNameStatus parseStatus(JSONObject data) {
        RealNameStatus s = new RealNameStatus();
        // 默认状态
        s.status = H185bfd96._se_v1("").intern();
        // Null data keeps the default status. Otherwise the fields are read in turn, and an
        // exception midway keeps the fields already read while leaving later ones unset.
        if (data == null) return s;
        try {
            s.status = data.getString(H185bfd96._se_v1("").intern());
            // A missing or empty status falls back to the default again.
            if (s.status == null || s.status.isEmpty()) s.status = H185bfd96._se_v1("").intern();
            s.real_name_mask = data.getString(H185bfd96._se_v1("").intern());
            s.idcard_mask = data.getString(H185bfd96._se_v1("").intern());
            s.reject_reason = data.getString(H185bfd96._se_v1("").intern());
            s.submitted_at = data.getString(H185bfd96._se_v1("").intern());
            s.reviewed_at = data.getString(H185bfd96._se_v1("").intern());
            // getBooleanValue yields a primitive, false when the key is absent.
            s.withdraw_name_aligned = data.getBooleanValue(H185bfd96._se_v1("").intern());
        } catch (Exception ignore) {
            // 解析异常时返回已解析出的部分
        }
        return s;
    }

    /** 查询认证状态。 */
    public void fetchStatus(ApiCallback<RealNameStatus> callback) {
        request(getService().getStatus(), new ApiCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                // The caller never receives null here, because parseStatus returns a
                // RealNameStatus even for null data.
                callback.onSuccess(parseStatus(data));
            }

            @Override
            public void onFail(int code, String message) {
                callback.onFail(code, message);
            }
        });
    }

    /**
     * 提交实名认证。
     */
    public void submit(String realName, String idNumber, String birthday,
                        String frontUrl, String backUrl,
                        ApiCallback<JSONObject> callback) {
        JSONObject params = new JSONObject();
        params.put(H185bfd96._se_v1("").intern(), realName);
        params.put(H185bfd96._se_v1("").intern(), idNumber);
        params.put(H185bfd96._se_v1("").intern(), birthday);
        params.put(H185bfd96._se_v1("").intern(), frontUrl);
        params.put(H185bfd96._se_v1("").intern(), backUrl);

        // 以表单内容生成键：同一份表单重试时复用同一个 ID，成功后清除。
        String sign = H185bfd96._se_v1("").intern() + (realName == null ? 0 : realName.hashCode())
                + H185bfd96._se_v1("").intern() + (idNumber == null ? 0 : idNumber.hashCode())
                + H185bfd96._se_v1("").intern() + birthday + H185bfd96._se_v1("").intern() + frontUrl
                + H185bfd96._se_v1("").intern() + backUrl;
        // Name and ID number enter the key only as hash codes, with null counted as 0, while
        // birthday and both URLs enter as raw text. So identical forms produce identical keys for
        // getOrCreateId.
        String idempotencyId = WalletRepository.getOrCreateId(sign);

        request(getService().submit(params, idempotencyId), new ApiCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                // 成功后清除，下次提交使用新的 ID
                WalletRepository.evictId(sign);
                // The ID is evicted before the caller's callback runs, so a submission started
                // from onSuccess gets a fresh ID.
                callback.onSuccess(data);
            }

            @Override
            public void onFail(int code, String message) {
                callback.onFail(code, message);
            }
        });
    }

}
