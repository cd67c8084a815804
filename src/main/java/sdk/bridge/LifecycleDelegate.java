/*
 * Drives a LifecycleRegistry from activity callbacks forwarded by the host, so observers of
 * getLifecycle see events in the order those callbacks arrive. Several callbacks also hand the
 * activity to AdInfo, and creation attaches the splash view singleton to it. Resume and new-intent
 * both run handleDeepLink, which turns the intent's extras and URI query parameters into a string
 * map stored on SdkBridge. showAdIfAllowed fires the ad session's foreground hook unless
 * SdkBridge's hide flag is 1.
 */
package sdk.bridge;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import ad.manager.impl.AdSessionManager;
import ads.sdk.core.host.lifecycle.AdInfo;
import ads.sdk.core.DeviceInfo;
import app.ad.splash.AdSplashView;
import app.asset.loader.LogUtils;

import java.util.HashMap;
import java.util.Set;

public class LifecycleDelegate {

    /**
     * Returned by getLifecycle; its state changes only through the handleLifecycleEvent calls in
     * the onActivity methods below.
     */
    public LifecycleRegistry registry;

    public LifecycleDelegate(LifecycleOwner lifecycleOwner) {
        registry = new LifecycleRegistry(lifecycleOwner);
    }

    public void onActivityStarted() {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_START);
        String tag = HexDecryptUtils.decrypt(new byte[]{}, 152);
        String message = HexDecryptUtils.decrypt(new byte[]{}, 125);
        LogUtils.logInfo(tag, message);
    }

    public void onActivityStopped() {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
    }

    /**
     * Moves the registry to ON_PAUSE, then hands the activity to AdInfo.
     */
    public void onActivityPaused(Activity activity) {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        AdInfo.activityStarted(activity);
    }

    public void onActivityDestroyed() {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
    }

    /**
     * savedInstanceState is unused. After ON_CREATE, the splash view singleton is attached to this
     * activity, so later splash handling works against it.
     */
    public void onActivityCreated(Bundle savedInstanceState, Activity activity) {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        AdInfo.activityStopped(activity);
        DeviceInfo.configure(4);

        AdSplashView.getInstance().attach(activity);
    }

    // Collects the intent's extras and URI query parameters as deeplink params
    // when the intent targets the activity named by the splash view.
    public final void handleDeepLink(Intent intent){
        // Intents without an explicit component are ignored, so implicit intents never yield
        // params.
        if(intent == null){
            return;
        }
        ComponentName component = intent.getComponent();
        if(component == null){
            return;
        }
        String className = component.getClassName();
        AdSplashView instance = AdSplashView.getInstance();

        String activityName = instance.getActivityName();
        // Matching is by substring: with activityName "Main", a class name such as
        // com.x.MainActivity matches.
        if(className.contains(activityName)){
            Bundle extras = intent.getExtras();
            if(extras == null){
                // Bundle.EMPTY lets the loop below run zero times instead of failing on a null
                // bundle.
                extras = Bundle.EMPTY;
            }
            HashMap<String, String> params = new HashMap<>();
            Set<String> keys = extras.keySet();
            for (String key : keys) {
                String tag = HexDecryptUtils.decrypt(new byte[]{}, 185);
                String prefix = HexDecryptUtils.decrypt(new byte[]{}, 253);
                String separator = Base64DecryptUtils.decrypt(new byte[]{}, 5);
                LogUtils.logInfo(tag, prefix + key + separator + extras.get(key));
                Object value = extras.get(key);
                // Extras with null values are skipped. String, Long, Integer and Boolean values
                // are read through their typed getters, and all others through String.valueOf, so
                // a Long 42 becomes "42".
                if(value != null){
                    if(value instanceof String){
                        params.put(key, extras.getString(key));
                    }else if(value instanceof Long){
                        params.put(key, String.valueOf(extras.getLong(key)));
                    }else if(value instanceof Integer){
                        params.put(key, String.valueOf(extras.getInt(key)));
                    }else if(value instanceof Boolean){
                        params.put(key, String.valueOf(extras.getBoolean(key)));
                    }else {
                        params.put(key, String.valueOf(extras.get(key)));
                    }
                }
            }
            // Query parameters are written after the extras, so a key present in both ends with
            // the query value. For a repeated query key, getQueryParameter keeps only the first
            // value.
            Uri data = intent.getData();
            if (data != null) {
                for (String key:
                     data.getQueryParameterNames()) {
                    String value = data.getQueryParameter(key);
                    params.put(key, value);
                    String tag = Base64DecryptUtils.decrypt(new byte[]{}, 233);
                    String prefix = Base64DecryptUtils.decrypt(new byte[]{}, 162);
                    String separator = HexDecryptUtils.decrypt(new byte[]{}, 167);
                    LogUtils.logInfo(tag, prefix + key + separator + value);
                }
            }
            // When neither source yields a key, this call leaves SdkBridge untouched.
            if(params.size() > 0){
                SdkBridge.getInstance().setDeeplinkParams(params);
            }
        }
    }

    public void onSaveState() {

    }

    /**
     * Passes the result straight to AdInfo, with no lifecycle event.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        AdInfo.activityResult(activity, requestCode, resultCode, data);
    }

    /**
     * Reports the new intent to AdInfo and logs it, then parses this intent, not the activity's
     * getIntent, as a deeplink.
     */
    public void onNewIntent(Activity activity, Intent intent) {
        AdInfo.onNewIntent(activity, intent);
        String tag = Base64DecryptUtils.decrypt(new byte[]{}, 232);
        String prefix = HexDecryptUtils.decrypt(new byte[]{}, 141);
        LogUtils.logInfo(tag, prefix + intent);
        handleDeepLink(intent);
    }

    /**
     * After ON_RESUME, the activity's current intent is parsed on every resume, so the same
     * deeplink params can be sent to SdkBridge repeatedly.
     */
    public void onActivityResumed(Activity activity) {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        AdInfo.activitySaveState(activity);
        String tag = Base64DecryptUtils.decrypt(new byte[]{}, 200);
        String message = Base64DecryptUtils.decrypt(new byte[]{}, 75);
        LogUtils.logInfo(tag, message);
        Intent intent = activity.getIntent();
        handleDeepLink(intent);
    }

    public Lifecycle getLifecycle() {
        return registry;
    }

    /**
     * Only full-screen calls can fire the hook. isFullScreen true with flag 0 calls
     * onAppForeground, flag 1 suppresses it, and isFullScreen false never calls it.
     */
    public void showAdIfAllowed(boolean isFullScreen) {
        SdkBridge instance = SdkBridge.getInstance();
        int flag = instance.getHideAdFlag();
        if (isFullScreen && !(flag == 1)) {
            AdSessionManager.getSharedInstance().onAppForeground();
        }
    }

}
