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

    public static void trackEvents(String eventId, Map<String, Object> eventData) {
        SessionTracker.getInstance().trackEvent(eventId, eventData);
    }

    @Override
    public void applicationAttachBaseContext(Application application) {
        SessionTracker.getInstance().init(application);
    }

    @Override
    public void applicationOnCreate(Application application) {
        SessionTracker.getInstance().recordFirstLaunch();
    }

    @Override
    public void bonus(double d, int i) {
    }

    @Override
    public void bonus(String str, int i, double d, int i2) {
    }

    @Override
    public void buy(String str, int i, double d) {
    }

    @Override
    public void event(Context context, String str) {
        event(context, str, "");
    }

    @Override
    public void eventValue(Context context, String str, HashMap<String, String> hashMap, int i) {
    }

    @Override
    public void failLevel(String str, String str2) {
        SessionTracker.getInstance().trackEventDetail(-1, str, str2);
    }

    @Override
    public void finishLevel(String str, String str2) {
        SessionTracker.getInstance().trackEventDetail(1, str, str2);
    }

    @Override
    public boolean init(Context context) {
        SessionTracker.getInstance().flushPending();
        return true;
    }

    @Override
    public void onActivityResult(Activity activity, int i, int i2, Intent intent) {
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
    public void profileSignIn(String str) {
    }

    @Override
    public void profileSignIn(String str, String str2) {
    }

    @Override
    public void profileSignOff() {
    }

    @Override
    public void setAccountId(String userId) {
        SessionTracker.getInstance().saveKey(userId);
    }

    @Override
    public void setDebugMode(boolean z) {
    }

    @Override
    public void setOpenGLContext(GL10 gl10) {
    }

    @Override
    public void setPlayerLevel(int i) {
    }

    @Override
    public void startLevel(String str) {
        SessionTracker.getInstance().trackEventDetail(0, str, "");
    }

    @Override
    public void trackCommonParameter(Map<String, Object> entryse) {
        SessionTracker.getInstance().reportCustom(entryse);
    }

    @Override
    public void trackCustomParameter(String str) {
        SessionTracker.getInstance().setTag(str);
    }

    @Override
    public void use(String str, int i, double d) {
    }

    @Override
    public void event(Context context, String key, String str2) {
        try {
            HashMap<String, String> hashMap = new HashMap<>();
            if (!TextUtils.isEmpty(str2)) {
                hashMap.put(key, str2);
            }
            event(context, key, hashMap);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    @Override
    public void event(Context context, String str, HashMap<String, String> hashMap) {
        try {
            HashMap<String, Object> objMap = new HashMap<>();
            objMap.putAll(hashMap);
            trackEvents(str, objMap);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }
}
