package com.zenbevio.bridge;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Plays the Unity game's part at the start (the README's start command runs it): starts the launcher activity
 * under Robolectric (create, start, resume, main looper run), then calls the activity's public methods by name
 * and arity, as Unity's AndroidJavaObject.Call does, from -Dcalls="getAppName; isAdReady 1; orderPay 1"
 * (words split by blanks; a JSON object stands for a HashMap), and prints each return value. What the
 * activity sends to Unity prints through the UnityPlayer stand-in. Not named *Test: `mvn test` skips it.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHost {

    public static void main(String[] args) {
        if (System.getProperty("robolectric.usePreinstrumentedJars") == null) {
            System.setProperty("robolectric.usePreinstrumentedJars", "false");
        }
        Result result = new JUnitCore().run(UnityHost.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        // by name, as Unity finds it
        Class<? extends Activity> launcher =
                (Class<? extends Activity>) Class.forName("com.zenbevio.bridge.UnityBridgeActivity");
        Activity activity = Robolectric.buildActivity(launcher).setup().get();
        // the bridge starts its SDKs just after the first resume
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        System.out.println("started " + activity.getClass().getName());
        for (String call : System.getProperty("calls", "").split(";")) {
            String[] words = call.trim().split("\\s+");
            if (!words[0].isEmpty()) {
                System.out.println(call.trim() + " -> " + call(activity, words));
                // answers of other threads (game server, redeem codes) come back through the main looper
                for (int i = 0; i < 10; i++) {
                    shadowOf(Looper.getMainLooper()).idle();
                    Thread.sleep(50);
                }
            }
        }
    }

    static String call(Object target, String[] words) {
        List<Method> candidates = new ArrayList<>();
        for (Method method : target.getClass().getMethods()) {
            if (method.getName().equals(words[0]) && method.getParameterCount() == words.length - 1) {
                candidates.add(method);
            }
        }
        // with overloads of one arity, the one taking the fewest Strings that the words fit wins
        candidates.sort(Comparator.comparingInt(m -> count(m.getParameterTypes(), String.class)));
        for (Method method : candidates) {
            Object[] values = new Object[words.length - 1];
            try {
                for (int i = 0; i < values.length; i++) {
                    values[i] = convert(words[i + 1], method.getParameterTypes()[i]);
                }
            } catch (Exception notThisOne) {
                continue;
            }
            try {
                Object result = method.invoke(target, values);
                return method.getReturnType() == void.class ? "(void)" : show(result);
            } catch (InvocationTargetException e) {
                return "threw " + e.getCause();
            } catch (IllegalAccessException e) {
                return "threw " + e;
            }
        }
        return "no public method " + words[0] + " taking " + (words.length - 1) + " argument(s) that fit";
    }

    static int count(Class<?>[] types, Class<?> type) {
        int n = 0;
        for (Class<?> t : types) {
            n += t == type ? 1 : 0;
        }
        return n;
    }

    static Object convert(String word, Class<?> type) throws Exception {
        if (type == int.class || type == Integer.class) return Integer.parseInt(word);
        if (type == long.class || type == Long.class) return Long.parseLong(word);
        if (type == float.class || type == Float.class) return Float.parseFloat(word);
        if (type == double.class || type == Double.class) return Double.parseDouble(word);
        if (type == boolean.class || type == Boolean.class) {
            if (!word.equals("true") && !word.equals("false")) throw new IllegalArgumentException(word);
            return Boolean.parseBoolean(word);
        }
        if (type == String.class) return word;
        if (type == HashMap.class) {
            JSONObject json = new JSONObject(word);
            HashMap<String, String> map = new HashMap<>();
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, json.getString(key));
            }
            return map;
        }
        throw new IllegalArgumentException(type.getName());
    }

    static String show(Object result) {
        if (result == null || !result.getClass().isArray()) {
            return String.valueOf(result);
        }
        List<String> items = new ArrayList<>();
        for (int i = 0; i < Array.getLength(result); i++) {
            items.add(String.valueOf(Array.get(result, i)));
        }
        return items.toString();
    }
}
