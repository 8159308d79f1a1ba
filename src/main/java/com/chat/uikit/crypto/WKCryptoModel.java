/*
 * Requests a user's signal key data from the server. getUserKey builds a two-field JSON body
 * holding the uid and a byte value of 1. It posts that body through the Retrofit service created
 * by the base model and passes the response to an ApiCallback. One shared instance is handed out
 * by getInstance.
 */
package com.chat.uikit.crypto;

import androidx.annotation.NonNull;

import apkmanager.stringen.v1.H185bfd96;

import com.alibaba.fastjson2.JSONObject;
import com.chat.base.base.WKBaseModel;
import com.chat.uikit.enity.WKSignalData;

import app.cache.remote.ApiCallback;

public class WKCryptoModel extends WKBaseModel {

    public interface KeyCallback {
    }

    /**
     * The holder class is loaded only when getInstance first runs, so the single instance is
     * created on first use without explicit locking.
     */
    private static class InstanceHolder {
        private static final WKCryptoModel instance = new WKCryptoModel();
    }

    public static WKCryptoModel getInstance() {
        return InstanceHolder.instance;
    }

    private WKCryptoModel() {
    }

    public void getUserKey(String uid, @NonNull final KeyCallback keyCallback) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(H185bfd96._se_v1("").intern(), uid);
        jsonObject.put(H185bfd96._se_v1("").intern(), (byte) 1);
        WKCryptoService service = createService(WKCryptoService.class);
        request(service.getUserSignalData(jsonObject), new ApiCallback<WKSignalData>() {
            @Override
            public void onSuccess(WKSignalData wkSignalData) {
                throw null;
            }

            @Override
            public void onFail(int code, String msg) {
                throw null;
            }
        });
    }
}
