// Stand-in for the IM SDK's command manager; it keeps the server's RSA public key (saved on the device) and hands the commands that come over the connection to its listeners.
package com.xinbida.wukongim.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.xinbida.wukongim.WKIMApplication;
import com.xinbida.wukongim.entity.WKCMD;
import com.xinbida.wukongim.interfaces.ICMDListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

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

    private final Map<String, ICMDListener> cmdListeners = new LinkedHashMap<>();

    public synchronized void addCmdListener(String key, ICMDListener listener) {
        cmdListeners.put(key, listener);
    }

    public synchronized void removeCmdListener(String key) {
        cmdListeners.remove(key);
    }

    /** A command that came over the connection: handed to every command listener. */
    public void handleCMD(WKCMD cmd) {
        ArrayList<ICMDListener> listeners;
        synchronized (this) {
            listeners = new ArrayList<>(cmdListeners.values());
        }
        for (ICMDListener listener : listeners) listener.onMsg(cmd);
    }
}
