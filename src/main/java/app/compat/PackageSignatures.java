/*
 * Hashes a package's signing certificate. It reads PackageInfo with flag 64 (GET_SIGNATURES),
 * requires exactly one signature, and digests that signature's bytes with the algorithm named by
 * the decoded string. It returns null for zero or several signatures, or when no digest instance
 * can be obtained. The declared NameNotFoundException is not caught here.
 */
package app.compat;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import apkmanager.stringen.v1.StringDecoder;

import app.chat.pkg.PackageManagerHolder;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public abstract class PackageSignatures {
    public static byte[] getSignatureDigest(Context context, String packageName) throws PackageManager.NameNotFoundException {
        PackageInfo packageInfo = PackageManagerHolder.of(context).getPackageInfo2(packageName, 64);
        if (packageInfo.signatures == null || packageInfo.signatures.length != 1) {
            return null;
        }
        MessageDigest digest = getMessageDigest(StringDecoder.decode("").intern());
        if (digest != null) {
            return digest.digest(packageInfo.signatures[0].toByteArray());
        }
        return null;
    }

    /**
     * Calls getInstance up to two times and returns the first non-null instance, or null if both
     * attempts fail.
     */
    public static MessageDigest getMessageDigest(String algorithm) {
        for (int i = 0; i < 2; i++) {
            try {
                MessageDigest digest = MessageDigest.getInstance(algorithm);
                if (digest != null) {
                    return digest;
                }
            } catch (NoSuchAlgorithmException ignored) {
                // Try again.
            }
        }
        return null;
    }
}
