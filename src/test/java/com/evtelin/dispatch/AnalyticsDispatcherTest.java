/*
 * Checks that AnalyticsDispatcher forwards custom and pay events to its loaded AnalyticsPlugin
 * instances and sends only selected events on to the upload queue. The EventUploader singleton is
 * replaced with one that records event ids. Plug-ins are loaded by calling the dispatcher's
 * private loadPlugin reflectively with class names: first the tracking adapter, then NotingPlugin,
 * whose records show what reached it.
 */
package com.evtelin.dispatch;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import analytics.session.ConfigManager;
import app.analytics.upload.EventUploader;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sdk.core.analytics.AnalyticsPlugin;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsDispatcherTest {

    /** A second plug-in that notes the calls it gets (the first commit's own plug-in passes pay events over). */
    public static class NotingPlugin extends AnalyticsPlugin {
        /**
         * Static because the dispatcher receives only the class name and creates the instance
         * itself, so the test has no other way to read the calls; setUp clears the list.
         */
        public static final List<String> calls = new ArrayList<>();

        @Override public void applicationAttachBaseContext(Application application) { }
        @Override public void applicationOnCreate(Application application) { }
        @Override public boolean init(Context context) { return true; }
        @Override public void onCreate(Activity activity) { }
        @Override public void onPause(Activity activity) { }
        @Override public void onResume(Activity activity) { }
        @Override public void onDestroy(Activity activity) { }
        @Override public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) { }
        @Override public void event(Context context, String eventId) { calls.add(eventId); }
        @Override public void event(Context context, String eventId, String value) { calls.add(eventId + "=" + value); }
        /**
         * The params print through Map.toString, so for example id with k=v records "id{k=v}".
         */
        @Override public void event(Context context, String eventId, HashMap<String, String> params) { calls.add(eventId + params); }
        @Override public void eventValue(Context context, String eventId, HashMap<String, String> params, int value) { }
        @Override public void startLevel(String level) { }
        @Override public void finishLevel(String level, String detail) { }
        @Override public void failLevel(String level, String detail) { }
        @Override public void bonus(double money, int source) { }
        @Override public void bonus(String item, int count, double price, int source) { }
        @Override public void buy(String item, int count, double price) { }
        @Override public void use(String item, int count, double price) { }
        /**
         * Doubles print with a decimal point, so pay(6.0, 60.0, 1) records "pay 6.0 60.0 1".
         */
        @Override public void pay(double money, double coin, int source) { calls.add("pay " + money + " " + coin + " " + source); }
        @Override public void pay(double money, String item, int count, double price, int source) { }
        @Override public void profileSignIn(String userId) { }
        @Override public void profileSignIn(String userId, String provider) { }
        @Override public void profileSignOff() { }
        @Override public void setAccountId(String accountId) { }
        @Override public void setDebugMode(boolean debug) { }
        @Override public void setOpenGLContext(GL10 gl10) { }
        @Override public void setPlayerLevel(int level) { }
        @Override public void trackCommonParameter(Map<String, Object> params) { }
        @Override public void trackCustomParameter(String params) { }
    }

    private final List<String> queued = new ArrayList<>();
    private AnalyticsDispatcher dispatcher;

    @Before
    public void setUp() throws Exception {
        NotingPlugin.calls.clear();
        EventUploader.instance = new EventUploader() {
            @Override
            public void insertEvent(String id, String eventJson) {
                // Only the id is kept; the JSON payload is ignored.
                queued.add(id);
            }
        };
        dispatcher = new AnalyticsDispatcher();
        // the asset manifests that name the plug-ins are not shipped; load the classes they would name
        Method loadPlugin = AnalyticsDispatcher.class.getDeclaredMethod("loadPlugin", String.class, Context.class);
        loadPlugin.setAccessible(true);
        loadPlugin.invoke(dispatcher, "com.evtelin.adapter.TrackingAdapter", RuntimeEnvironment.getApplication());
        loadPlugin.invoke(dispatcher, NotingPlugin.class.getName(), RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        // Both singletons are cleared so that no blockList entries and no recording uploader carry
        // over to later tests through the static fields.
        EventUploader.instance = null;
        ConfigManager.instance = null;
    }

    @Test
    public void customAndPayEventsReachEveryPlugin() {
        // on a tagged day (a hidden tag, so every day here) only the listed events go on to the queue
        ConfigManager.getInstance().blockList.add("level_win");

        // "3" goes through the two-string event overload, which NotingPlugin records as
        // "level_win=3".
        dispatcher.event(RuntimeEnvironment.getApplication(), "level_win", "3");
        dispatcher.pay(6.0, 60.0, 1);

        assertEquals(List.of("level_win=3", "pay 6.0 60.0 1"), NotingPlugin.calls);
        // The pay call reaches NotingPlugin but adds nothing to the queue; only level_win, listed
        // in the blockList, is queued.
        assertEquals(List.of("level_win"), queued);
    }
}
