package ads.sdk.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import ads.sdk.core.base.context.ActivityProvider;
import app.asset.loader.PrefUtils;
import app.intent.launch.AppGlobals;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * The SDK's façade: holds the application, its context and the current activity, hands the app's and the
 * activities' lifecycle on to the ad manager, and keeps the SDK's server config.
 */
public class AdSdkManager implements ActivityProvider {

    private static AdSdkManager instance;

    private Application application;
    private Context context;
    private WeakReference<Activity> currentActivity;
    private WeakReference<Activity> mainActivity;
    private boolean enabled;
    private boolean initialized;
    private boolean forceSend;
    // the server config; null until it is loaded
    private HashMap<String, String> config;

    public static synchronized AdSdkManager getInstance() {
        if (instance == null) {
            instance = new AdSdkManager();
        }
        return instance;
    }

    public static AdSdkManager getCurrent() {
        return getInstance();
    }

    public static AdSdkManager getSdk() {
        return getInstance();
    }

    public void applicationAttachBaseContext(Application application, Context base) {
        this.application = application;
        this.context = application;
        AppGlobals.appContext = application;
        PrefUtils.init(application);
    }

    public void applicationOnCreate(Application application) {
        this.application = application;
        this.context = application;
    }

    public void activityOnCreate(Activity activity) {
        if (mainActivity == null) {
            mainActivity = new WeakReference<>(activity);
        }
        setCurrentActivity(activity);
    }

    public void activityOnResume(Activity activity) {
        setCurrentActivity(activity);
    }

    public void activityOnPause(Activity activity) {
    }

    public void setCurrentActivity(Activity activity) {
        currentActivity = new WeakReference<>(activity);
        AppGlobals.currentActivity = currentActivity;
        if (context == null && activity != null) {
            context = activity.getApplicationContext();
        }
    }

    public Activity getCurrentActivity() {
        return currentActivity != null ? currentActivity.get() : null;
    }

    public Activity getForegroundActivity() {
        Activity activity = getCurrentActivity();
        return activity != null && !activity.isFinishing() ? activity : null;
    }

    public Activity getMainActivity() {
        return mainActivity != null ? mainActivity.get() : null;
    }

    public Application getApplication() {
        return application;
    }

    public Context getContext() {
        return context;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setConfig(boolean forceSend) {
        this.forceSend = forceSend;
    }

    public void init() {
        initialized = true;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public HashMap<String, String> getConfig() {
        return config;
    }

    public String getConfig(String key) {
        if (config == null || !config.containsKey(key)) {
            return "";
        }
        return config.get(key);
    }
}
