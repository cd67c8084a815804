/*
 * Gets an identifier string by reflectively calling a static method that takes a Context, on a
 * class named by a constant. It returns null whenever the class or method is absent or the call
 * fails.
 */
package app.support.core;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.lang.reflect.Method;

public class OaidLoader {

    public static String loadOaid(Context context) {
        String className = Base64DecryptUtils.decrypt(new byte[]{}, 68);
        String oaid = null;

        try {
            Class<?> classType = Class.forName(className);

            String methodName = HexDecryptUtils.decrypt(new byte[]{}, 203);
            Method method = classType.getMethod(methodName, Context.class);
            // The receiver is null because the method is static. A result that is not a String
            // throws ClassCastException, which is caught and leaves oaid null.
            Object res = method.invoke(null, context);
            oaid = (String) res;
            // The inner try keeps a logging failure from discarding a value already obtained.
            try {
                AdLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 182), Base64DecryptUtils.decrypt(new byte[]{}, 39) + oaid);
            } catch (Exception ignore) {
            }
        } catch (Exception ignore) {
        }
        return oaid;
    }
}
