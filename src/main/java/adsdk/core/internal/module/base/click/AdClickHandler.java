/*
 * Turns an ad click into an action. If the advertised app is installed, it is launched by deeplink
 * or by package name. If it is not installed, the handler opens a landing page or starts a direct
 * APK download. An ad that is not an app download opens its deeplink or landing page. handleClick
 * classifies the clicked area, stores the click type on the ad and calls reportClick, which allows
 * one click per second and runs handleAdJump on a pooled thread. handleAdJump stores the ad in
 * currentInfo, which the download callback and the package receiver later read when they report
 * download, install and launch events through eventReporter.
 */
package adsdk.core.internal.module.base.click;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.click.ClickEventType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;
import com.miui.zeus.mimo.sdk.view.WebViewActivity;

import app.download.task.DownloadListener2;
import app.download.task.DownloadTask;
import app.download.task.InstallManager;
import app.download.task.InstallResultReceiver;
import app.ad.sdk.lib.core.report.ReportSender;
import app.support.core.AdLogger;
import app.support.core.SdkContext;
import app.support.core.StorageDirs;
import app.support.core.ThreadPools;
import app.support.core.ThreadUtils;
import app.support.core.HashUtils;
import app.device.info2.DeviceInfo;
import app.support.core.FileUtils;
import ad.pop.cache.PopupManager;
import app.lifecycle.AdInfoCache;
import intent.launch.IntentLauncherFactory;
import ad.monitor.report.AdEventReporter;

public class AdClickHandler<T extends BaseAdInfo> {

    /**
     * Application context, so receivers registered and activities started here are not tied to the
     * caller's Activity.
     */
    public Context appContext;
    public AdEventReporter<T> eventReporter;
    /**
     * Wall-clock time in milliseconds of the last click accepted by isClickAllowed. It starts at
     * 0, so the first click always passes.
     */
    public long lastClickTime;
    /**
     * The same instance serves as the download listener passed to InstallManager and as the
     * callback of the install receiver. Its delegate is null, so it only logs and reports events.
     */
    public DownloadListener2 downloadListener = new DownloadCallback(null);
    public PackageInstallReceiver packageReceiver;
    public InstallResultReceiver installReceiver;
    /**
     * The ad last passed to handleAdJump. Each later click overwrites it, so callbacks from an
     * earlier download report against the newer ad.
     */
    public T currentInfo;
    public ReportSender reportSender;
    /**
     * Kept between clicks so startDownload can skip a running install or reinstall a finished file
     * instead of creating a new task.
     */
    public DownloadTask downloadTask;

    public AdClickHandler(Context context, AdEventReporter<T> eventReporter) {
        this.appContext = context.getApplicationContext();
        this.eventReporter = eventReporter;
        // Built from SdkContext's context, not the constructor argument. launchDeeplink uses it
        // for its first open attempt.
        reportSender = new ReportSender(SdkContext.getContext());
    }

    /**
     * Maps download lifecycle callbacks to ad events for currentInfo, then forwards each callback
     * that has a delegate counterpart, but only when the delegate is non-null.
     */
    public class DownloadCallback implements DownloadListener2 {

        public DownloadListener2 delegate;

        public DownloadCallback(DownloadListener2 delegate) {
            this.delegate = delegate;
        }

        @Override
        public void onReset() {
            AdLogger.debug(
                    HexDecryptUtils.decrypt(new byte[]{}, 173),
                    Base64DecryptUtils.decrypt(new byte[]{}, 51));
            // A reset is reported as a download cancel. Nothing is forwarded to the delegate.
            eventReporter.reportEvent(AdEvent.APP_DOWNLOAD_CANCEL, currentInfo);
        }

        @Override
        public void onRetry(int retryCount) {
            String message = HexDecryptUtils.decrypt(new byte[]{}, 177) + retryCount;
            AdLogger.error(Base64DecryptUtils.decrypt(new byte[]{}, 7), message);
            // Every retry reports an install failure event. The retry count only appears in the
            // log message.
            eventReporter.reportEvent(AdEvent.APP_INSTALL_FAIL, currentInfo);
        }

