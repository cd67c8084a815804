/*
 * Shared analytics singleton that hands initialisation, event reports and report-listener
 * registration straight to EventTracker. It also fans lifecycle notifications out to
 * LifecycleListener values held in an Integer-keyed map, and stores a counter in MmkvStore.
 */
package app.analytics;

import android.app.Activity;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.ad.splash.AdSplashView;
import app.asset.loader.LogUtils;
import app.asset.loader.MmkvStore;
import app.sync.callback.event.MessageCallback;
import app.task.singleton.Singleton;
import tracking.event.EventTracker;

import java.util.HashMap;

public class Analytics2 extends Singleton {

    public final HashMap<Integer, LifecycleListener> listeners = new HashMap<>();

    public Analytics2() {
        new HashMap<>();
        new HashMap<>();
    }

    /**
     * Relies on Singleton keeping one instance per class; the cast is valid because the Analytics2
     * class is passed.
     */
    public static Analytics2 getSharedInstance() {
        return (Analytics2) getInstance(Analytics2.class);
    }

    public void init() {
        EventTracker.getInstance().loadState();
    }

    public void addListener(MessageCallback listener) {
        EventTracker.getInstance().setReportListener(listener);
    }

    /**
     * Forwards the name and parameter map to EventTracker unchanged.
     */
    public void event(String eventName, HashMap<String, String> params) {
        EventTracker.getInstance().reportEvent(eventName, params);
    }

    public void onActivityShown(Activity activity) {
        // Acts only when the shown activity's local class name matches the splash activity name
        // from AdSplashView and at least one listener is held; otherwise nothing is logged or
        // called.
        if (activity != null && TextUtils.equals(activity.getLocalClassName(),
                AdSplashView.getInstance().getSplashActivityName()) && this.listeners.size() > 0) {
            LogUtils.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 234), HexDecryptUtils.decrypt(new byte[]{}, 51));
            for (LifecycleListener listener : this.listeners.values()) {
                listener.onActivityShown();
            }
        }
    }

    /**
     * Calls every held listener in the map's iteration order, which HashMap does not fix.
     */
    public void notifyForeground() {
        if (this.listeners.size() > 0) {
            for (LifecycleListener listener : this.listeners.values()) {
                listener.onForeground();
            }
        }
    }

    public void notifyBackground() {
        if (this.listeners.size() > 0) {
            for (LifecycleListener listener : this.listeners.values()) {
                listener.onBackground();
            }
        }
    }

    public void notifyDestroyed() {
        if (this.listeners.size() > 0) {
            for (LifecycleListener listener : this.listeners.values()) {
                listener.onDestroyed();
            }
        }
    }

    /**
     * Stores the count as an int, unlike the string values used elsewhere.
     */
    public void saveCounter(int count) {
        MmkvStore.putInt(Base64DecryptUtils.decrypt(new byte[]{}, 183), count);
    }


}
