/*
 * Wraps the wallet HTTP calls behind one lazily built singleton. Each public method gets a
 * WalletService proxy from the inherited createService and passes the call it builds to the
 * inherited request method. Most methods wrap the caller's ApiCallback in an anonymous callback
 * that turns the JSONObject result into a typed entity or list. A single entity that fails to
 * convert is reported as onFail with code 500, while a list falls back to an empty list. Request
 * bodies are flat JSON objects built by buildParams from alternating key/value arguments, and the
 * static idempotency map is shared by every thread in the process.
 */
package app.wallet2;

import apkmanager.stringen.v1.StringDecoder;

import app.cache.remote.ApiCallback;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.chat.base.base.WKBaseModel;
import com.chat.uikit.wallet.entity.WalletAccount;
import com.chat.uikit.wallet.entity.WalletClaimResult;
import com.chat.uikit.wallet.entity.WalletLedgerItem;
import com.chat.uikit.wallet.entity.WalletManualChannel;
import com.chat.uikit.wallet.entity.WalletManualRecharge;
import com.chat.uikit.wallet.entity.WalletRecharge;
import com.chat.uikit.wallet.entity.WalletRedPacket;
import com.chat.uikit.wallet.entity.WalletTransfer;
import com.chat.uikit.wallet.entity.WalletWithdraw;
import com.chat.uikit.wallet.entity.WalletWithdrawAccount;
import com.chat.uikit.wallet.service.WalletService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 钱包服务：封装所有钱包相关的 HTTP 请求。
 *
 * <p>幂等键（UUID）缓存在 {@link #idempotencyCache} 中，仅存在于进程内存，不持久化。
 *
 * 所有方法都是单例上的方法，统一通过 {@code WalletRepository.instance()} 调用。
 */
public class WalletRepository extends WKBaseModel {

    /** 进程级幂等缓存：key=请求键，val=UUID。 */
    private static final Map<String, String> idempotencyCache = new ConcurrentHashMap<>();

    /**
     * The nested holder delays building the instance until instance() first touches Holder. JVM
     * class initialization then runs that construction once, even when several threads call
     * instance() at the same time.
     */
    private static class Holder {
        /**
         * Created by Holder's initializer, not WalletRepository's, so loading the outer class to
         * use the static id helpers does not build the instance.
         */
        static final WalletRepository INSTANCE = new WalletRepository();
    }

    /**
     * Returns the same repository for the whole process; the instance methods below all run on
     * this one object.
     */
    public static WalletRepository instance() {
        return Holder.INSTANCE;
    }

    // ====================== 工具：获取/刷新幂等 ID ======================

    /**
     * 获取（或生成）一个幂等键。
     * <p>同一个 key 在调用 {@link #evictId(String)} 之前始终返回同一个 UUID。
     */
    public static String getOrCreateId(String key) {
        // The lookup comes first so that asking again with the same key reuses the UUID stored
        // earlier. For example, two submissions made with one key between evictions both carry the
        // same id.
        String id = idempotencyCache.get(key);
        // ConcurrentHashMap rejects null keys, so a null key throws here. The map also never holds
        // null values, so null can only mean the key is absent.
        if (id == null) {
            // A random type 4 UUID in its 36-character text form.
            id = UUID.randomUUID().toString();
            idempotencyCache.put(key, id);
        }
        return id;
    }

    /** 清除幂等缓存（下次生成新 ID）。 */
    public static void evictId(String key) {
        // The next getOrCreateId for this key then stores and returns a new UUID; removing a key
        // that is absent changes nothing.
        idempotencyCache.remove(key);
    }

    /** 生成一个全新的 UUID（不缓存）。 */
    public static String newUuid() {
        // Leaves the map untouched, so each call gets its own value; confirmTransfer and
        // refundTransfer call this on every invocation.
        return UUID.randomUUID().toString();
    }

    // ====================== 网络请求 ======================

    /** 获取钱包账户信息。 */
    public void getAccount(ApiCallback apiCallback) {
        // A WalletService proxy is obtained on each call, and nothing is kept on the instance
        // between requests.
        WalletService walletService = createService(WalletService.class);
        // The anonymous callback sits between request and the caller: it converts a successful
        // body into a WalletAccount and forwards failures unchanged.
        request(walletService.getAccount(), new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                // The result is cast to JSONObject before conversion, so request must deliver the
                // parsed body as that type or this cast throws.
                onResult((com.alibaba.fastjson2.JSONObject) result);
            }

            public void onResult(JSONObject jsonObject) {
                // parseObject yields null both for a null body and when fastjson2 fails to map the
                // JSON, so both cases take the 500 branch below.
                WalletAccount walletAccount = parseObject(jsonObject, WalletAccount.class);
                if (walletAccount == null) {
                    // A conversion failure reaches the caller through the same onFail path as a
                    // server error, with code 500 and a decoded message. The return stops
                    // onSuccess from firing as well.
                    apiCallback.onFail(500, StringDecoder._se_v1("").intern());
                    return;
                }
                apiCallback.onSuccess(walletAccount);
            }

            @Override
            public void onFail(int code, String msg) {
                // Server and network failures pass through with their original code and message;
                // no retry or remapping happens here.
                apiCallback.onFail(code, msg);
            }
        });
    }

    /** 分页查询充值记录列表（每页 20 条）。 */
    public void listRecharges(int page, ApiCallback apiCallback) {
        WalletService walletService = createService(WalletService.class);
        // The page size is fixed at 20 and the page number is passed on as given, so the server
        // decides whether paging starts at 0 or 1.
        request(walletService.listRecharges(page, 20), new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                onResult((com.alibaba.fastjson2.JSONObject) result);
            }

            public void onResult(JSONObject jsonObject) {
                // parseList never returns null: a missing or unconvertible array gives an empty
                // list. A broken payload therefore reaches the caller as onSuccess with zero items
                // rather than as onFail.
                List<WalletRecharge> list = parseList(jsonObject, WalletRecharge.class);
                apiCallback.onSuccess(list);
            }

            @Override
            public void onFail(int code, String msg) {
                apiCallback.onFail(code, msg);
            }
        });
    }

    /** 查询单笔充值详情。 */
    public void getRecharge(String rechargeId, ApiCallback apiCallback) {
        WalletService walletService = createService(WalletService.class);
        // rechargeId is passed to the service call as is, with no check for null or empty, and the
        // body converts to the same WalletRecharge type that createRecharge returns.
        request(walletService.getRecharge(rechargeId), new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                onResult((com.alibaba.fastjson2.JSONObject) result);
            }

            public void onResult(JSONObject jsonObject) {
                WalletRecharge recharge = parseObject(jsonObject, WalletRecharge.class);
                if (recharge == null) {
                    apiCallback.onFail(500, StringDecoder._se_v1("").intern());
                    return;
                }
                apiCallback.onSuccess(recharge);
            }

            @Override
            public void onFail(int code, String msg) {
                apiCallback.onFail(code, msg);
            }
        });
    }

    /** 创建充值订单。 */
    public void createRecharge(long amount, String channel, String reqId, ApiCallback apiCallback) {
        WalletService walletService = createService(WalletService.class);
        // The body has two pairs, the first key paired with amount (a long boxed into the JSON
        // map) and the second with channel. reqId travels as its own argument beside the body, not
        // inside it.
        request(walletService.createRecharge(buildParams(
                StringDecoder._se_v1("").intern(), amount,
                StringDecoder._se_v1("").intern(), channel
        ), reqId), new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                onResult((com.alibaba.fastjson2.JSONObject) result);
            }

            public void onResult(JSONObject jsonObject) {
                // The created order is returned as a WalletRecharge, which the caller can later
                // pass by id to getRecharge or closeRecharge.
                WalletRecharge recharge = parseObject(jsonObject, WalletRecharge.class);
                if (recharge == null) {
                    apiCallback.onFail(500, StringDecoder._se_v1("").intern());
                    return;
                }
                apiCallback.onSuccess(recharge);
            }

            @Override
            public void onFail(int code, String msg) {
                apiCallback.onFail(code, msg);
            }
        });
    }

    /** 取消提现申请。 */
    public void cancelWithdraw(String withdrawId, ApiCallback apiCallback) {
        WalletService walletService = createService(WalletService.class);
        // The body is empty because buildParams gets no arguments. The caller's callback goes
        // straight to request, so the caller receives the raw result with no entity conversion and
        // no 500 fallback.
        request(walletService.cancelWithdraw(withdrawId, buildParams()), apiCallback);
    }

    /** 查询单笔转账详情。 */
    public void getTransfer(String transferId, ApiCallback apiCallback) {
        WalletService walletService = createService(WalletService.class);
        // Same conversion and failure mapping as getRecharge, targeting WalletTransfer.
        request(walletService.getTransfer(transferId), new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                onResult((com.alibaba.fastjson2.JSONObject) result);
            }

            public void onResult(JSONObject jsonObject) {
                WalletTransfer transfer = parseObject(jsonObject, WalletTransfer.class);
                if (transfer == null) {
                    apiCallback.onFail(500, StringDecoder._se_v1("").intern());
                    return;
                }
                apiCallback.onSuccess(transfer);
            }

            @Override
            public void onFail(int code, String msg) {
                apiCallback.onFail(code, msg);
            }
        });
    }

    /** 发起转账。 */
    public void transfer(String toWalletNo, long amount, String remark, String txPassword,
                         String reqId, ApiCallback apiCallback) {
        WalletService walletService = createService(WalletService.class);
        // Four pairs make the body, in order: recipient wallet number, amount, remark and
        // transaction password. The password is sent as given, and reqId goes alongside the body.
        request(walletService.transfer(buildParams(
                StringDecoder._se_v1("").intern(), toWalletNo,
                StringDecoder._se_v1("").intern(), amount,
                StringDecoder._se_v1("").intern(), remark,
                StringDecoder._se_v1("").intern(), txPassword
        ), reqId), new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                onResult((com.alibaba.fastjson2.JSONObject) result);
            }

            public void onResult(JSONObject jsonObject) {
                // The transfer record returned here has the same type that getTransfer,
                // confirmTransfer and refundTransfer produce.
                WalletTransfer transfer = parseObject(jsonObject, WalletTransfer.class);
                if (transfer == null) {
                    apiCallback.onFail(500, StringDecoder._se_v1("").intern());
                    return;
                }
                apiCallback.onSuccess(transfer);
            }

            @Override
            public void onFail(int code, String msg) {
                apiCallback.onFail(code, msg);
            }
        });
    }

    /** 分页查询账户流水（每页 20 条）。 */
    public void listLedger(int page, ApiCallback apiCallback) {
        WalletService walletService = createService(WalletService.class);
        // Same paging contract as listRecharges: 20 items per page, with an empty list when the
        // array is missing or cannot be converted.
        request(walletService.listLedger(page, 20), new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                onResult((com.alibaba.fastjson2.JSONObject) result);
            }

            public void onResult(JSONObject jsonObject) {
                List<WalletLedgerItem> list = parseList(jsonObject, WalletLedgerItem.class);
                apiCallback.onSuccess(list);
            }

            @Override
            public void onFail(int code, String msg) {
                apiCallback.onFail(code, msg);
            }
        });
    }

    /** 加载红包详情。 */
    public void getPacket(String packetId, ApiCallback apiCallback) {
        WalletService walletService = createService(WalletService.class);
        // Converts to WalletRedPacket, the same type the two send methods return.
        request(walletService.getPacket(packetId), new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                onResult((com.alibaba.fastjson2.JSONObject) result);
            }

            public void onResult(JSONObject jsonObject) {
                WalletRedPacket packet = parseObject(jsonObject, WalletRedPacket.class);
                if (packet == null) {
                    apiCallback.onFail(500, StringDecoder._se_v1("").intern());
                    return;
                }
                apiCallback.onSuccess(packet);
            }

            @Override
            public void onFail(int code, String msg) {
                apiCallback.onFail(code, msg);
            }
        });
    }

    /** 领取红包。 */
    public void claimPacket(String packetId, String txToken, ApiCallback apiCallback) {
        WalletService walletService = createService(WalletService.class);
        // Only the packet id goes in the body. txToken fills the second argument, the slot that
        // other write calls use for a request id.
        request(walletService.claimPacket(buildParams(
                StringDecoder._se_v1("").intern(), packetId
        ), txToken), new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                onResult((com.alibaba.fastjson2.JSONObject) result);
            }

            public void onResult(JSONObject jsonObject) {
                // Unlike getPacket, the claim result has its own type, WalletClaimResult.
                WalletClaimResult result = parseObject(jsonObject, WalletClaimResult.class);
                if (result == null) {
                    apiCallback.onFail(500, StringDecoder._se_v1("").intern());
                    return;
                }
                apiCallback.onSuccess(result);
            }

            @Override
            public void onFail(int code, String msg) {
                apiCallback.onFail(code, msg);
            }
        });
    }

    // ====================== 账户管理 ======================

    /** 查询提现账户列表。 */
    public void listWithdrawAccounts(ApiCallback apiCallback) {
        WalletService walletService = createService(WalletService.class);
        // This call is not paged, so the whole account list arrives in one response and goes
        // through parseList's empty-list fallback.
        request(walletService.listWithdrawAccounts(), new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                onResult((com.alibaba.fastjson2.JSONObject) result);
            }

            public void onResult(JSONObject jsonObject) {
                List<WalletWithdrawAccount> list = parseList(jsonObject, WalletWithdrawAccount.class);
                apiCallback.onSuccess(list);
            }

            @Override
            public void onFail(int code, String msg) {
                apiCallback.onFail(code, msg);
            }
        });
    }

    /** 绑定提现账户。 */
    public void bindWithdrawAccount(String accountType, String accountName, String accountNumber,
                                     String phone, String bankName, boolean isDefault, String txPassword,
                                     ApiCallback apiCallback) {
        WalletService walletService = createService(WalletService.class);
        // Seven pairs make up the body, and isDefault is boxed to Boolean and stored as a JSON
        // boolean. No request id is passed, unlike the calls that create money movements.
        request(walletService.bindWithdrawAccount(buildParams(
                StringDecoder._se_v1("").intern(), accountType,
                StringDecoder._se_v1("").intern(), accountName,
                StringDecoder._se_v1("").intern(), accountNumber,
                StringDecoder._se_v1("").intern(), phone,
                StringDecoder._se_v1("").intern(), bankName,
                StringDecoder._se_v1("").intern(), isDefault,
                StringDecoder._se_v1("").intern(), txPassword
        )), new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                onResult((com.alibaba.fastjson2.JSONObject) result);
            }

            public void onResult(JSONObject jsonObject) {
                WalletWithdrawAccount account = parseObject(jsonObject, WalletWithdrawAccount.class);
                if (account == null) {
                    apiCallback.onFail(500, StringDecoder._se_v1("").intern());
                    return;
                }
                apiCallback.onSuccess(account);
            }

            @Override
            public void onFail(int code, String msg) {
                apiCallback.onFail(code, msg);
            }
        });
    }

    /** 修改已绑定的提现账户信息。 */
    public void updateWithdrawAccount(String accountId, String accountName, String accountNumber,
                                       String phone, String bankName, boolean isDefault, String txPassword,
                                       ApiCallback apiCallback) {
        WalletService walletService = createService(WalletService.class);
        // accountId goes into the service call rather than the body. There is no accountType pair,
        // so the body holds six pairs instead of bind's seven.
        request(walletService.updateWithdrawAccount(accountId, buildParams(
                StringDecoder._se_v1("").intern(), accountName,
                StringDecoder._se_v1("").intern(), accountNumber,
                StringDecoder._se_v1("").intern(), phone,
                StringDecoder._se_v1("").intern(), bankName,
                StringDecoder._se_v1("").intern(), isDefault,
                StringDecoder._se_v1("").intern(), txPassword
        )), new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                onResult((com.alibaba.fastjson2.JSONObject) result);
            }

            public void onResult(JSONObject jsonObject) {
                WalletWithdrawAccount account = parseObject(jsonObject, WalletWithdrawAccount.class);
                if (account == null) {
                    apiCallback.onFail(500, StringDecoder._se_v1("").intern());
                    return;
                }
                apiCallback.onSuccess(account);
            }

            @Override
            public void onFail(int code, String msg) {
                apiCallback.onFail(code, msg);
            }
        });
    }

    /** 解绑提现账户（需交易密码）。 */
    public void unbindWithdrawAccount(String accountId, String txPassword, ApiCallback apiCallback) {
        WalletService walletService = createService(WalletService.class);
        // Only the transaction password goes in the body, and the caller's callback is passed
        // straight through with no conversion.
        request(walletService.unbindWithdrawAccount(accountId, buildParams(
                StringDecoder._se_v1("").intern(), txPassword
        )), apiCallback);
    }

    // ====================== 提现 ======================

    /** 发起提现申请。 */
    public void createWithdraw(String accountId, long amount, String txPassword, String reqId, ApiCallback apiCallback) {
        WalletService walletService = createService(WalletService.class);
        // Three pairs (account id, amount, transaction password) plus reqId as a separate
        // argument, following the same layout as createRecharge and transfer.
        request(walletService.createWithdraw(buildParams(
                StringDecoder._se_v1("").intern(), accountId,
                StringDecoder._se_v1("").intern(), amount,
                StringDecoder._se_v1("").intern(), txPassword
        ), reqId), new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                onResult((com.alibaba.fastjson2.JSONObject) result);
            }

            public void onResult(JSONObject jsonObject) {
                WalletWithdraw withdraw = parseObject(jsonObject, WalletWithdraw.class);
                if (withdraw == null) {
                    apiCallback.onFail(500, StringDecoder._se_v1("").intern());
                    return;
                }
                apiCallback.onSuccess(withdraw);
            }

            @Override
            public void onFail(int code, String msg) {
                apiCallback.onFail(code, msg);
            }
        });
    }

    /** 分页查询提现记录列表（每页 20 条）。 */
    public void listWithdraws(String status, int page, ApiCallback apiCallback) {
        WalletService walletService = createService(WalletService.class);
        // status is forwarded without checking, alongside the page and the fixed size of 20.
        request(walletService.listWithdraws(status, page, 20), new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                onResult((com.alibaba.fastjson2.JSONObject) result);
            }

            public void onResult(JSONObject jsonObject) {
                List<WalletWithdraw> list = parseList(jsonObject, WalletWithdraw.class);
                apiCallback.onSuccess(list);
            }

            @Override
            public void onFail(int code, String msg) {
                apiCallback.onFail(code, msg);
            }
        });
    }

    /** 查询单笔提现详情。 */
    public void getWithdraw(String withdrawId, ApiCallback apiCallback) {
        WalletService walletService = createService(WalletService.class);
        // Same conversion as createWithdraw's response, so both yield a WalletWithdraw.
        request(walletService.getWithdraw(withdrawId), new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                onResult((com.alibaba.fastjson2.JSONObject) result);
            }

            public void onResult(JSONObject jsonObject) {
                WalletWithdraw withdraw = parseObject(jsonObject, WalletWithdraw.class);
                if (withdraw == null) {
                    apiCallback.onFail(500, StringDecoder._se_v1("").intern());
                    return;
                }
                apiCallback.onSuccess(withdraw);
            }

            @Override
            public void onFail(int code, String msg) {
                apiCallback.onFail(code, msg);
            }
        });
    }

    // ====================== 交易密码 ======================

    /** 设置交易密码。 */
    public void setTxPassword(String newPassword, String confirmPassword, ApiCallback apiCallback) {
        WalletService walletService = createService(WalletService.class);
        // Both password fields are sent; nothing here compares newPassword with confirmPassword
        // before the request goes out.
        request(walletService.setTxPassword(buildParams(
                StringDecoder._se_v1("").intern(), newPassword,
                StringDecoder._se_v1("").intern(), confirmPassword
        )), apiCallback);
    }

    /** 修改交易密码。 */
    public void changeTxPassword(String oldPassword, String newPassword, String confirmPassword, ApiCallback apiCallback) {
        WalletService walletService = createService(WalletService.class);
        // Three pairs in the order old, new, confirm, with the raw result handed to the caller.
        request(walletService.changeTxPassword(buildParams(
                StringDecoder._se_v1("").intern(), oldPassword,
                StringDecoder._se_v1("").intern(), newPassword,
                StringDecoder._se_v1("").intern(), confirmPassword
        )), apiCallback);
    }

    /** 重置交易密码。 */
    public void recoverTxPassword(ApiCallback apiCallback) {
        WalletService walletService = createService(WalletService.class);
        // Takes no input and sends an empty body; the caller gets the raw result.
        request(walletService.recoverTxPassword(buildParams()), apiCallback);
    }

    // ====================== 人工充值 ======================

    /** 获取人工充值渠道列表。 */
    public void listManualChannels(ApiCallback apiCallback) {
        WalletService walletService = createService(WalletService.class);
        // No paging parameters; all channels come back in one response.
        request(walletService.listManualChannels(), new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                onResult((com.alibaba.fastjson2.JSONObject) result);
            }

            public void onResult(JSONObject jsonObject) {
                // The parseList result is passed on directly, so a missing array gives onSuccess
                // with an empty list.
                apiCallback.onSuccess(parseList(jsonObject, WalletManualChannel.class));
            }

            @Override
            public void onFail(int code, String msg) {
                apiCallback.onFail(code, msg);
            }
        });
    }

    /** 发起人工充值。 */
    public void createManualRecharge(String channelCode, long amount, String reqId, ApiCallback apiCallback) {
        WalletService walletService = createService(WalletService.class);
        // Two pairs (channel code, amount) plus reqId, and the response converts to
        // WalletManualRecharge.
        request(walletService.createManualRecharge(buildParams(
                StringDecoder._se_v1("").intern(), channelCode,
                StringDecoder._se_v1("").intern(), amount
        ), reqId), new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                onResult((com.alibaba.fastjson2.JSONObject) result);
            }

            public void onResult(JSONObject jsonObject) {
                WalletManualRecharge recharge = parseObject(jsonObject, WalletManualRecharge.class);
                if (recharge == null) {
                    apiCallback.onFail(500, StringDecoder._se_v1("").intern());
                    return;
                }
                apiCallback.onSuccess(recharge);
            }

            @Override
            public void onFail(int code, String msg) {
                apiCallback.onFail(code, msg);
            }
        });
    }

    /** 分页查询人工充值记录列表（每页 20 条）。 */
    public void listManualRecharges(String status, int page, ApiCallback apiCallback) {
        WalletService walletService = createService(WalletService.class);
        // Same shape as listWithdraws: status, the page and a fixed size of 20.
        request(walletService.listManualRecharges(status, page, 20), new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                onResult((com.alibaba.fastjson2.JSONObject) result);
            }

            public void onResult(JSONObject jsonObject) {
                apiCallback.onSuccess(parseList(jsonObject, WalletManualRecharge.class));
            }

            @Override
            public void onFail(int code, String msg) {
                apiCallback.onFail(code, msg);
            }
        });
    }

    /** 上传打款凭证。 */
    public void uploadManualVoucher(String rechargeId, String voucherUrl, String remark, ApiCallback apiCallback) {
        WalletService walletService = createService(WalletService.class);
        // rechargeId goes into the service call, and the body holds only voucherUrl and remark.
        // The response converts to the same WalletManualRecharge type that getManualRecharge
        // yields.
        request(walletService.uploadManualVoucher(rechargeId, buildParams(
                StringDecoder._se_v1("").intern(), voucherUrl,
                StringDecoder._se_v1("").intern(), remark
        )), new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                onResult((com.alibaba.fastjson2.JSONObject) result);
            }

            public void onResult(JSONObject jsonObject) {
                WalletManualRecharge recharge = parseObject(jsonObject, WalletManualRecharge.class);
                if (recharge == null) {
                    apiCallback.onFail(500, StringDecoder._se_v1("").intern());
                    return;
                }
                apiCallback.onSuccess(recharge);
            }

            @Override
            public void onFail(int code, String msg) {
                apiCallback.onFail(code, msg);
            }
        });
    }

    /** 查询单笔人工充值详情。 */
    public void getManualRecharge(String rechargeId, ApiCallback apiCallback) {
        WalletService walletService = createService(WalletService.class);
        // Single-record lookup with the usual 500 mapping when conversion fails.
        request(walletService.getManualRecharge(rechargeId), new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                onResult((com.alibaba.fastjson2.JSONObject) result);
            }

            public void onResult(JSONObject jsonObject) {
                WalletManualRecharge recharge = parseObject(jsonObject, WalletManualRecharge.class);
                if (recharge == null) {
                    apiCallback.onFail(500, StringDecoder._se_v1("").intern());
                    return;
                }
                apiCallback.onSuccess(recharge);
            }

            @Override
            public void onFail(int code, String msg) {
                apiCallback.onFail(code, msg);
            }
        });
    }

    /** 关闭（取消）人工充值。 */
    public void closeManualRecharge(String rechargeId, ApiCallback apiCallback) {
        WalletService walletService = createService(WalletService.class);
        // Empty body, and the raw result goes to the caller without conversion.
        request(walletService.closeManualRecharge(rechargeId, buildParams()), apiCallback);
    }

    /** 关闭（取消）充值订单。 */
    public void closeRecharge(String rechargeId, ApiCallback apiCallback) {
        WalletService walletService = createService(WalletService.class);
        // Same empty-body pattern as closeManualRecharge, but for orders made by createRecharge.
        request(walletService.closeRecharge(rechargeId, buildParams()), apiCallback);
    }

    // ====================== 转账 ======================

    /** 对齐提现账户姓名。 */
    public void alignWithdrawName(String txPassword, ApiCallback apiCallback) {
        WalletService walletService = createService(WalletService.class);
        // Only the transaction password goes in the body, and the raw result is passed straight to
        // the caller.
        request(walletService.alignWithdrawName(buildParams(
                StringDecoder._se_v1("").intern(), txPassword
        )), apiCallback);
    }

    /** 确认转账，每次调用都附带一个新生成的 UUID。 */
    public void confirmTransfer(String transferId, ApiCallback apiCallback) {
        WalletService walletService = createService(WalletService.class);
        // newUuid runs on every invocation, so a retry of confirmTransfer sends a different value
        // from the first attempt. Unlike the reqId methods, the caller cannot supply this value.
        request(walletService.confirmTransfer(buildParams(
                StringDecoder._se_v1("").intern(), transferId
        ), newUuid()), new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                onResult((com.alibaba.fastjson2.JSONObject) result);
            }

            public void onResult(JSONObject jsonObject) {
                WalletTransfer transfer = parseObject(jsonObject, WalletTransfer.class);
                if (transfer == null) {
                    apiCallback.onFail(500, StringDecoder._se_v1("").intern());
                    return;
                }
                apiCallback.onSuccess(transfer);
            }

            @Override
            public void onFail(int code, String msg) {
                apiCallback.onFail(code, msg);
            }
        });
    }

    /** 退回转账，每次调用都附带一个新生成的 UUID。 */
    public void refundTransfer(String transferId, ApiCallback apiCallback) {
        WalletService walletService = createService(WalletService.class);
        // Same layout as confirmTransfer: the transfer id in the body and a fresh UUID as the
        // second argument on every call.
        request(walletService.refundTransfer(buildParams(
                StringDecoder._se_v1("").intern(), transferId
        ), newUuid()), new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                onResult((com.alibaba.fastjson2.JSONObject) result);
            }

            public void onResult(JSONObject jsonObject) {
                WalletTransfer transfer = parseObject(jsonObject, WalletTransfer.class);
                if (transfer == null) {
                    apiCallback.onFail(500, StringDecoder._se_v1("").intern());
                    return;
                }
                apiCallback.onSuccess(transfer);
            }

            @Override
            public void onFail(int code, String msg) {
                apiCallback.onFail(code, msg);
            }
        });
    }

    // ====================== 红包 ======================

    /** 发私聊红包。 */
    public void sendPrivatePacket(String toUid, long amount, String greeting, String txPassword, String accessToken, ApiCallback apiCallback) {
        WalletService walletService = createService(WalletService.class);
        // The body has six pairs. The second pair is made of two decoded constants, so its value
        // is fixed rather than taken from an argument. The fourth pair's value is the int literal
        // 1, in the position where sendGroupPacket puts its count argument.
        request(walletService.sendPrivatePacket(buildParams(
                StringDecoder._se_v1("").intern(), toUid,
                StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern(),
                StringDecoder._se_v1("").intern(), amount,
                StringDecoder._se_v1("").intern(), 1,
                StringDecoder._se_v1("").intern(), greeting,
                StringDecoder._se_v1("").intern(), txPassword
        ), accessToken), new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                onResult((com.alibaba.fastjson2.JSONObject) result);
            }

            public void onResult(JSONObject jsonObject) {
                WalletRedPacket packet = parseObject(jsonObject, WalletRedPacket.class);
                if (packet == null) {
                    apiCallback.onFail(500, StringDecoder._se_v1("").intern());
                    return;
                }
                apiCallback.onSuccess(packet);
            }

            @Override
            public void onFail(int code, String msg) {
                apiCallback.onFail(code, msg);
            }
        });
    }

    /** 发群组红包。 */
    public void sendGroupPacket(String channelId, String appType, long amount, int count, String greeting, String txPassword, String accessToken, ApiCallback apiCallback) {
        WalletService walletService = createService(WalletService.class);
        // appType fills the second pair, where sendPrivatePacket uses a constant. count is sent as
        // given, with no check against zero or against amount, and accessToken goes alongside the
        // body.
        request(walletService.sendGroupPacket(buildParams(
                StringDecoder._se_v1("").intern(), channelId,
                StringDecoder._se_v1("").intern(), appType,
                StringDecoder._se_v1("").intern(), amount,
                StringDecoder._se_v1("").intern(), count,
                StringDecoder._se_v1("").intern(), greeting,
                StringDecoder._se_v1("").intern(), txPassword
        ), accessToken), new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                onResult((com.alibaba.fastjson2.JSONObject) result);
            }

            public void onResult(JSONObject jsonObject) {
                WalletRedPacket packet = parseObject(jsonObject, WalletRedPacket.class);
                if (packet == null) {
                    apiCallback.onFail(500, StringDecoder._se_v1("").intern());
                    return;
                }
                apiCallback.onSuccess(packet);
            }

            @Override
            public void onFail(int code, String msg) {
                apiCallback.onFail(code, msg);
            }
        });
    }

    // ====================== 辅助方法 ======================

    /** 将成对的键值参数组装为 JSON 请求体，落单的末尾参数被忽略。 */
    private JSONObject buildParams(Object... kvs) {
        // A new object is built on every call, so bodies are never shared between requests.
        JSONObject json = new JSONObject();
        // The condition i + 1 < kvs.length stops before reading past the array. With five
        // arguments, indexes 0/1 and 2/3 are added and index 4 is skipped. With none, the loop
        // does not run and the close, cancel and recover calls send an empty object.
        for (int i = 0; i + 1 < kvs.length; i += 2) {
            // Keys pass through String.valueOf, so a null key becomes the text null. A repeated
            // key overwrites the earlier value, because JSONObject is a map.
            json.put(String.valueOf(kvs[i]), kvs[i + 1]);
        }
        return json;
    }

    /** 取出响应中的数组字段并解析为列表；缺失或解析失败时返回空列表。 */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private <T> List<T> parseList(JSONObject jsonObject, Class<T> clazz) {
        // The array is read from one decoded field name that every list response in this class
        // shares.
        String listKey = StringDecoder._se_v1("").intern();
        // A fresh list is created on every call, so callers can change it freely, and a null body
        // returns it empty.
        List<T> list = new ArrayList<>();
        if (jsonObject == null) return list;
        try {
            // containsKey covers an absent field, and the null check covers a field that is
            // present but null. Any exception while reading or converting is swallowed by the
            // catch, which leaves the list empty.
            if (jsonObject.containsKey(listKey) && jsonObject.getJSONArray(listKey) != null) {
                // The array is written back to text and parsed again into clazz, so each element
                // goes through fastjson2's usual bean mapping. getJSONArray is called once for the
                // check and again here.
                List<T> data = JSON.parseArray(jsonObject.getJSONArray(listKey).toJSONString(), clazz);
                // Elements are added all at once or not at all: when parseArray throws, the list
                // stays empty rather than holding part of the data.
                if (data != null) list.addAll(data);
            }
        } catch (Exception ignored) {}
        return list;
    }

    /**
     * Round-trips the body through its JSON text into clazz. It returns null for a null input or
     * when conversion throws, and every caller above turns that null into onFail with code 500.
     */
    private <T> T parseObject(JSONObject jsonObject, Class<T> clazz) {
        if (jsonObject == null) return null;
        try {
            return JSON.parseObject(jsonObject.toJSONString(), clazz);
        } catch (Exception e) {
            return null;
        }
    }
}
