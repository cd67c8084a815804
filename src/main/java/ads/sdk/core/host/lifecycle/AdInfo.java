/*
 * Bridges a host Android application's lifecycle into an ad SDK manager and a set of optional
 * components held in ComponentRegistry, calling each non-null one in a fixed order. Callers are
 * expected to use attachBaseContext first, then applicationCreate, which loads an activity block
 * list and registers activity callbacks, and finally init2, which enables activity dispatch and
 * starts the components. Static flags make each of those three entry points run at most once per
 * process. Before init2, a resumed activity is only remembered, and init2 replays it as created
 * and resumed.
 */
package ads.sdk.core.host.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.multidex.MultiDex;

import ads.sdk.core.AdSdkManager;
import ads.sdk.core.ReportPolicy;
import ads.sdk.core.platform.log.LoggerProvider;
import app.registry.ComponentRegistry;
import ads.sdk.core.platform.module.ModuleInstaller;
import app.sync.callback.ReadyCallback;
import ads.sdk.core.platform.module.provider.ActivityResultListener;
import ads.sdk.core.platform.module.provider.AppInitHandler;
import ads.sdk.core.platform.module.provider.IntentProvider;
import app.asset.loader.AssetUtils;
import app.asset.loader.LogUtils;
import app.asset.loader.ProcessUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.evrifen.EventTracker;
import com.qq.e.comm.plugin.util.SdkInitializer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AdInfo {

    /**
     * Set only by init2, never reset. While false, activity create, resume, pause and destroy
     * events are not dispatched.
     */
    public static boolean enabled;
    /**
     * Holds the last activity resumed before init2 ran. init2 hands it to the manager, replays it
     * and then clears it to null.
     */
    public static Activity currentActivity;

    /**
     * Filled by loadBlockList during applicationCreate. While null, no activity is excluded from
     * lifecycle dispatch.
     */
    public static JSONArray blockList;
    public static boolean applicationCreated;
    public static boolean initialized;
    /**
     * Stored by init2 and read by initSdk to decide whether providerTwo is initialized. It may be
     * null.
     */
    public static ReportPolicy config;

    /**
     * Runs once per process, guarded by initialized. It installs multidex and modules, tells every
     * component the SDK is destroyed, then forwards the attach to components. providerTwo,
     * providerFour and providerThree receive it only in the main process.
     */
    public static void attachBaseContext(Application application, Context context) {
        if (initialized) {
            return;
        }
        initialized = true;

        // Multidex must be installed before classes in secondary dex files are touched, so it
        // comes ahead of the manager and module calls.
        MultiDex.install(context);
        AdSdkManager.getInstance().applicationAttachBaseContext(application, context);
        ModuleInstaller.instance.install(application);
        // Every registered component gets onSdkDestroy before any of them receives
        // attachBaseContext in this method.
        notifySdkDestroy();

        if (ComponentRegistry.getSdkBridge != null) {
            ComponentRegistry.getSdkBridge.attachBaseContext(application, context);
        }
        if (ProcessUtils.isMainProcess(application)) {
            if (ComponentRegistry.providerTwo != null) {
                ComponentRegistry.providerTwo.attachBaseContext(application, context);
            }
            if (ComponentRegistry.providerFour != null) {
                ComponentRegistry.providerFour.attachBaseContext(application, context);
            }
            if (ComponentRegistry.providerThree != null) {
                ComponentRegistry.providerThree.attachBaseContext(application, context);
            }
            // Mode 0 is set only in the main process at attach time; applicationCreate later sets
            // mode 1 there.
            CacheStore.setMode(0);
        }
        if (ComponentRegistry.intentHandler != null) {
            ComponentRegistry.intentHandler.attachBaseContext(application, context);
        }
        if (ComponentRegistry.providerFive != null) {
            ComponentRegistry.providerFive.attachBaseContext(application, context);
        }
    }

    /**
     * Does nothing before init2, and does not remember the activity either, so only a resumed
     * activity is replayed later. It dispatches only for activities not matched by the block list;
     * the manager is called before the components.
     */
    public static void activityCreated(Activity activity) {
        if (!enabled || activity == null || !isBlockedActivity(activity.getLocalClassName())) {
            return;
        }
        AdSdkManager.getInstance().activityOnCreate(activity);
        if (ComponentRegistry.getSdkBridge != null) {
            ComponentRegistry.getSdkBridge.activityCreated(activity);
        }
        if (ComponentRegistry.providerTwo != null) {
            ComponentRegistry.providerTwo.activityCreated(activity);
        }
        if (ComponentRegistry.providerFour != null) {
            ComponentRegistry.providerFour.activityCreated(activity);
        }
        if (ComponentRegistry.providerThree != null) {
            ComponentRegistry.providerThree.activityCreated(activity);
        }
        if (ComponentRegistry.intentHandler != null) {
            ComponentRegistry.intentHandler.activityCreated(activity);
        }
        if (ComponentRegistry.stateProvider != null) {
            ComponentRegistry.stateProvider.activityCreated(activity);
        }
        if (ComponentRegistry.providerFive != null) {
            ComponentRegistry.providerFive.activityCreated(activity);
        }
    }

    public static void activityStarted(Activity activity) {
    }

    /**
     * Before init2 it only overwrites currentActivity and returns. After init2 it forwards to the
     * manager and the components, unless the activity is null or in the block list.
     */
    public static void activityResumed(Activity activity) {
        if (!enabled) {
            // Kept until init2 runs and replays it.
            currentActivity = activity;
            return;
        }
        if (!enabled || activity == null || !isBlockedActivity(activity.getLocalClassName())) {
            return;
        }
        AdSdkManager.getInstance().activityOnResume(activity);
        if (ComponentRegistry.getSdkBridge != null) {
            ComponentRegistry.getSdkBridge.activityResumed(activity);
        }
        if (ComponentRegistry.providerTwo != null) {
            ComponentRegistry.providerTwo.activityResumed(activity);
        }
        if (ComponentRegistry.providerFour != null) {
            ComponentRegistry.providerFour.activityResumed(activity);
        }
        if (ComponentRegistry.providerThree != null) {
            ComponentRegistry.providerThree.activityResumed(activity);
        }
        if (ComponentRegistry.intentHandler != null) {
            ComponentRegistry.intentHandler.activityResumed(activity);
        }
        if (ComponentRegistry.stateProvider != null) {
            ComponentRegistry.stateProvider.activityResumed(activity);
        }
        if (ComponentRegistry.providerFive != null) {
            ComponentRegistry.providerFive.activityResumed(activity);
        }
    }

    /**
     * Same gating as activityCreated: skipped before init2, for null, or for block-listed classes.
     */
    public static void activityPaused(Activity activity) {
        if (!enabled || activity == null || !isBlockedActivity(activity.getLocalClassName())) {
            return;
        }
        AdSdkManager.getInstance().activityOnPause(activity);
        if (ComponentRegistry.getSdkBridge != null) {
            ComponentRegistry.getSdkBridge.activityPaused(activity);
        }
        if (ComponentRegistry.providerTwo != null) {
            ComponentRegistry.providerTwo.activityPaused(activity);
        }
        if (ComponentRegistry.providerFour != null) {
            ComponentRegistry.providerFour.activityPaused(activity);
        }
        if (ComponentRegistry.providerThree != null) {
            ComponentRegistry.providerThree.activityPaused(activity);
        }
        if (ComponentRegistry.intentHandler != null) {
            ComponentRegistry.intentHandler.activityPaused(activity);
        }
        if (ComponentRegistry.stateProvider != null) {
            ComponentRegistry.stateProvider.activityPaused(activity);
        }
        if (ComponentRegistry.providerFive != null) {
            ComponentRegistry.providerFive.activityPaused(activity);
        }
    }

    public static void activityStopped(Activity activity) {
    }

    public static void activitySaveState(Activity activity) {
    }

    /**
     * Only getSdkBridge and providerTwo hear about destruction; the manager is not called here.
     */
    public static void activityDestroyed(Activity activity) {
        if (!enabled || activity == null || !isBlockedActivity(activity.getLocalClassName())) {
            return;
        }
        if (ComponentRegistry.getSdkBridge != null) {
            ComponentRegistry.getSdkBridge.activityDestroyed(activity);
        }
        if (ComponentRegistry.providerTwo != null) {
            ComponentRegistry.providerTwo.activityDestroyed(activity);
        }
    }

    /**
     * Matching ignores case and counts a substring in either direction. For example, entry
     * "splash" against "ui.SplashActivity" gives "ui.splashactivity", which contains "splash", so
     * the result is false. An empty class name, a null list or empty entries all lead to true.
     */
    public static boolean isBlockedActivity(String className) {
        // Returns false when the class name matches an entry of the block list.
        String message = HexDecryptUtils.decrypt(new byte[]{}, 173) + className;
        LogUtils.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 232), message);
        if (!TextUtils.isEmpty(className) && blockList != null) {
            int i = 0;
            while (i < blockList.length()) {
                try {
                    // Reassigning className also means the final log line shows the lowercased
                    // name whenever the list was scanned.
                    className = className.toLowerCase();
                    String entry = blockList.getString(i).toLowerCase();
                    if (!TextUtils.isEmpty(entry) && (className.contains(entry) || entry.contains(className))) {
                        LogUtils.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 36), Base64DecryptUtils.decrypt(new byte[]{}, 248) + className);
                        return false;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                i++;
            }
        }
        LogUtils.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 82), Base64DecryptUtils.decrypt(new byte[]{}, 77) + className);
        return true;
    }

    /**
     * Runs once per process, guarded by applicationCreated. It forwards onCreate to the manager
     * and the components, with providerTwo and providerFour called only in the main process. It
     * then loads the block list, initializes SdkInitializer with an empty JSON object, and
     * registers activity callbacks.
     */
    public static void applicationCreate(Application application) {
        if (applicationCreated) {
            return;
        }
        applicationCreated = true;
        String summary = Base64DecryptUtils.decrypt(new byte[]{}, 7) + application;
        LogUtils.logTrace(Base64DecryptUtils.decrypt(new byte[]{}, 4), summary);
        AdSdkManager.getInstance().applicationOnCreate(application);
        if (ComponentRegistry.getSdkBridge != null) {
            ComponentRegistry.getSdkBridge.applicationCreate(application);
        }
        if (ProcessUtils.isMainProcess(application)) {
            if (ComponentRegistry.providerTwo != null) {
                ComponentRegistry.providerTwo.applicationCreate(application);
            }
            if (ComponentRegistry.providerFour != null) {
                ComponentRegistry.providerFour.applicationCreate(application);
            }
            // Replaces the mode 0 set by attachBaseContext, again only in the main process.
            CacheStore.setMode(1);
        }
        if (ComponentRegistry.providerThree != null) {
            ComponentRegistry.providerThree.applicationCreate(application);
        }
        if (ComponentRegistry.intentHandler != null) {
            ComponentRegistry.intentHandler.applicationCreate(application);
        }
        if (ComponentRegistry.providerFive != null) {
            ComponentRegistry.providerFive.applicationCreate(application);
        }
        if (ComponentRegistry.appInitHandler != null) {
            ComponentRegistry.appInitHandler.applicationCreate(application);
        }
        // The list is loaded before the callbacks are registered, so the first activity event
        // already sees it, provided the asset parsed.
        loadBlockList(application);
        SdkInitializer.init(application, new JSONObject());
        // Only created, resumed, paused and destroyed are forwarded. The other callbacks are
        // empty, matching the empty static methods above.
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                AdInfo.activityCreated(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                AdInfo.activityResumed(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                AdInfo.activityPaused(activity);
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                AdInfo.activityDestroyed(activity);
            }
        });

    }

    /**
     * Reads a JSON asset and, when the object has the checked key, keeps the array found under the
     * key passed to getJSONArray. If parsing fails, the error is printed and blockList keeps its
     * earlier value.
     */
    public static void loadBlockList(Context context) {
        String readAsset = AssetUtils.readAsset(Base64DecryptUtils.decrypt(new byte[]{}, 86), context);
        try {
            JSONObject assetJson = new JSONObject(readAsset);
            if (assetJson.has(HexDecryptUtils.decrypt(new byte[]{}, 155))) {
                blockList = assetJson.getJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 43));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Forwards only the intent, to intentHandler alone; it does not check enabled or the block
     * list.
     */
    public static void onNewIntent(Activity activity, Intent intent) {

        if (ComponentRegistry.intentHandler != null) {
            ComponentRegistry.intentHandler.onNewIntent(intent);
        }

    }

    /**
     * Turns the manager on and logs, then initializes providerTwo only when a policy was given and
     * it reports sessions enabled. providerFour is initialized whenever it is registered.
     */
    public static void initSdk(Context context) {
        AdSdkManager.getInstance().setEnabled(true);
        reportInit(context);
        if (config != null) {
            if (config.isSessionEnabled()) {
                if (ComponentRegistry.providerTwo != null) {
                    ComponentRegistry.providerTwo.init(context);
                }
            }
        }
        if (ComponentRegistry.providerFour != null) {
            ComponentRegistry.providerFour.init(context);
        }
    }

    /**
     * Logs a decoded tag and message, then calls EventTracker.readEnabled and discards its result.
     */
    public static void reportInit(Context context) {
        String tag = HexDecryptUtils.decrypt(new byte[]{}, 213);
        String message = HexDecryptUtils.decrypt(new byte[]{}, 19);
        LogUtils.logDebug(tag, message);
        EventTracker.readEnabled();
    }

    /**
     * Passes results to intentHandler, then providerThree. Unlike the lifecycle methods, this
     * ignores enabled and the block list.
     */
    public static void activityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
        if (ComponentRegistry.intentHandler != null) {
            ComponentRegistry.intentHandler.onActivityResult(activity, requestCode, resultCode, intent);
        }
        if (ComponentRegistry.providerThree != null) {
            ComponentRegistry.providerThree.onActivityResult(activity, requestCode, resultCode, intent);
        }
    }

    /**
     * Runs once, guarded by enabled, which it sets before doing anything else, so the replay at
     * the end passes the enabled checks. It configures logging and the manager from the policy,
     * initializes the manager and the components, and then replays any remembered activity.
     */
    public static void init2(Context context, ReportPolicy policy) {
        if (enabled) {
            return;
        }
        config = policy;
        enabled = true;
        if (policy != null) {
            LoggerProvider.getInstance().setForceSend(policy.isForceSend());
        }
        // A null policy is treated as force-send off.
        AdSdkManager.getInstance().setConfig(policy != null && policy.isForceSend());
        if (currentActivity != null) {
            AdSdkManager.getInstance().setCurrentActivity(currentActivity);
        }
        AdSdkManager.getInstance().init();
        if (ComponentRegistry.getSdkBridge != null) {
            ComponentRegistry.getSdkBridge.init(context);
        }
        // With an appInitHandler present, initSdk is deferred until its ready callback fires, via
        // reinit. Without one, it runs immediately.
        AppInitHandler appInitHandler = ComponentRegistry.appInitHandler;
        if (appInitHandler != null) {
            appInitHandler.setReadyCallback(new ReadyCallback() {

                @Override
                public void onReady() {
                    AdInfo.reinit(context);
                }
            });
            ComponentRegistry.appInitHandler.init(context);
        } else {
            initSdk(context);
        }
        if (ComponentRegistry.providerThree != null) {
            ComponentRegistry.providerThree.init(context);
        }
        if (ComponentRegistry.stateProvider != null) {
            ComponentRegistry.stateProvider.init(context);
        }
        if (ComponentRegistry.providerFive != null) {
            ComponentRegistry.providerFive.init(context);
        }
        if (ComponentRegistry.intentHandler != null) {
            ComponentRegistry.intentHandler.init(context);
        }
        // The replayed activity still goes through the block list check in activityCreated and
        // activityResumed before currentActivity is cleared.
        if (currentActivity != null) {
            activityCreated(currentActivity);
            activityResumed(currentActivity);
            currentActivity = null;
        }
    }

    /**
     * Entry point for the ready callback in init2; it simply runs initSdk with the captured
     * context.
     */
    public static void reinit(Context context) {
        initSdk(context);
    }

    /**
     * Calls onSdkDestroy on each registered component except appInitHandler, in the same order as
     * the attach dispatch. It is called from attachBaseContext before any component is attached.
     */
    public static void notifySdkDestroy() {
        if (ComponentRegistry.getSdkBridge != null) {
            ComponentRegistry.getSdkBridge.onSdkDestroy();
        }
        if (ComponentRegistry.providerTwo != null) {
            ComponentRegistry.providerTwo.onSdkDestroy();
        }
        if (ComponentRegistry.providerFour != null) {
            ComponentRegistry.providerFour.onSdkDestroy();
        }
        if (ComponentRegistry.providerThree != null) {
            ComponentRegistry.providerThree.onSdkDestroy();
        }
        if (ComponentRegistry.intentHandler != null) {
            ComponentRegistry.intentHandler.onSdkDestroy();
        }
        if (ComponentRegistry.stateProvider != null) {
            ComponentRegistry.stateProvider.onSdkDestroy();
        }
        if (ComponentRegistry.providerFive != null) {
            ComponentRegistry.providerFive.onSdkDestroy();
        }
    }
}
