/*
 * Maps a config key to a type number, following one level of indirection into a local store for
 * large values, and derives checks and a display name from that number. Every public check calls
 * getTypeId. getTypeId rereads config on each call and keeps the latest result in a shared static
 * field.
 */
package com.qq.e.comm.plugin.util;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.HashMap;
import java.util.Map;

public class TypeUtils {
    public static Map<Integer,String> typeNames;
    public static Integer cachedTypeId;
    /**
     * 检查类型编号是否为4
     *
     * @param method 配置项的键
     * @return {@code true} 类型编号为4 {@code false} 否则
     */
    public static boolean isType4(String method) {
        return 4 ==  getTypeId(method);
    }
    /**
     * 读取配置中的类型编号，不小于10000时再从本地配置中取对应的值
     *
     * @param method 配置项的键
     * @return 类型编号
     */
    public static int getTypeId(String method){
        // Values of 10000 or more are used as keys into the local config store, e.g. 10005 looks
        // up key "10005" with a default of 0; the looked-up result is not checked again.
        cachedTypeId = com.qq.e.comm.plugin.core.AdEnvironment.getInstance().getConfig().getInt(method, 0);
        if (cachedTypeId >= 10000){
            cachedTypeId = com.qq.e.comm.plugin.storage.ConfigStore.getInstance().getInt(String.valueOf(cachedTypeId), 0);
        }
        return cachedTypeId;
    }

    public static String getTypeName(final String method){
        // The name map is built lazily, once; type ids other than 2, 3 and 4 give null.
        if (typeNames == null){
            typeNames = new HashMap<>();
            typeNames.put(2, HexDecryptUtils.decrypt(new byte[]{55, 118}, 118));
            typeNames.put(3,Base64DecryptUtils.decrypt(new byte[0],239));
            typeNames.put(4,Base64DecryptUtils.decrypt(new byte[0],128));
        }
        return typeNames.get(getTypeId(method));
    }


    public static boolean isOtherType(final String method){
        int typeId = getTypeId(method);
        // True for any id except 0 and 2, negatives included.
        return (typeId != 0 && typeId != 2);
    }

    public static boolean isFraction(double d) {
        // Both bounds are exclusive, so 0.0 and 1.0 return false.
        return d > 0.0 && d < 1.0;
    }

    public static boolean isZero(double d) {
        return d == 0.0;
    }

}
