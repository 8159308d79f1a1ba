/*
 * Stores string values in a private SharedPreferences file, encrypted with an AES-GCM key kept in
 * the Android Keystore and saved as Base64 of a 12-byte IV followed by the ciphertext.
 * putSecureString encrypts through encrypt, and getSecureString decrypts through decrypt; both
 * obtain the key lazily from getOrCreateKey on each call. A stored value that is not a decryptable
 * blob and not long enough to look like one is treated as legacy plaintext, returned, and
 * rewritten encrypted. Any encryption failure sets a persistent flag that isSecureStorageDegraded
 * reports.
 */
package com.chat.base.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import apkmanager.stringen.v1.StringDecoder;

import core.AppContextHolder;

import java.nio.charset.StandardCharsets;
import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

/**
 * Android Keystore（GCM）+ SharedPreferences。
 * 迁移策略：getSecureString 读取时若非 GCM 格式密文则明文读出并原地改写为密文。
 * 加密失败时返回 false，调用方须根据返回值提示。
 */
public class WKSecurePreferences {

    private static final String KEY_ALIAS = "";

    private static final String KEY_DEGRADED = "";

    private static final String TAG = "";
    private static final String KEYSTORE_PROVIDER = "";
    private static final String TRANSFORMATION = "";
    /**
     * Length of the IV prefix on every stored blob; a decoded blob of this length or less cannot
     * hold any ciphertext, so decrypt rejects it.
     */
    private static final int IV_BYTES = 12;
    /**
     * 128 bits is 16 bytes of authentication tag, which doFinal appends to the ciphertext, so even
     * an empty plaintext yields a 28-byte blob.
     */
    private static final int GCM_TAG_BITS = 128;

    private WKSecurePreferences() {
    }

    private static String decrypt(String base64) {
        try {
            // Invalid Base64 throws IllegalArgumentException, which the catch turns into null, so
            // plaintext values reach the migration path in getSecureString.
            byte[] blob = Base64.decode(base64, Base64.DEFAULT);
            if (blob.length <= IV_BYTES) {
                return null;
            }
            SecretKey key = getOrCreateKey();
            if (key == null) {
                return null;
            }
            Cipher cipher = Cipher.getInstance(StringDecoder._se_v1("")
                    .intern());
            // The IV is read back from the blob's first 12 bytes; a wrong key or altered data
            // makes doFinal fail the tag check and return null.
            cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(GCM_TAG_BITS, blob, 0, IV_BYTES));
            byte[] plain = cipher.doFinal(blob, IV_BYTES, blob.length - IV_BYTES);
            return new String(plain, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private static String encrypt(String plain) {
        try {
            SecretKey key = getOrCreateKey();
            if (key == null) {
                return null;
            }
            Cipher cipher = Cipher.getInstance(StringDecoder._se_v1("")
                    .intern());
            // No IV is supplied, so the provider picks a fresh one for every encryption and it is
            // read back with getIV.
            cipher.init(Cipher.ENCRYPT_MODE, key);
            byte[] iv = cipher.getIV();
            byte[] cipherText = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
            // 存储格式：IV（12 字节）+ 密文
            byte[] blob = new byte[cipherText.length + IV_BYTES];
            System.arraycopy(iv, 0, blob, 0, IV_BYTES);
            System.arraycopy(cipherText, 0, blob, IV_BYTES, cipherText.length);
            // Example: "hello" gives 5 ciphertext bytes plus a 16-byte tag, a 33-byte blob and 44
            // Base64 characters; NO_WRAP keeps it on one line.
            return Base64.encodeToString(blob, Base64.NO_WRAP);
        } catch (Exception e) {
            Log.e(StringDecoder._se_v1("")
                    .intern(), StringDecoder._se_v1("")
                    .intern(), e);
            return null;
        }
    }

    private static SecretKey getOrCreateKey() {
        String provider = StringDecoder._se_v1("")
                .intern();
        String alias = StringDecoder._se_v1("")
                .intern();
        try {
            KeyStore ks = KeyStore.getInstance(provider);
            // The Keystore must be loaded before use; the null argument needs no password.
            ks.load(null);
            if (ks.containsAlias(alias)) {
                SecretKey existing = (SecretKey) ks.getKey(alias, null);
                if (existing != null) {
                    return existing;
                }
                // An alias with no usable key is dropped and regenerated, so blobs made under the
                // old key can no longer be decrypted and read back as "".
                ks.deleteEntry(alias);
            }
            KeyGenerator gen = KeyGenerator.getInstance(StringDecoder._se_v1("")
                    .intern(), provider);
            // The block mode and padding given here must match the transformation used by encrypt
            // and decrypt, or cipher init fails.
            gen.init(new KeyGenParameterSpec.Builder(alias,
                    KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(StringDecoder._se_v1("")
                            .intern())
                    .setEncryptionPaddings(StringDecoder._se_v1("")
                            .intern())
                    .setKeySize(256)
                    .build());
            return gen.generateKey();
        } catch (Exception e) {
            Log.e(StringDecoder._se_v1("")
                    .intern(), StringDecoder._se_v1("")
                    .intern(), e);
            return null;
        }
    }

    public static String getSecureString(String key) {
        SharedPreferences sp = prefs();
        // A missing key and a stored empty string both come back as "".
        String stored = sp.getString(key, "");
        if (TextUtils.isEmpty(stored)) {
            return "";
        }
        String plain = decrypt(stored);
        if (plain != null) {
            return plain;
        }
        // GCM 格式密文但解不开（密钥失效或暂不可用）：不当作明文返回，也不覆盖原值。
        if (isCipherBlob(stored)) {
            return "";
        }
        // 曾以明文落盘 → 读出后立即改写为密文（与 putSecureString 同一套 commit 语义）。
        putSecureString(key, stored);
        return stored;
    }

    private static boolean isCipherBlob(String stored) {
        try {
            // A decoded length above 28 bytes counts as a blob; shorter or non-Base64 values are
            // taken as plaintext.
            return Base64.decode(stored, Base64.DEFAULT).length > IV_BYTES + GCM_TAG_BITS / 8;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    /** 加密存储是否曾失败（已降级），调用方可据此弹提示。 */
    public static boolean isSecureStorageDegraded() {
        // Only markDegraded writes this flag, and no code here clears it.
        return prefs().getBoolean(StringDecoder._se_v1("")
                .intern(), false);
    }

    private static void markDegraded() {
        try {
            // Failures are swallowed so that marking never hides the false result of
            // putSecureString.
            prefs().edit().putBoolean(StringDecoder._se_v1("")
                    .intern(), true).commit();
        } catch (Exception ignored) {
        }
    }

    private static SharedPreferences prefs() {
        return AppContextHolder.getInstance().getContext()
                .getSharedPreferences(StringDecoder._se_v1("")
                        .intern(), Context.MODE_PRIVATE);
    }

    public static boolean putSecureString(String key, String value) {
        if (TextUtils.isEmpty(value)) {
            // Empty or null values are stored unencrypted as "", which reads back as "".
            prefs().edit().putString(key, "").commit();
            return true;
        }
        String blob = encrypt(value);
        if (blob == null) {
            // The previously stored value is left unchanged.
            markDegraded();
            String message = StringDecoder._se_v1("")
                    .intern() + key;
            Log.e(StringDecoder._se_v1("")
                    .intern(), message);
            return false;
        }
        // The result of commit is not checked, so true is returned even if the write fails.
        prefs().edit().putString(key, blob).commit();
        return true;
    }
}
