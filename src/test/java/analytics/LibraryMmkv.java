package analytics;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;

import com.tencent.mmkv.MMKV;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;

import org.robolectric.RuntimeEnvironment;

/**
 * MMKV answers a read of a key that holds a value of another type with the default; the stand-in keeps its values
 * in SharedPreferences, which throw instead. The code's hidden keys all come out as "" here, so that one key holds
 * values of several types: the analytics tests run MMKV over preferences that answer as the library does.
 */
public final class LibraryMmkv {

    public static void install() {
        MMKV.initialize(new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public Context getApplicationContext() {
                return this;
            }

            @Override
            public SharedPreferences getSharedPreferences(String name, int mode) {
                final SharedPreferences prefs = super.getSharedPreferences(name, mode);
                return (SharedPreferences) Proxy.newProxyInstance(SharedPreferences.class.getClassLoader(),
                        new Class<?>[]{SharedPreferences.class}, (proxy, method, args) -> {
                            try {
                                return method.invoke(prefs, args);
                            } catch (InvocationTargetException e) {
                                if (e.getCause() instanceof ClassCastException) {
                                    return args[1];
                                }
                                throw e.getCause();
                            }
                        });
            }
        });
    }

    public static void uninstall() throws Exception {
        Field appContext = MMKV.class.getDeclaredField("appContext");
        appContext.setAccessible(true);
        appContext.set(null, null);
    }
}