        @Override
        public void onStarted(DownloadTask task) {
            AdLogger.debug(
                    HexDecryptUtils.decrypt(new byte[]{}, 145),
                    HexDecryptUtils.decrypt(new byte[]{}, 34));
            if (delegate != null) {
                delegate.onStarted(task);
            }
        }

        @Override
        public void onSuccess(DownloadTask task, String filePath) {
            AdLogger.debugAll(
                    Base64DecryptUtils.decrypt(new byte[]{}, 206));

            // Success is reported before the delegate runs. Installation starts only if the file
            // exists at filePath; a missing file ends the callback after reporting.
            eventReporter.reportEvent(AdEvent.APP_DOWNLOAD_SUCCESS, currentInfo);
            if (delegate != null) {
                delegate.onSuccess(task, filePath);
            }
            if (FileUtils.exists(filePath)) {
                // This install-start event can repeat if the installer later calls onInstallStart,
                // which reports the same event.
                eventReporter.reportEvent(AdEvent.APP_INSTALL_START, currentInfo);
                DeviceInfo.installApk(appContext, filePath);
            }
        }

        @Override
        public void onProgress(DownloadTask task, int progress) {
            AdLogger.debugAll(
                    HexDecryptUtils.decrypt(new byte[]{}, 239));
            if (delegate != null) {
                delegate.onProgress(task, progress);
            }
        }

        @Override
        public void onFailed(DownloadTask task, int errCode) {
            AdLogger.debugAll(
                    HexDecryptUtils.decrypt(new byte[]{}, 229));

            eventReporter.reportEvent(AdEvent.APP_DOWNLOAD_FAIL, currentInfo);
            if (delegate != null) {
                delegate.onFailed(task, errCode);
            }
        }

        @Override
        public void onPaused(DownloadTask task) {
            AdLogger.debug(
                    HexDecryptUtils.decrypt(new byte[]{}, 239),
                    HexDecryptUtils.decrypt(new byte[]{}, 151));

            // A copy of currentInfo gets the current time as its download start time and is queued
            // as a pending package. A null currentInfo yields a null clone, which is still passed
            // to addPendingPackage.
            BaseAdInfo clone = cloneInfo(currentInfo);
            if (clone != null) {
                clone.setDownloadStartTime(System.currentTimeMillis());
            }
            PopupManager.getInstance().addPendingPackage(clone);
            // A pause is reported as a download start event, after the pending package is queued.
            eventReporter.reportEvent(AdEvent.APP_START_DOWNLOAD, currentInfo);

            if (delegate != null) {
                delegate.onPaused(task);
            }
        }

        @Override
        public void onInstallStart() {
            AdLogger.debug(
                    HexDecryptUtils.decrypt(new byte[]{}, 113),
                    Base64DecryptUtils.decrypt(new byte[]{}, 211));

            eventReporter.reportEvent(AdEvent.APP_INSTALL_START, currentInfo);
        }

