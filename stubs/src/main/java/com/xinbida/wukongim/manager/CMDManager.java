// Stand-in for the IM SDK's command manager; it keeps the server's RSA public key (saved on the device).
package com.xinbida.wukongim.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.xinbida.wukongim.WKIMApplication;

public class CMDManager {
    private SharedPreferences sp() {
        Context context = WKIMApplication.getInstance().getContext();
        return context == null ? null : context.getSharedPreferences("wk_im", Context.MODE_PRIVATE);
    }

    public String getRsaPublicKey() {
        return sp() == null ? "" : sp().getString("rsa_public_key", "");
    }

    public void setRsaPublicKey(String rsaPublicKey) {
        if (sp() != null) sp().edit().putString("rsa_public_key", rsaPublicKey).apply();
    }
}
