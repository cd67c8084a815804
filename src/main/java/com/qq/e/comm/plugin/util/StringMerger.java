/*
 * Joins two strings with a fixed separator, but only while their combined length stays within a
 * configured limit (default 2000). Past the limit it logs, reports an event and returns the first
 * string unchanged. The two join methods differ only in config key, log text, separator and report
 * code. isValidString passes a string to StringOps.matches with two fixed arguments.
 */
package com.qq.e.comm.plugin.util;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.core.AdEnvironment;
import com.qq.e.comm.plugin.report.ReportManager;

public class StringMerger {
    
    public static String concatBounded(String s1, String s2) {
        // If either string is null or empty, s1 is returned as is. For example,
        // concatBounded(null, "x") yields null and concatBounded("a", "") yields "a".
        if (!TextUtils.isEmpty(s1) && !TextUtils.isEmpty(s2)) {
            int maxLength = AdEnvironment.getInstance().getConfig().getInt(Base64DecryptUtils.decrypt(new byte[0], 253), 2000);
            // The separator's length is not counted. With a limit of 2000, lengths 1000 and 1000
            // are joined into something longer than 2000, while 1500 and 501 are rejected.
            if (s1.length() + s2.length() > maxLength) {
                Logger.debugWithTag(Base64DecryptUtils.decrypt(new byte[0], 63), Base64DecryptUtils.decrypt(new byte[0], 117), new Object[]{s1, s2});
                ReportManager.report(100022, null);
            }
            else {
                s1 = StringOps.concat(s1, Base64DecryptUtils.decrypt(new byte[0], 208), s2);
            }

            return s1;
        }

        return s1;
    }

    public static String concatBoundedAlt(String s1, String s2) {
        // Same rules as concatBounded, with its own config key, separator and report code 100162.
        if (!TextUtils.isEmpty(s1) && !TextUtils.isEmpty(s2)) {
            int maxLength = AdEnvironment.getInstance().getConfig().getInt(Base64DecryptUtils.decrypt(new byte[0], 171), 2000);
            if (s1.length() + s2.length() > maxLength) {
                Logger.debugWithTag(Base64DecryptUtils.decrypt(new byte[0], 245), Base64DecryptUtils.decrypt(new byte[0], 2), new Object[]{s1, s2});
                ReportManager.report(100162, null);
            }
            else {
                s1 = StringOps.concat(s1, Base64DecryptUtils.decrypt(new byte[0], 57), s2);
            }

            return s1;
        }

        return s1;
    }

    public static boolean isValidString(String s) {
        return StringOps.matches(s, HexDecryptUtils.decrypt(new byte[0], 171), Base64DecryptUtils.decrypt(new byte[0], 14));
    }
}
