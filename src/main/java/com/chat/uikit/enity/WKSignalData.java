package com.chat.uikit.enity;

/** A user's signal key bundle from user/signal/getkey. */
public class WKSignalData {
    public String uid;
    public String identity_key;
    public int registration_id;
    public String signed_prekey;
    public int signed_prekey_id;
    public String signed_signature;
    public String onetime_prekey;
    public int onetime_prekey_id;
}
