// Stand-in for the IM SDK's connection manager. There is no IM server: connecting with a uid and token
// succeeds at once; the server's RSA public key is made on the first connection.
package com.xinbida.wukongim.manager;

import android.text.TextUtils;
import android.util.Base64;

import com.xinbida.wukongim.WKIM;
import com.xinbida.wukongim.entity.WKConnectStatus;
import com.xinbida.wukongim.interfaces.IConnectionStatus;

import java.security.KeyPairGenerator;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class ConnectionManager {
    private final Map<String, IConnectionStatus> listeners = new LinkedHashMap<>();
    private int status = WKConnectStatus.fail;

    public void addOnConnectionStatusListener(String key, IConnectionStatus listener) {
        listeners.put(key, listener);
    }

    public void removeOnConnectionStatusListener(String key) {
        listeners.remove(key);
    }

    public int getStatus() {
        return status;
    }

    /**
     * No socket is opened here: with a uid and token the status goes straight from connecting to
     * success, whereas the SDK connects to the IM server and reports success only after the server
     * answers.
     */
    public void connection() {
        if (TextUtils.isEmpty(WKIM.getInstance().getUid()) || TextUtils.isEmpty(WKIM.getInstance().getToken())) {
            setStatus(WKConnectStatus.fail, "no uid or token");
            return;
        }
        setStatus(WKConnectStatus.connecting, "");
        CMDManager cmd = WKIM.getInstance().getCMDManager();
        if (TextUtils.isEmpty(cmd.getRsaPublicKey())) {
            try {
                KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
                generator.initialize(2048);
                cmd.setRsaPublicKey(Base64.encodeToString(generator.generateKeyPair().getPublic().getEncoded(), Base64.NO_WRAP));
            } catch (Exception ignored) {
            }
        }
        setStatus(WKConnectStatus.success, "");
    }

    public void disconnect(boolean isLogout) {
        if (isLogout) WKIM.getInstance().setLoginInfo("", "");
        setStatus(WKConnectStatus.fail, isLogout ? "logout" : "");
    }

    private void setStatus(int status, String reason) {
        this.status = status;
        for (IConnectionStatus listener : new ArrayList<>(listeners.values())) listener.onStatus(status, reason);
    }
}
