/*
 * Contract that each analytics back end implements: application lifecycle hooks, an init that
 * reports success, activity lifecycle callbacks, custom events with an optional value or parameter
 * map, level progress, in-game economy (bonus, buy, use, pay), account sign-in and sign-off, and
 * debug and OpenGL settings. Only onPageStart, onPageEnd and setFirstLaunchEvent have bodies, and
 * those do nothing, so a subclass may skip them; every other method must be implemented.
 */
package sdk.core.analytics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

/**
 * An analytics plug-in that com.evtelin.dispatch.AnalyticsDispatcher loads by class name and hands
 * the app's lifecycle and the game's analytics calls to.
 */
public abstract class AnalyticsPlugin {

    public abstract void applicationAttachBaseContext(Application application);

    public abstract void applicationOnCreate(Application application);

    /**
     * The boolean result tells the caller whether the plug-in started.
     */
    public abstract boolean init(Context context);

    public abstract void onCreate(Activity activity);

    public abstract void onPause(Activity activity);

    public abstract void onResume(Activity activity);

    public abstract void onDestroy(Activity activity);

    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    public abstract void event(Context context, String eventId);

    public abstract void event(Context context, String eventId, String value);

    public abstract void event(Context context, String eventId, HashMap<String, String> params);

    /**
     * Like the map form of event, with an int measure added.
     */
    public abstract void eventValue(Context context, String eventId, HashMap<String, String> params, int value);

    public abstract void startLevel(String level);

    public abstract void finishLevel(String level, String detail);

    public abstract void failLevel(String level, String detail);

    public abstract void bonus(double money, int source);

    /**
     * The item form of bonus names what was granted, how many and at what price, besides the
     * source code.
     */
    public abstract void bonus(String item, int count, double price, int source);

    public abstract void buy(String item, int count, double price);

    public abstract void use(String item, int count, double price);

    public abstract void pay(double money, double coin, int source);

    /**
     * The item form of pay also records the item bought with the payment, with its count and
     * price.
     */
    public abstract void pay(double money, String item, int count, double price, int source);

    public abstract void profileSignIn(String userId);

    public abstract void profileSignIn(String userId, String provider);

    public abstract void profileSignOff();

    public abstract void setAccountId(String accountId);

    public abstract void setDebugMode(boolean debug);

    public abstract void setOpenGLContext(GL10 gl10);

    public abstract void setPlayerLevel(int level);

    /**
     * Common parameters arrive as a map of values, custom ones as a single string.
     */
    public abstract void trackCommonParameter(Map<String, Object> params);

    public abstract void trackCustomParameter(String params);

    /**
     * Does nothing unless overridden, as do onPageEnd and setFirstLaunchEvent below.
     */
    public void onPageStart(String page) {
    }

    public void onPageEnd(String page) {
    }

    public void setFirstLaunchEvent(Context context, List<String> events) {
    }
}
