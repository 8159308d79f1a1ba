/*
 * Finds out, once per process, which optional vendor push integration is present and usable, and
 * calls into it by reflection. getVendorCode and isOtherPushAvailable each work out their result
 * on the first call and keep it in a static field, then return that cached value on later calls.
 * invokeStaticMethod and checkPushClass do the reflective lookups, and they log failures instead
 * of throwing.
 */
package com.tencent.android.tpush.channel;

import android.content.Context;

import apkmanager.stringen.v1.H185bfd96;

import com.tencent.android.tpush.logging.TLogger;
import com.tencent.tpns.baseapi.base.util.ChannelUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class OtherPushSupport{

    /**
     * isOtherPushAvailable probes these candidates in array order, and the first one that loads
     * and passes checkPushClass wins.
     */
    private static final String[] pushClassNames = {
            H185bfd96._se_v1("").intern(),
            H185bfd96._se_v1("").intern()
    };
    private static int matchedIndex = -2; // -2表示还没查找；-1表示没有找到；0表示找到第一个类名；1表示找到第二个类名；...

    private static String matchedClassName = null;
    /**
     * -1 means not computed yet; after that it holds 4, 2 or 0, as set by getVendorCode.
     */
    private static int vendorCode = -1;

    public static int getVendorCode() {
       if(vendorCode == -1){
           // Only Huawei or Honor brand devices are probed: if the first class loads the code is
           // 4, otherwise if the second loads it is 2, otherwise 0, and the value is never
           // recomputed.
           if(ChannelUtils.isBrandHuaWei()|| ChannelUtils.isBrandHonor()){
               try{
                   Class.forName(H185bfd96._se_v1("").intern());
                   vendorCode = 4;
               }catch (Throwable t){//一个异常表示没有找到
                   try{
                       Class.forName(H185bfd96._se_v1("").intern());
                       vendorCode = 2;
                   }catch (Throwable e){//一个异常表示没有找到
                       vendorCode = 0;
                   }
               }
           }else{
               vendorCode = 0;
           }
       }
       return vendorCode;
    }

    /**
     * 调用第三方类下面的静态方法
     * @param context
     * @param fullClazzName
     */
    private static void invokeStaticMethod(Context context, String matchedClazzName, String fullClazzName) {
        try {
            Class<?> aClass = Class.forName(fullClazzName);
            Class<?>[] cls = {Context.class, String.class};
            Method method = aClass.getMethod(H185bfd96._se_v1("").intern(), cls);
            // The static method ignores the receiver, so aClass only fills that argument slot.
            method.invoke(aClass, context, matchedClazzName);
        } catch (Throwable e) {
            String msg = H185bfd96._se_v1("").intern() + e;
            TLogger.ww(H185bfd96._se_v1("").intern(), msg);
        }
    }

    public static boolean isOtherPushAvailable(Context context) {

        // The search runs once: a hit stores its index and class name, and a miss stores -1 so
        // later calls return false without probing again.
        if(matchedIndex == -2) {
            for(int i = 0; i < pushClassNames.length; i++) {
                try {
                    Class.forName(pushClassNames[i]);
                    if (checkPushClass(context, pushClassNames[i])) {
                        matchedIndex = i;
                        matchedClassName = pushClassNames[i];
                        return true;
                    } else {
                        continue;
                    }
                } catch (ClassNotFoundException classNotFoundException) {
                    continue;
                }
            }
            matchedIndex = -1;
        }

        return (matchedIndex > -1);
    }

    public static boolean checkPushClass(Context context, String fullClazzName) {
        String TAG = H185bfd96._se_v1("").intern();
        try {
            TLogger.ii(TAG, H185bfd96._se_v1("").intern() + fullClazzName);
            Class<?> aClass = Class.forName(fullClazzName);
            Class<?>[] cls = {Context.class};
            Method method = aClass.getMethod(H185bfd96._se_v1("").intern(), cls);
            // A null return fails unboxing and falls into the Throwable handler, which gives
            // false.
            return (Boolean) method.invoke(aClass, context);
        } catch (InvocationTargetException e) {
            Throwable throwable = e.getCause();
            TLogger.ee(TAG, H185bfd96._se_v1("").intern() + throwable.getMessage());
            throwable.printStackTrace();
        } catch (Throwable e) {
            TLogger.ee(TAG, H185bfd96._se_v1("").intern() + e);
        }
        return false;
    }

    /**
     * VIP_TAG is passed on as the String argument of the reflected call.
     */
    public static void invokeDefaultPushClass(Context context, String VIP_TAG) {
        invokeStaticMethod(context, VIP_TAG, H185bfd96._se_v1("").intern());
    }

}
