// Stand-in for the push SDK's CacheManager (not served): only the members its pieces call.
package com.tencent.android.tpush.service.cache;

public class CacheManager {
    public static String findValidPackageByAccessid(long a0) {
        return null;
    }

    public static com.tencent.android.tpush.data.RegisterEntity getRegisterInfoByPkgName(java.lang.String a0) {
        return null;
    }
}
