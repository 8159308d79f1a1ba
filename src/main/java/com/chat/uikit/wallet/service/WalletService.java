/*
 * Declares the Retrofit endpoints for the wallet: account and ledger, online and manual recharge,
 * transfers, withdrawals and payout accounts, red packets, and the transaction password. Every
 * method returns an RxJava Observable of a raw fastjson JSONObject, and callers parse the response
 * themselves. With the RxJava call adapter, no request is sent until something subscribes. Paths
 * are relative and resolve against the base URL of the Retrofit instance that creates the
 * implementation.
 */
package com.chat.uikit.wallet.service;

import com.alibaba.fastjson2.JSONObject;

import io.reactivex.rxjava3.core.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Wallet API.
 */
public interface WalletService {

    @GET("wallet/account")
    Observable<JSONObject> getAccount();

    /**
     * Paged lists send page_index and page_size as query parameters, passed on unchanged.
     */
    @GET("wallet/ledger")
    Observable<JSONObject> listLedger(@Query("page_index") int pageIndex, @Query("page_size") int pageSize);

    @GET("wallet/recharge/list")
    Observable<JSONObject> listRecharges(@Query("page_index") int pageIndex, @Query("page_size") int pageSize);

    @GET("wallet/recharge/{order_no}")
    Observable<JSONObject> getRecharge(@Path("order_no") String orderNo);

    /**
     * The caller's key goes into the Idempotency-Key header. By that header's common convention, a
     * retry should reuse the same key so the server can recognise it as the same operation.
     */
    @POST("wallet/recharge/create")
    Observable<JSONObject> createRecharge(@Body JSONObject body, @Header("Idempotency-Key") String key);

    /**
     * The order number fills the {order_no} path segment, which Retrofit URL-encodes.
     */
    @POST("wallet/recharge/{order_no}/close")
    Observable<JSONObject> closeRecharge(@Path("order_no") String orderNo, @Body JSONObject emptyBody);

    @GET("wallet/manual-channels")
    Observable<JSONObject> listManualChannels();

    @POST("wallet/manual-recharge/create")
    Observable<JSONObject> createManualRecharge(@Body JSONObject body, @Header("Idempotency-Key") String key);

    /**
     * Retrofit leaves out a query parameter whose value is null, so a null status sends no status
     * filter at all.
     */
    @GET("wallet/manual-recharge/list")
    Observable<JSONObject> listManualRecharges(@Query("status") String status, @Query("page_index") int pageIndex, @Query("page_size") int pageSize);

    @GET("wallet/manual-recharge/{order_no}")
    Observable<JSONObject> getManualRecharge(@Path("order_no") String orderNo);

    @POST("wallet/manual-recharge/{order_no}/close")
    Observable<JSONObject> closeManualRecharge(@Path("order_no") String orderNo, @Body JSONObject emptyBody);

    /**
     * Voucher data travels inside the JSON body; this call is not a multipart upload.
     */
    @POST("wallet/manual-recharge/{order_no}/voucher")
    Observable<JSONObject> uploadManualVoucher(@Path("order_no") String orderNo, @Body JSONObject body);

    /**
     * role behaves like status: a null value is left out of the query string.
     */
    @GET("wallet/transfer/list")
    Observable<JSONObject> listTransfers(@Query("role") String role, @Query("page_index") int pageIndex, @Query("page_size") int pageSize);

    @GET("wallet/transfer/{order_no}")
    Observable<JSONObject> getTransfer(@Path("order_no") String orderNo);

    @POST("wallet/transfer")
    Observable<JSONObject> transfer(@Body JSONObject body, @Header("Idempotency-Key") String key);

    @POST("wallet/transfer/confirm")
    Observable<JSONObject> confirmTransfer(@Body JSONObject body, @Header("Idempotency-Key") String key);

    @POST("wallet/transfer/refund")
    Observable<JSONObject> refundTransfer(@Body JSONObject body, @Header("Idempotency-Key") String key);

    @POST("wallet/withdraw/create")
    Observable<JSONObject> createWithdraw(@Body JSONObject body, @Header("Idempotency-Key") String key);

    @GET("wallet/withdraw/list")
    Observable<JSONObject> listWithdraws(@Query("status") String status, @Query("page_index") int pageIndex, @Query("page_size") int pageSize);

    @GET("wallet/withdraw/{order_no}")
    Observable<JSONObject> getWithdraw(@Path("order_no") String orderNo);

    @POST("wallet/withdraw/{order_no}/cancel")
    Observable<JSONObject> cancelWithdraw(@Path("order_no") String orderNo, @Body JSONObject emptyBody);

    @GET("wallet/withdraw-accounts")
    Observable<JSONObject> listWithdrawAccounts();

    @POST("wallet/withdraw-accounts")
    Observable<JSONObject> bindWithdrawAccount(@Body JSONObject body);

    @PUT("wallet/withdraw-accounts/{id}")
    Observable<JSONObject> updateWithdrawAccount(@Path("id") String id, @Body JSONObject body);

    @HTTP(method = "DELETE", path = "wallet/withdraw-accounts/{id}", hasBody = true)
    Observable<JSONObject> unbindWithdrawAccount(@Path("id") String id, @Body JSONObject body);

    @POST("wallet/align-withdraw-name")
    Observable<JSONObject> alignWithdrawName(@Body JSONObject body);

    @POST("wallet/redpacket/private")
    Observable<JSONObject> sendPrivatePacket(@Body JSONObject body, @Header("Idempotency-Key") String key);

    @POST("wallet/redpacket/group")
    Observable<JSONObject> sendGroupPacket(@Body JSONObject body, @Header("Idempotency-Key") String key);

    @GET("wallet/redpacket/{packet_id}")
    Observable<JSONObject> getPacket(@Path("packet_id") String packetId);

    @GET("wallet/redpacket/list")
    Observable<JSONObject> listPackets(@Query("role") String role, @Query("page_index") int pageIndex, @Query("page_size") int pageSize);

    @POST("wallet/redpacket/claim")
    Observable<JSONObject> claimPacket(@Body JSONObject body, @Header("Idempotency-Key") String key);

    /**
     * The transaction-password calls take no Idempotency-Key, unlike the money-moving calls above.
     */
    @POST("wallet/tx-password/set")
    Observable<JSONObject> setTxPassword(@Body JSONObject body);

    @POST("wallet/tx-password/verify")
    Observable<JSONObject> verifyTxPassword(@Body JSONObject body);

    @POST("wallet/tx-password/change")
    Observable<JSONObject> changeTxPassword(@Body JSONObject body);

    @POST("wallet/tx-password/recover")
    Observable<JSONObject> recoverTxPassword(@Body JSONObject body);
}
