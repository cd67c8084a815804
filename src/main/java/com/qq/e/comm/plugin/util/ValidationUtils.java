/*
 * Static predicates that check an ad type code, a string length and a fixed string prefix.
 */
package com.qq.e.comm.plugin.util;

import android.text.TextUtils;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.model.type.AdTypeInfo;

/*
 * 校验工具类，负责判断一些条件是否满足
 */
public class ValidationUtils {

    /*
        检查广告类型是否为特定类型
     */
    public static boolean isSpecialType(AdTypeInfo adType) {
        return adType.getCode() == 100;
    }

    /*
        检查字符串长度是否符合要求
     */
    public static boolean isValidLength(String value) {
        // Accepts lengths 1 to 12 inclusive; null and empty strings fail.
        return !TextUtils.isEmpty(value) && value.length() <= 12;
    }

    /*
        检查字符串是否满足前缀要求
     */
    public static boolean hasPrefix(String str) {
        // str must not be null, or startsWith throws.
        return str.startsWith(HexDecryptUtils.decrypt(new byte[0],80));
    }
}
