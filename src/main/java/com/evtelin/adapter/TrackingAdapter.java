/*
 * Passes the AnalyticsPlugin callbacks on to the SessionTracker singleton, fetching it with
 * getInstance() on each call. Application hooks initialise the tracker and record the first
 * launch. Activity hooks mark the session active, handle pause and resume, and flush on destroy.
 * The three level callbacks become trackEventDetail calls that differ only in their leading code.
 * Both string event overloads end in event(Context, String, HashMap), which widens the map and
 * calls trackEvents. The purchase, bonus, profile and several other callbacks have empty bodies,
 * so their data is not recorded here.
 */
package com.evtelin.adapter;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import sdk.core.analytics.AnalyticsPlugin;
import analytics.session.SessionTracker;

import java.util.HashMap;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

public class TrackingAdapter extends AnalyticsPlugin {

    /**
     * Static, so it can be called without an adapter instance; the map goes to trackEvent
     * unchanged.
     */
    public static void trackEvents(String eventId, Map<String, Object> eventData) {
        SessionTracker.getInstance().trackEvent(eventId, eventData);
    }

    @Override
    public void applicationAttachBaseContext(Application application) {
        // Android calls attachBaseContext before onCreate, so the tracker is initialised before
        // recordFirstLaunch runs in applicationOnCreate.
        SessionTracker.getInstance().init(application);
    }

    @Override
    public void applicationOnCreate(Application application) {
        SessionTracker.getInstance().recordFirstLaunch();
    }

    @Override
    public void bonus(double money, int source) {
    }

    @Override
    public void bonus(String item, int count, double price, int source) {
    }

    @Override
    public void buy(String item, int count, double price) {
    }

    @Override
    public void event(Context context, String eventId) {
        // With an empty value, the isEmpty check in the string overload adds no entry, so the
        // event is sent with an empty parameter map.
        event(context, eventId, "");
    }

    @Override
    public void eventValue(Context context, String eventId, HashMap<String, String> params, int value) {
    }

    @Override
    public void failLevel(String level, String detail) {
        // The leading code tells the level outcomes apart: -1 here for fail, 1 for finish and 0
        // for start.
        SessionTracker.getInstance().trackEventDetail(-1, level, detail);
    }

    @Override
    public void finishLevel(String level, String detail) {
        SessionTracker.getInstance().trackEventDetail(1, level, detail);
    }

    @Override
    public boolean init(Context context) {
        // Returns true whatever flushPending does; no failure is reported to the caller.
        SessionTracker.getInstance().flushPending();
        return true;
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onCreate(Activity activity) {
        SessionTracker.getInstance().markActive();
    }

    @Override
    public void onDestroy(Activity activity) {
        SessionTracker.getInstance().flush();
    }

    @Override
    public void onPause(Activity activity) {
        SessionTracker.getInstance().onActivityPause(activity);
    }

    @Override
    public void onResume(Activity activity) {
        SessionTracker.getInstance().onActivityResume(activity);
    }

    @Override
    public void pay(double d, double d2, int i) {
    }

    @Override
    public void pay(double d, String str, int i, double d2, int i2) {
    }

    @Override
    public void profileSignIn(String userId) {
    }

    @Override
    public void profileSignIn(String userId, String provider) {
    }

    @Override
    public void profileSignOff() {
    }

    @Override
    public void setAccountId(String userId) {
        // The account id is stored through saveKey.
        SessionTracker.getInstance().saveKey(userId);
    }

    @Override
    public void setDebugMode(boolean debug) {
    }

    @Override
    public void setOpenGLContext(GL10 gl10) {
    }

    @Override
    public void setPlayerLevel(int level) {
    }

    @Override
    public void startLevel(String level) {
        SessionTracker.getInstance().trackEventDetail(0, level, "");
    }

    @Override
    public void trackCommonParameter(Map<String, Object> params) {
        SessionTracker.getInstance().reportCustom(params);
    }

    @Override
    public void trackCustomParameter(String params) {
        SessionTracker.getInstance().setTag(params);
    }

    @Override
    public void use(String item, int count, double price) {
    }

    @Override
    public void event(Context context, String key, String value) {
        // Catches Throwable, so a failure while building or tracking the event is printed and not
        // passed to the caller.
        try {
            HashMap<String, String> params = new HashMap<>();
            // The key also serves as the parameter name: ("open", "x") gives {open=x}, while
            // ("open", "") or ("open", null) gives {}.
            if (!TextUtils.isEmpty(value)) {
                params.put(key, value);
            }
            event(context, key, params);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    @Override
    public void event(Context context, String eventId, HashMap<String, String> params) {
        try {
            HashMap<String, Object> objMap = new HashMap<>();
            // putAll copies the String values into an Object-valued map, because a
            // HashMap<String,String> cannot be passed as Map<String,Object>; a null params throws
            // and is caught below.
            objMap.putAll(params);
            trackEvents(eventId, objMap);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }
}
