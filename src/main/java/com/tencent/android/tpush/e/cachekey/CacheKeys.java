/*
 * Builds typed descriptors for CacheHelper entries. Each method returns a CacheHelper.Key whose
 * first two arguments are decoded by StringDecoder._se_v1 and whose third argument has the key's
 * own type. The methods share no state and can be called in any order.
 */
package com.tencent.android.tpush.e.cachekey;

import apkmanager.stringen.v1.StringDecoder;

import com.tencent.tpns.baseapi.base.util.CacheHelper;

public class CacheKeys {

    /**
     * -----  string key -----
     */

    public static CacheHelper.Key<String> stringKey() {
        // intern() returns the canonical copy of each decoded string. Equal strings from repeated
        // calls share one instance, even though every call builds a new Key.
        return new CacheHelper.Key<String>(StringDecoder._se_v1("").intern(),
                StringDecoder._se_v1("").intern(),
                "");
    }

    public static CacheHelper.Key<String> recordKey(String suffix) {
        // The caller's suffix is placed in front of the decoded text, so suffix "a" gives "a"
        // followed by that text. A null suffix becomes "null" through Java string concatenation.
        return new CacheHelper.Key<String>(StringDecoder._se_v1("").intern(),
                suffix + StringDecoder._se_v1("").intern(),
                "");
    }

    public static CacheHelper.Key<String> otherStringKey() {
        return new CacheHelper.Key<String>(StringDecoder._se_v1("").intern(),
                StringDecoder._se_v1("").intern(),
                "");
    }

    /**
     * -----  int key -----
     */
    public static CacheHelper.Key<Integer> intKey() {
        return new CacheHelper.Key<Integer>(StringDecoder._se_v1("").intern(),
                StringDecoder._se_v1("").intern(), 0);
    }

    /**
     * -----  boolean key -----
     */

    public static CacheHelper.Key<Boolean> falseBooleanKey() {
        return new CacheHelper.Key<Boolean>(StringDecoder._se_v1("").intern(),
                StringDecoder._se_v1("").intern(),
                false);
    }

    public static CacheHelper.Key<Boolean> trueBooleanKey() {
        return new CacheHelper.Key<Boolean>(StringDecoder._se_v1("").intern(),
                StringDecoder._se_v1("").intern(),
                true);
    }

    /**
     * -----  int key -----
     */

    public static CacheHelper.Key<Integer> intKeyTwo() {
        // This has the same type and third value 0 as intKey, intKeyThree and intKeyFour, so only
        // the decoded strings tell these keys apart.
        return new CacheHelper.Key<Integer>(StringDecoder._se_v1("").intern(),
                StringDecoder._se_v1("").intern(),
                0);
    }

    /**
     * -----  boolean key -----
     */
    public static CacheHelper.Key<Boolean> trueBooleanKeyTwo() {
        return new CacheHelper.Key<Boolean>(StringDecoder._se_v1("").intern(),
                StringDecoder._se_v1("").intern(),
                true);
    }


    public static CacheHelper.Key<Long> timestampKey(String suffix) {
        // Appending "" leaves the second string equal to the suffix itself, or "null" when the
        // suffix is null.
        return new CacheHelper.Key<Long>(StringDecoder._se_v1("").intern(), suffix + "",
                0L);
    }


    public static CacheHelper.Key<Integer> intKeyThree() {
        return new CacheHelper.Key<Integer>(StringDecoder._se_v1("").intern(),
                StringDecoder._se_v1("").intern(), 0);
    }

    public static CacheHelper.Key<Boolean> suffixedBooleanKey(String namespace) {
        // As in recordKey, the namespace is prefixed to the decoded text and a null namespace
        // gives "null".
        return new CacheHelper.Key<Boolean>(StringDecoder._se_v1("").intern(),
                namespace + StringDecoder._se_v1("").intern(), false);
    }

    public static CacheHelper.Key<Integer> intKeyFour() {
        return new CacheHelper.Key<Integer>(StringDecoder._se_v1("").intern(),
                StringDecoder._se_v1("").intern(), 0);
    }

}
