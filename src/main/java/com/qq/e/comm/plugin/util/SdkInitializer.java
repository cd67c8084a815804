/*
 * Starts the SDK in stages. init sets up the shared AdEnvironment from the context and params and
 * runs quick setup steps on the calling thread. It then hands module start-up in initModules to a
 * background executor and defers the user-agent work to the first idle moment of the thread that
 * ThreadUtil posts to. initModules collects device ids only after privacy consent and a settings
 * flag, cleans caches in the main process, and starts scheduling, loading, config and event
 * components in a fixed order.
 */
package com.qq.e.comm.plugin.util;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.os.MessageQueue;
import android.text.TextUtils;
import android.webkit.WebSettings;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.e.comm.plugin.apkmanager.ApkManager;
import com.qq.e.comm.plugin.component.core.ComponentStarter;
import com.qq.e.comm.plugin.deviceid.DeviceIdType;
import com.qq.e.comm.plugin.deviceid.provider.AllIdProvider;
import com.qq.e.comm.plugin.core.AdEnvironment;
import com.qq.e.comm.plugin.event.EventCenter;
import com.qq.e.comm.plugin.loader.ResourceLoader;
import com.qq.e.comm.plugin.scheduler.TaskScheduler;
import com.qq.e.comm.plugin.service.ServiceManager;
import com.qq.e.comm.plugin.startup.StartupTask;
import com.qq.e.comm.plugin.webview.WebViewBuilder;
import com.qq.e.comm.plugin.webview.WebViewHolder;

import app.asset.loader.ProcessUtils;

import org.json.JSONObject;

public class SdkInitializer {

    public static void initSdk(Context context) {
        initModules(context);
    }

    public static void initModules(Context context) {
        initAllIds(context);
        checkAndStartJob(context);
        ComponentStarter.start(context);
        TaskScheduler.getInstance().schedule();
        ResourceLoader.init();
        ConfigLoader.getInstance().load();
        EventCenter.getInstance().start();
        AdRequestUtil.checkTargetSdk(context);
        InstallTimeReporter.loadInstallTimes(context);
    }

    public static void init(Context context, JSONObject params) {
        // Runs first because registerActivityCallbacks and later steps read settings and context
        // from AdEnvironment.
        AdEnvironment.getInstance().init(context, params);
        ServiceManager.getInstance().initialize();
        registerActivityCallbacks(context);
        AppForegroundMonitor.getInstance().attach(context);
        SessionInfo.init(context);
        String imei = DeviceIdType.IMEI.getProvider().getId(context);
        SamplingController.getInstance().checkSample(imei);
        StartupTask.run();
        CrashHandler.installCrashHandler();

        // Any Throwable from module start-up is swallowed on the background thread, and the steps
        // after the failing one in initModules are then skipped.
        ThreadPoolUtil.BACKGROUND_EXECUTOR.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    initSdk(context);
                } catch (Throwable e) {
                }
            }
        });

        // Reads the user agent once the main thread is idle.
        ThreadUtil.post(new Runnable() {
            @Override
            public void run() {
                Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
                    @Override
                    public boolean queueIdle() {
                        try {
                            initUserAgentEntry(context);
                        } catch (Throwable e) {
                        }
                        // Returning false removes the IdleHandler, so the user-agent work runs
                        // once, on the first idle moment of the queue.
                        return false;
                    }
                });
            }
        });
    }

    public static void reportDevice(Context context, boolean useWebView) {
        // A WebView is built when the caller wants its user agent, or when the decrypted setting
        // is 1, its default. Only the first case copies the user agent, and the view is destroyed
        // afterwards.
        if (useWebView || AdEnvironment.getInstance().getSettings().getInt(Base64DecryptUtils.decrypt(new byte[]{}, 114), 1) == 1) {
            try {
                WebViewHolder webView = new WebViewBuilder(context).build();
                if (useWebView) {
                    AdEnvironment.getInstance().getDeviceInfo().setUserAgent(webView.getUserAgent());
                }
                webView.destroy();
            } catch (Throwable e) {
            }
        }
    }

    public static void initUserAgent(Context context) {
        boolean useWebView = ReportModeCache.isModeTwoOrThree();
        String userAgent;
        // WebSettings.getDefaultUserAgent needs API 17 (JELLY_BEAN_MR1), so older devices and
        // other report modes fall through with a null agent.
        if (useWebView && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            userAgent = WebSettings.getDefaultUserAgent(context);
        } else {
            userAgent = null;
        }
        // A non-empty agent from WebSettings clears useWebView, so reportDevice then builds a
        // WebView only if its setting asks for one.
        if (!TextUtils.isEmpty(userAgent)) {
            AdEnvironment.getInstance().getDeviceInfo().setUserAgent(userAgent);
            useWebView = false;
        }
        reportDevice(context, useWebView);
        ApkManager.getInstance().start();
    }

    public static void initUserAgentEntry(Context context) {
        initUserAgent(context);
    }

    public static void checkAndStartJob(Context context) {
        // Cache cleaning runs only when ProcessUtils reports the main process.
        if (ProcessUtils.isMainProcess(context)) {
            new CacheCleaner().clean();
        }
    }

    public static void registerActivityCallbacks(Context context) {
        // Lifecycle callbacks are registered only when the decrypted setting is non-zero (default
        // 0) and the application context is an Application.
        if (context != null && AdEnvironment.getInstance().getSettings().getInt(HexDecryptUtils.decrypt(new byte[]{}, 85), 0) != 0) {
            if (context.getApplicationContext() instanceof Application) {
                ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(ActivityStateTracker.getInstance());
            }
        }
    }

    public static void initAllIds(Context context) {
        // Device ids are collected only after the user has agreed to the privacy strategy and the
        // decrypted setting equals 1, its default.
        if (GlobalSetting.isAgreePrivacyStrategy() && AdEnvironment.getInstance().getSettings().getInt(HexDecryptUtils.decrypt(new byte[]{}, 81), 1) == 1) {
            ((AllIdProvider) DeviceIdType.ALLID.getProvider()).collect(context, false);
        }
    }
}