        @Override
        public void onInstallSuccess() {
            // Only logs. The install success event is reported by PackageInstallReceiver once the
            // package broadcast arrives.
            AdLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 67),
                    Base64DecryptUtils.decrypt(new byte[]{}, 91));
        }
    }

    /**
     * The callback is cleared before unregistering so that no late result reaches
     * downloadListener. If unregisterReceiver throws, the exception is logged and installReceiver
     * keeps its value.
     */
    public void unregisterInstallReceiver() {
        try {
            if (installReceiver != null) {
                installReceiver.clearCallback();
                appContext.unregisterReceiver(installReceiver);
                installReceiver = null;
            }
        } catch (Exception e) {
            AdLogger.errorTrace(
                    HexDecryptUtils.decrypt(new byte[]{}, 156),
                    HexDecryptUtils.decrypt(new byte[]{}, 126), e);
        }
    }

    /**
     * Registers at most once while installReceiver is null. The receiver watches results for the
     * given package and forwards them to downloadListener.
     */
    public final void registerInstallReceiver(String packageName) {
        if ((downloadListener != null) && (installReceiver == null)) {
            IntentFilter installFilter = new IntentFilter();
            installFilter.addAction(Base64DecryptUtils.decrypt(new byte[]{}, 220));
            installReceiver = new InstallResultReceiver(packageName);
            installReceiver.setCallback(downloadListener);
            appContext.registerReceiver(installReceiver, installFilter);
        }
    }

    public final void registerPackageReceiver() {
        if (packageReceiver == null) {
            IntentFilter packageFilter = new IntentFilter();
            // 1000 is the top priority an application filter normally gets, placing this receiver
            // first among ordered-broadcast receivers.
            packageFilter.setPriority(1000);
            packageFilter.addAction(HexDecryptUtils.decrypt(new byte[]{}, 17));
            packageFilter.addAction(Base64DecryptUtils.decrypt(new byte[]{}, 185));
            // Package broadcasts carry a data URI, and a filter without a data scheme does not
            // match intents that have data, so this line is needed for the receiver to fire.
            packageFilter.addDataScheme(Base64DecryptUtils.decrypt(new byte[]{}, 208));
            packageReceiver = new PackageInstallReceiver();
            appContext.registerReceiver(packageReceiver, packageFilter);
        }
    }

    /**
     * Listens for package broadcasts and acts only when the package in the broadcast equals the
     * package of currentInfo, the ad last clicked.
     */
    public class PackageInstallReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getAction() != null) {
                String action = intent.getAction();
                if ((action.equals(HexDecryptUtils.decrypt(new byte[]{}, 113))
                        || action.equals(Base64DecryptUtils.decrypt(new byte[]{}, 101)))
                        && intent.getData() != null) {
                    // For a URI of the form scheme:name, the scheme-specific part is the bare
                    // package name compared below.
                    String packageName = intent.getData().getSchemeSpecificPart();
                    if (TextUtils.equals(currentInfo.getPackageName(), packageName)) {
                        AdLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 3),
                                HexDecryptUtils.decrypt(new byte[]{}, 246));
                        eventReporter.reportEvent(AdEvent.APP_INSTALL_SUCCESS, currentInfo);
                        // Once the package is installed, both receivers are released. The package
                        // receiver unregisters itself, and an IllegalArgumentException there is
                        // logged instead of propagated.
                        unregisterInstallReceiver();
                        try {
                            appContext.unregisterReceiver(packageReceiver);
                            packageReceiver = null;
                        } catch (IllegalArgumentException e) {
                            AdLogger.errorTrace(
                                    HexDecryptUtils.decrypt(new byte[]{}, 236),
                                    Base64DecryptUtils.decrypt(new byte[]{}, 139), e);
                        }
                        // For these ads the app is opened right after install on a pooled thread.
                        // Success is reported as a package-name launch when the deeplink is empty
                        // and as a deeplink launch otherwise; every failure is reported as a
                        // deeplink failure.
                        if (currentInfo.isAA()) {
                            ThreadUtils.cachedPool.execute(new Runnable() {
                                @Override
                                public void run() {
                                    if (eventReporter != null && currentInfo != null) {
                                        if (launchDeeplink(currentInfo)) {
                                            if (TextUtils.isEmpty(currentInfo.getDeeplink())) {
                                                eventReporter.reportEvent(AdEvent.APP_LAUNCH_SUCCESS_PACKAGENAME, currentInfo);
                                            } else {
                                                eventReporter.reportEvent(AdEvent.APP_LAUNCH_SUCCESS_DEEPLINK, currentInfo);
                                            }
                                        } else {
                                            eventReporter.reportEvent(AdEvent.APP_LAUNCH_FAIL_DEEPLINK, currentInfo);
                                        }
                                    }
                                }
                            });
                        }
                        // Runs for every matching install, whatever the isAA result.
                        logActionUrl();
                    }
                }
            }
        }
    }

    /**
     * Returns false without trying when the link is empty, lacks one of the two accepted prefixes,
     * or the version check fails. Otherwise it starts an activity restricted to one fixed package.
     * NEW_TASK is required because the start comes from an application context.
     */
    public final boolean launchUri(String deepLink) {
        if (TextUtils.isEmpty(deepLink) || (!isSchemeUrl(deepLink)) || (!isVersionSupported(appContext))) {
            return false;
        }
        try {
            Intent intent = new Intent();
            intent.setData(Uri.parse(deepLink));
            intent.setPackage(HexDecryptUtils.decrypt(new byte[]{}, 36));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
                    | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            appContext.getApplicationContext().startActivity(intent);
        } catch (Exception e) {
            AdLogger.errorTrace(HexDecryptUtils.decrypt(new byte[]{}, 15),
                    HexDecryptUtils.decrypt(new byte[]{}, 92), e);
            return false;
        }
        return true;
    }

    /**
     * The url must be non-null; launchUri checks for emptiness before calling this.
     */
    public final boolean isSchemeUrl(String url) {
        return url.startsWith(Base64DecryptUtils.decrypt(new byte[]{}, 178))
                || url.startsWith(Base64DecryptUtils.decrypt(new byte[]{}, 115));
    }

    /**
     * Passes when the version code of a fixed package is at least 1914670. For example, 1914670
     * passes and 1914669 fails.
     */
    public boolean isVersionSupported(Context context) {
        int timeVersion = DeviceInfo.getPackageVersionCode(context, HexDecryptUtils.decrypt(new byte[]{}, 176));
        return (timeVersion >= 1914670);
    }

    /**
     * Both unregistrations share one try block. If unregistering the install receiver throws, the
     * package receiver stays registered and both fields keep their values.
     */
    public void unregisterReceivers() {
        try {
            if (installReceiver != null) {
                installReceiver.clearCallback();
                appContext.unregisterReceiver(installReceiver);
                installReceiver = null;
            }
            if (packageReceiver != null) {
                appContext.unregisterReceiver(packageReceiver);
                packageReceiver = null;
            }
        } catch (Exception e) {
            AdLogger.error(HexDecryptUtils.decrypt(new byte[]{}, 44),
                    Base64DecryptUtils.decrypt(new byte[]{}, 98));
        }
    }

    /**
     * Does nothing while the current task has started installing. A task with status 8 whose file
     * still exists is installed again directly. Any other case, including no task yet, asks
     * InstallManager for a task bound to downloadListener.
     */
    public final void startDownload(T info) {
        if (downloadTask != null && downloadTask.installStarted) {
            return;
        }
        if (downloadTask != null && downloadTask.status == 8
                && FileUtils.exists(downloadTask.filePath)) {
            downloadTask.install();
        } else {
            downloadTask = InstallManager.getInstance().obtainTask(appContext, info, downloadListener);
        }
    }

    /**
     * The ad is cached under its id so that WebViewActivity can find it from the id extra. Null
     * info or an empty landing URL returns before anything is cached. Start failures are logged
     * and swallowed.
     */
    public final void openWebLanding(Context context, T info) {
        if (info == null) {
            return;
        }
        try {
            if (TextUtils.isEmpty(info.getLandingPageUrl())) {
                return;
            }
            AdInfoCache.put(info.getId(), info);
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 77), info.getId());
            intent.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 228),
                    HexDecryptUtils.decrypt(new byte[]{}, 197));
            context.startActivity(intent);
            AdLogger.info(Base64DecryptUtils.decrypt(new byte[]{}, 47),
                    Base64DecryptUtils.decrypt(new byte[]{}, 128));
        } catch (Exception e) {
            AdLogger.errorTrace(HexDecryptUtils.decrypt(new byte[]{}, 196),
                    HexDecryptUtils.decrypt(new byte[]{}, 162), e);
        }
    }

    /**
     * Reports the page launch start only for a non-empty URL. A network URL opens in the in-app
     * web view unless external opening is requested; any other URL goes to launchByIntent with no
     * package.
     */
    public final void openLandingUrl(T info, boolean isExternalOpen) {
        String actionUrl = info.getLandingPageUrl();
        if (!TextUtils.isEmpty(actionUrl)) {
            eventReporter.reportEvent(AdEvent.APP_H5_LAUNCH_START, info);
            if (URLUtil.isNetworkUrl(actionUrl) && !isExternalOpen) {
                openWebLanding(appContext, info);
            } else {
                launchByIntent(info.getLandingPageUrl(), null);
            }
        }
    }

    /**
     * A null pkgName is passed on unchanged, as openLandingUrl does. The result is whatever the
     * launcher returns.
     */
    public final boolean launchByIntent(String url, String pkgName) {
        AdLogger.debugAll(
                HexDecryptUtils.decrypt(new byte[]{}, 215));
        return IntentLauncherFactory.createLauncher().launch(appContext, url, pkgName);
    }

    /**
     * A start event is always reported, followed by exactly one success or failure event. A null
     * package name counts as a failure without trying a launch.
     */
    public final void launchByPackageName(T info) {
        eventReporter.reportEvent(AdEvent.APP_LAUNCH_START_PACKAGENAME, info);

        if (info.getPackageName() != null && app.launch.util.AppLauncher.launchApp(appContext, info.getPackageName())) {
            eventReporter.reportEvent(AdEvent.APP_LAUNCH_SUCCESS_PACKAGENAME, info);
        } else {
            eventReporter.reportEvent(AdEvent.APP_LAUNCH_FAIL_PACKAGENAME, info);
        }
    }

    /**
     * First asks reportSender to open the ad from its validation info, package and deeplink. Only
     * when that returns false does it fall back to launchByIntent. Any Throwable is logged and
     * yields false.
     */
    public final boolean launchDeeplink(BaseAdInfo info) {
        try {
            String deeplink = info.getDeeplink();
            boolean launchResult = true;
            if (!reportSender.tryOpen(info.getValidationInfo(), info.getPackageName(), deeplink)) {
                launchResult = launchByIntent(info.getDeeplink(), info.getPackageName());
            }

            return launchResult;
        } catch (Throwable e) {
            AdLogger.errorTrace(HexDecryptUtils.decrypt(new byte[]{}, 226),
                    Base64DecryptUtils.decrypt(new byte[]{}, 14), e);
        }
        return false;
    }

    /**
     * Creates a file in an external subdirectory whose name is derived from a hash of the action
     * URL. It runs on a worker thread to keep file I/O off the caller's thread, and it reads
     * currentInfo when the task runs, not when it is queued.
     */
    public final void logActionUrl() {
        ThreadPools.workerExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // 使用异步线程
                String filePath = StorageDirs.getExternalSubDir(appContext) + Base64DecryptUtils.decrypt(new byte[]{}, 26)
                        + HashUtils.hash(currentInfo.getActionUrl())
                        + HexDecryptUtils.decrypt(new byte[]{}, 202);
                FileUtils.createFile(filePath);
            }
        });
    }

    /**
     * Null info is logged and dropped. A null area skips classification, so the click goes to
     * reportClick without a click type being set. A disabled area is only logged, with a message
     * that depends on whether the ad is an app download.
     */
    public void handleClick(T info, ClickAreaType clickAreaType) {
        if (info == null) {
            AdLogger.error(HexDecryptUtils.decrypt(new byte[]{}, 46),
                    Base64DecryptUtils.decrypt(new byte[]{}, 16));
            return;
        }
        if (clickAreaType == null) {
            AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 73),
                    Base64DecryptUtils.decrypt(new byte[]{}, 216));
            reportClick(info);
            return;
        }
        ClickEventType eventType = ClickEventType.typeOf(clickAreaType, info);
        String msg;
        String tag;
        if (eventType == ClickEventType.CLICK_DISABLE) {
            if (info.isAppDownloadAd()) {
                msg = HexDecryptUtils.decrypt(new byte[]{}, 235) + clickAreaType.getDescribe()
                        + Base64DecryptUtils.decrypt(new byte[]{}, 166);
                tag = HexDecryptUtils.decrypt(new byte[]{}, 74);
            } else {
                msg = HexDecryptUtils.decrypt(new byte[]{}, 25) + clickAreaType.getDescribe()
                        + Base64DecryptUtils.decrypt(new byte[]{}, 226);
                tag = HexDecryptUtils.decrypt(new byte[]{}, 164);
            }
            AdLogger.debug(tag, msg);
            return;
        }
        // The cases differ only in log text. Every type other than CLICK_DISABLE reaches
        // setClickEventType and reportClick below.
        switch (eventType) {
            case CLICK_AUTO_DOWNLOAD:
                msg = Base64DecryptUtils.decrypt(new byte[]{}, 163) + clickAreaType.getDescribe()
                        + HexDecryptUtils.decrypt(new byte[]{}, 124);
                tag = HexDecryptUtils.decrypt(new byte[]{}, 195);
                AdLogger.debug(tag, msg);
                break;
            case CLICK_NO_AUTO_DOWNLOAD:
                msg = Base64DecryptUtils.decrypt(new byte[]{}, 239) + clickAreaType.getDescribe()
                        + Base64DecryptUtils.decrypt(new byte[]{}, 192);
                tag = Base64DecryptUtils.decrypt(new byte[]{}, 70);
                AdLogger.debug(tag, msg);
                break;
            case DEFAULT:
                if (info.isAppDownloadAd()) {
                    msg = HexDecryptUtils.decrypt(new byte[]{}, 103) + clickAreaType.getDescribe()
                            + HexDecryptUtils.decrypt(new byte[]{}, 254);
                    tag = Base64DecryptUtils.decrypt(new byte[]{}, 154);
                } else {
                    msg = Base64DecryptUtils.decrypt(new byte[]{}, 5) + clickAreaType.getDescribe()
                            + Base64DecryptUtils.decrypt(new byte[]{}, 111);
                    tag = HexDecryptUtils.decrypt(new byte[]{}, 140);
                }
                AdLogger.debug(tag, msg);
                break;
            default:
                break;
        }
        info.setClickEventType(eventType);
        reportClick(info);
    }

    /**
     * Uses the same classification as handleClick but only logs. It returns false for null info or
     * a disabled area and true otherwise, including when the area is null.
     */
    public boolean checkClickable(T info, ClickAreaType clickAreaType) {
        if (info == null) {
            AdLogger.error(HexDecryptUtils.decrypt(new byte[]{}, 222),
                    Base64DecryptUtils.decrypt(new byte[]{}, 112));
            return false;
        }
        if (clickAreaType != null && ClickEventType.typeOf(clickAreaType, info) == ClickEventType.CLICK_DISABLE) {
            String msg;
            String tag;
            if (info.isAppDownloadAd()) {
                msg = Base64DecryptUtils.decrypt(new byte[]{}, 52) +
                        clickAreaType.getDescribe() + HexDecryptUtils.decrypt(new byte[]{}, 180);
                tag = HexDecryptUtils.decrypt(new byte[]{}, 188);
            } else {
                msg = Base64DecryptUtils.decrypt(new byte[]{}, 179) + clickAreaType.getDescribe()
                        + Base64DecryptUtils.decrypt(new byte[]{}, 9);
                tag = HexDecryptUtils.decrypt(new byte[]{}, 18);
            }
            AdLogger.debug(tag, msg);
            return false;
        }
        return true;
    }

    /**
     * The throttle check runs on the calling thread, so a rejected click never reaches the pool.
     * handleAdJump runs off the caller's thread.
     */
    public void reportClick(final T info) {
        if (!isClickAllowed()) {
            return;
        }
        // 把点击操作移到非UI线程执行
        ThreadUtils.cachedPool.execute(new Runnable() {
            @Override
            public void run() {
                handleAdJump(info);
            }
        });
    }

    /**
     * Null info is logged and ignored before currentInfo changes. After that, currentInfo holds
     * this ad for the callbacks and receivers triggered by this jump.
     */
    public final void handleAdJump(T info) {
        if (info == null) {
            AdLogger.error(HexDecryptUtils.decrypt(new byte[]{}, 50),
                    Base64DecryptUtils.decrypt(new byte[]{}, 68));
            return;
        }

        currentInfo = info;
        String jumpTargetType = info.getJumpTargetType();
        // True when the jump target type equals a fixed string. openLandingUrl then skips the
        // in-app web view.
        boolean isExternalOpen = TextUtils.equals(HexDecryptUtils.decrypt(new byte[]{}, 175), jumpTargetType);
        if (info.isAppDownloadAd()) {
            // For an installed app, a successful deeplink launch is reported as a package-name or
            // deeplink success depending on whether the deeplink is empty. On failure,
            // launchByPackageName tries again and reports its own events.
            if (DeviceInfo.isPackageInstalled(appContext, info.getPackageName())) {
                if (launchDeeplink(info)) {
                    if (TextUtils.isEmpty(info.getDeeplink())) {
                        eventReporter.reportEvent(AdEvent.APP_LAUNCH_SUCCESS_PACKAGENAME, info);
                    } else {
                        eventReporter.reportEvent(AdEvent.APP_LAUNCH_SUCCESS_DEEPLINK, info);
                    }
                } else {
                    launchByPackageName(info);
                }
            } else {
                String landingUrl;
                // Float card data, when present, takes priority over the landing page URL as the
                // page to open.
                if (!TextUtils.isEmpty(info.getFloatCardData())) {
                    landingUrl = info.getFloatCardData();
                } else {
                    landingUrl = info.getLandingPageUrl();
                }
                AdLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 199),
                        Base64DecryptUtils.decrypt(new byte[]{}, 216) + landingUrl +
                        Base64DecryptUtils.decrypt(new byte[]{}, 207));
                // The package receiver is registered before the branch below, so an install is
                // detected whether the app arrives by direct download or through the landing page.
                registerPackageReceiver();
                // With no page to show, the APK downloads directly. Otherwise the install receiver
                // is registered and launchUri is tried; if it fails, openLandingUrl opens the ad's
                // landing page URL, not the float card value.
                if (TextUtils.isEmpty(landingUrl)) {
                    startDownload(info);
                } else {
                    registerInstallReceiver(info.getPackageName());
                    if (launchUri(landingUrl)) {
                        return;
                    }
                    openLandingUrl(info, isExternalOpen);
                }
            }
        } else {
            // A failed or missing deeplink falls through to the landing page without any launch
            // failure event being reported here.
            if (!TextUtils.isEmpty(info.getDeeplink())) {
                if (launchDeeplink(info)){
                    eventReporter.reportEvent(AdEvent.APP_LAUNCH_SUCCESS_DEEPLINK, info);
                    return;
                }
            }
            openLandingUrl(info, isExternalOpen);
        }
    }

    /**
     * A click is accepted only when more than 1000 ms have passed since the last accepted click.
     * For example, with lastClickTime 5000, a click at 6000 is rejected and one at 6001 is
     * accepted. Rejected clicks leave lastClickTime unchanged.
     */
    public final boolean isClickAllowed() {
        long tick = System.currentTimeMillis();
        if (tick - lastClickTime > 1000) {
            lastClickTime = tick;
            return true;
        }
        return false;
    }

    /**
     * Returns null for null input without calling cloneByJson. onPaused relies on this and checks
     * for a null result.
     */
    public final BaseAdInfo cloneInfo(BaseAdInfo adInfo) {
        if (adInfo == null) {
            return null;
        }

        return adInfo.cloneByJson();
    }
}
