/*
 * Provides a static helper that hashes a string and returns the digest as lowercase hex, plus a
 * lazily created single instance that wraps Android Base64 decoding and encoding with the NO_WRAP
 * flag, so no line breaks are added. The hash helper needs no instance, while the Base64 methods
 * are reached through getInstance.
 */
package com.chat.base.utils;

import android.util.Base64;

import apkmanager.stringen.v1.StringDecoder;

import java.security.MessageDigest;

public class CodecUtil {

    public static String hashHex(String data) {
        String result = "";
        try {
            // getBytes uses the platform default charset, so the same text can hash differently
            // under another default encoding.
            byte[] src = data.getBytes();
            byte[] dest =
                    MessageDigest.getInstance(StringDecoder._se_v1("").intern()).digest(src);
            StringBuilder stringBuilder = new StringBuilder();
            for (byte aByte : dest) {
                // Masking with 0xFF turns a signed byte into 0..255 so toHexString gives one or
                // two digits, e.g. byte -1 becomes 255 and prints as ff.
                int number = aByte & 0xFF;
                String hexString = Integer.toHexString(number);
                // Single-digit values get a leading zero, e.g. 10 prints as a and is written as
                // 0a, so each byte adds exactly two characters.
                if (hexString.length() < 2) {
                    stringBuilder.append(0);
                }
                stringBuilder.append(hexString);
            }
            result = stringBuilder.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    public static CodecUtil getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public byte[] base64Decode(String original) {
        return android.util.Base64.decode(original, Base64.NO_WRAP);
    }

    public String base64Encode(byte[] binaryData) {
        return android.util.Base64.encodeToString(binaryData, Base64.NO_WRAP);
    }

    private CodecUtil() {}

    /**
     * The holder class is initialized on the first getInstance call, so the single instance is
     * created once, under the JVM class-initialization lock.
     */
    private static abstract class InstanceHolder {
        static final CodecUtil INSTANCE = new CodecUtil();
    }

}
