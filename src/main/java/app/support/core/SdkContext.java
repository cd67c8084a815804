/*
 * Holds process-wide SDK state: the application context, a random instance id, debug switches and
 * two Handlers. init must run first, because getContext, getApplication and getBackgroundHandler
 * throw IllegalStateException through ensureInitialized while appContext is null. The debug
 * setters also pass the new value to BroadcastSender, AdLogger and LandingPageSDK, keeping those
 * in step with the flags here.
 */
package app.support.core;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.miui.zeus.landingpage.sdk.LandingPageSDK;

import app.analytics3.BroadcastSender;
import app.support.core.device.ContextHelper;
import app.startup.InitializerRegistry;

import java.util.UUID;

public final class SdkContext {

    public static boolean enabled = true;

    public static boolean miDebug;

    public static boolean landingDebug;
    public static Context appContext;
    public static String instanceId;
    public static Handler backgroundHandler;
    /**
     * Bound to the main Looper at class load, so it is usable without init.
     */
    public static Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void setMiDebug(boolean b) {
        miDebug = b;
        BroadcastSender.sendStateBroadcast(b);
    }

    public static void setDebugAll(boolean b) {
        landingDebug = b;
        AdLogger.setDebugEnabled(b);
        BroadcastSender.sendSyncBroadcast(b);
        LandingPageSDK.setDebugOn(b);
    }

    public static String getInstanceId() {
        return instanceId;
    }

    public static void setEnabled(boolean b) {
        enabled = b;
    }

    public static Application getApplication() {
        ensureInitialized();
        // An appContext that is not an Application is replaced by its getApplicationContext before
        // the cast.
        return (Application) (appContext instanceof Application ? appContext : appContext.getApplicationContext());
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void init(Context context) {
        // The first context wins and later ones are ignored; instanceId is generated only once.
        // InitializerRegistry.initAll still runs on every call while appContext is an Application.
        if (appContext == null) {
            appContext = (context instanceof Application) ? context : ContextHelper.getAppContext(context);
        }
        if (TextUtils.isEmpty(instanceId)) {
            instanceId = UUID.randomUUID().toString();
        }
        if (appContext instanceof Application) {
            InitializerRegistry.initAll((Application) appContext);
        }
    }

    public static Context getContext() {
        ensureInitialized();
        return appContext;
    }

    public static void ensureInitialized() {
        if (appContext == null) {
            throw new IllegalStateException(Base64DecryptUtils.decrypt(new byte[]{}, 135));
        }
    }

    public static boolean isMiDebug() {
        return miDebug;
    }

    public static boolean isTestEnvironment() {
        // Returns exactly the miDebug flag.
        return isMiDebug();
    }

    public static Handler getMainHandler() {
        return mainHandler;
    }

    public static Handler getBackgroundHandler() {
        ensureInitialized();
        // Double-checked locking: the outer check skips the lock once the handler exists, and the
        // inner check stops two threads from each starting a HandlerThread.
        if (backgroundHandler == null) {
            synchronized (SdkContext.class) {
                if (backgroundHandler == null) {
                    HandlerThread handlerThread = new HandlerThread(Base64DecryptUtils.decrypt(new byte[]{}, 35) + appContext.getPackageName());
                    if (!handlerThread.isAlive()) {
                        handlerThread.start();
                    }
                    // getLooper blocks until the started thread has prepared its Looper, so the
                    // handler is ready on return.
                    backgroundHandler = new Handler(handlerThread.getLooper());
                }
            }
        }
        return backgroundHandler;
    }

    public static boolean isLandingDebug() {
        return landingDebug;
    }
}
