/*
 * Reads system-level values through reflection, gated by a one-time check that a reflectively
 * invoked method returns an expected string. isMethodFlagSet caches that check in methodFlag and
 * treats any failure as false. When the flag is false, getCachedName returns an empty string and
 * getSecureSettingInt returns -1. When it is true, getCachedName reads a fixed key through
 * readPropertyByReflection and caches the answer in cachedName. Neither cache is locked, so
 * concurrent first calls may repeat a lookup.
 */
package com.qq.e.comm.plugin.util;

import android.provider.Settings;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.core.AdEnvironment;

import java.lang.reflect.Method;

public class SystemPropertyReader {
    public static String cachedName;
    public static Boolean methodFlag;

    public SystemPropertyReader() {
        super();
    }

    public static String getCachedName() {
        String name = SystemPropertyReader.cachedName;
        if(name == null) {
            if(SystemPropertyReader.isMethodFlagSet()) {
                name = Base64DecryptUtils.decrypt(new byte[0], 157);
            }
            else {
                // The empty string is non-null, so once cached the gate is never checked again for
                // the name.
                SystemPropertyReader.cachedName = "";
                return "";
            }

            // Whatever comes back is cached, including the default. If the invoked method returns
            // null, cachedName stays null and a later call retries.
            name = SystemPropertyReader.readPropertyByReflection(name, Base64DecryptUtils.decrypt(new byte[0], 78));
            SystemPropertyReader.cachedName = name;
        }

        return name;
    }

    public static String readPropertyByReflection(String key, String defaultValue) {
        // A null or empty key skips reflection and returns defaultValue directly.
        if(!TextUtils.isEmpty(key)) {
            String className = Base64DecryptUtils.decrypt(new byte[0], 196);
            String result;
            try {
                Class targetClass = Class.forName(className);
                String methodName = Base64DecryptUtils.decrypt(new byte[0], 158);
                Method method = targetClass.getDeclaredMethod(methodName, String.class);

                // The Class object is passed as the receiver, which reflection ignores for a
                // static method. An instance method would throw here and fall back to
                // defaultValue.
                result = (String)method.invoke(targetClass, key);
            }
            catch(Throwable e) {
                Logger.log(Base64DecryptUtils.decrypt(new byte[0], 195) + e.getMessage());
                return defaultValue;
            }

            // The debug log has its own try, so a logging failure still returns the value looked
            // up above.
            try {
                Logger.debug(HexDecryptUtils.decrypt(new byte[0], 12) + result, new Object[0]);
            }
            catch(Throwable e) {
                Logger.log(Base64DecryptUtils.decrypt(new byte[0], 195) + e.getMessage());
            }

            return result;
        }

        return defaultValue;
    }

    public static int getSecureSettingInt() {
        // getInt returns -1 if the key is missing, matching the -1 returned when the flag is
        // false.
        return SystemPropertyReader.isMethodFlagSet() ? Settings.Secure
                .getInt(AdEnvironment.getInstance().getContext().getContentResolver(), Base64DecryptUtils.decrypt(new byte[0], 119), -1) : -1;
    }

    public static boolean isMethodFlagSet() {
        Boolean flag = SystemPropertyReader.methodFlag;
        if(flag == null) {
            try {
                Class targetClass = Class.forName(HexDecryptUtils.decrypt(new byte[0], 117));
                String methodName = Base64DecryptUtils.decrypt(new byte[0], 55);
                Method method = targetClass.getMethod(methodName);
                method.setAccessible(true);
                String expected = HexDecryptUtils.decrypt(new byte[0], 161);
                // equals is called on the expected string, so a null return from the method gives
                // false instead of throwing.
                SystemPropertyReader.methodFlag = Boolean.valueOf(expected.equals(method.invoke(targetClass)));
            }
            catch(Exception e) {
                // Any lookup or invoke failure fixes the flag to false for the rest of the
                // process.
                SystemPropertyReader.methodFlag = Boolean.FALSE;
            }

            flag = SystemPropertyReader.methodFlag;
        }

        return flag.booleanValue();
    }

}
