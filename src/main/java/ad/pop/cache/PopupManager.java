/*
 * Keeps one shared manager that turns installs of advertised packages into activation popups. Ads
 * registered by package name wait until the install receiver removes them and calls enqueuePopup,
 * which collects entries by ad id and schedules a delayed flush on the main looper. The flush
 * merges them into PopAdCacheManager and starts a single worker-thread loop. That loop takes the
 * head cached entry, waits out the exposure interval and for a matching foreground activity, and
 * then shows a popup on the main thread. The flags isRunning, isPopupShowing and isCancelled are
 * plain fields written from both the worker and main threads.
 */
package ad.pop.cache;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.activate.ActivatePopupStyleType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import intent.launch.IntentLauncherFactory;
import app.lifecycle.CurrentActivity;
import app.popup.Popup;
import app.ad.sdk.lib.core.report.ReportSender;
import app.support.core.AdLogger;
import app.support.core.SdkContext;
import app.support.core.ThreadPools;
import app.support.core.ThreadUtils;
import app.analytics3.AnalyticsReporter;
import app.device.info2.DeviceInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PopupManager {

    public final PopupHandler handler;
    /**
     * Keyed by package name, so a later ad for the same package replaces the earlier one.
     */
    public final Map<String, BaseAdInfo> pendingPackages;
    /**
     * Keyed by ad id, so enqueuing the same id twice before a flush keeps only the latest entry.
     */
    public final Map<Long, PopAdEntry> pendingTasks;
    public Popup currentDialog;
    public ReportSender popupQueue;
    public boolean isRunning;
    /**
     * Set by the loop before posting a popup and cleared in onDismissed; while it is true the loop
     * only polls.
     */
    public boolean isPopupShowing;
    /**
     * Set by a flush that merged new entries, so a loop waiting on the foreground activity stops
     * waiting and rereads the cache head.
     */
    public boolean isCancelled;

    public interface PopupCallback {

        void onStart();

        void onFinish();
    }

    public PopupManager() {
        pendingPackages = new HashMap<>();
        pendingTasks = new HashMap<>();
        handler = new PopupHandler(Looper.getMainLooper(), this);
        popupQueue = new ReportSender(SdkContext.getContext());
        // the installs of advertised apps, which enqueue the popup
        IntentFilter packageFilter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        // Package broadcasts carry "package:" data URIs, and a filter with no data scheme would
        // not match intents that carry data.
        packageFilter.addDataScheme("package");
        SdkContext.getContext().registerReceiver(new PackageInstallReceiver(), packageFilter);
    }

    /**
     * The holder class is loaded on first getInstance call, so the constructor, and with it the
     * receiver registration, runs once.
     */
    public static class InstanceHolder {

        public static final PopupManager INSTANCE = new PopupManager();

        public static PopupManager getInstance() {
            return INSTANCE;
        }
    }

    public static PopupManager getInstance() {
        return InstanceHolder.getInstance();
    }

    public void addPendingPackage(BaseAdInfo adInfo) {
        if (adInfo == null) {
            return;
        }
        String pkgName = adInfo.getPackageName();
        if (TextUtils.isEmpty(pkgName)) {
            return;
        }
        pendingPackages.put(pkgName, adInfo);
    }

    public BaseAdInfo removePendingPackage(String pkgName) {
        return pendingPackages.remove(pkgName);
    }

    public void enqueuePopup(BaseAdInfo adInfo, long timestamp) {
        // Ads without the popup-activate flag are dropped here, so they never reach the cache.
        if (adInfo == null || !adInfo.isPopupActivate()) {
            return;
        }
        PopAdEntry entry = PopAdEntry.fromAdInfo(adInfo, timestamp);
        pendingTasks.put(entry.getAdId(), entry);
        // drives handler to merge & save
        handler.removeMessages(PopupHandler.MSG_FLUSH_TASKS);
        // Removing before sending collapses bursts, so two installs 100 ms apart give one flush
        // 300 ms after the second.
        handler.sendEmptyMessageDelayed(PopupHandler.MSG_FLUSH_TASKS, 300);
    }

    /**
     * Runs on the main looper through PopupHandler. onStart runs on the worker before the running
     * check, so entries are merged even when a loop is already active; that loop then picks them
     * up and the new call returns at once.
     */
    public final void flushPendingTasks() {
        PopupCallback callback = new PopupCallback() {

            @Override
            public void onStart() {
                List<PopAdEntry> mergeList = new ArrayList<>();
                for (Map.Entry<Long, PopAdEntry> mapEntry : pendingTasks.entrySet()) {
                    PopAdEntry entry = mapEntry.getValue();
                    if (entry == null) {
                        continue;
                    }
                    mergeList.add(entry);
                }
                pendingTasks.clear();
                // Only a non-empty merge interrupts a waiting loop; an empty flush leaves its wait
                // intact.
                isCancelled = !mergeList.isEmpty();
                PopAdCacheManager.mergeAndSaveAdList(mergeList, true);
            }

            @Override
            public void onFinish() {
                // nothing to do here
            }
        };
        runPopupLoop(callback);
    }

    public void startPopupLoop() {
        runPopupLoop(null);
    }

    /**
     * Runs on ThreadPools.workerExecutor; isRunning keeps a second call from starting a parallel
     * loop. The loop repeats until PopAdCacheManager.isFirstVersion() returns true, then calls
     * onFinish.
     */
    public void runPopupLoop(final PopupCallback callback) {
        Runnable runnable = new Runnable() {

            @Override
            public void run() {
                if (callback != null) {
                    callback.onStart();
                }
                if (isRunning) {
                    if (callback != null) {
                        callback.onFinish();
                    }
                    return;
                }
                isRunning = true;
                while (!PopAdCacheManager.isFirstVersion()) {
                    if (isPopupShowing) {
                        // wait while popup showing
                        try {
                            Thread.sleep(300);
                        } catch (Exception e) {
                            String data = HexDecryptUtils.decrypt(new byte[]{}, 26);
                            String msg = e.getMessage();
                            AdLogger.error(data, msg);
                        }
                        continue;
                    }
                    // A null head leads to clearAds and a fresh check of the loop condition.
                    PopAdEntry entry = PopAdCacheManager.getFirstAd();
                    if (entry == null) {
                        // clear if no element
                        PopAdCacheManager.clearAds();
                        continue;
                    }
                    long now = System.currentTimeMillis();
                    boolean shouldRemove = true;
                    if (isReady(entry, now)) {
                        long cacheAge = entry.getPopExposedIntervalMillis();
                        long lastExposeTimestamp = PopAdCacheManager.getSavedTimestamp();
                        // onShown saves a timestamp in the future, so duration can be negative and
                        // the wait becomes longer than the interval.
                        long duration = now - lastExposeTimestamp;
                        // false when the entry expires before the exposure interval has passed
                        boolean canWait = true;
                        // Example: interval 60000 ms and the saved time 20000 ms ago gives
                        // duration 20000; if the entry is still ready at now plus 60000, the
                        // thread sleeps 40000 ms.
                        if (duration < cacheAge) {
                            long futureTime = now + cacheAge;
                            if (isReady(entry, futureTime)) {
                                try {
                                    Thread.sleep(cacheAge - duration);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // The entry would leave its install window before the interval
                                // ends, so it is left with shouldRemove true and is deleted.
                                canWait = false;
                            }
                        }
                        if (canWait) {
                            while (!isCancelled) {
                                Activity activity = CurrentActivity.getInstance().getActivity();
                                // Waits in 300 ms steps until an activity has window focus and
                                // isBlockedTask accepts the entry.
                                if (activity != null && activity.hasWindowFocus() && isBlockedTask(entry)) {
                                    break;
                                }
                                try {
                                    Thread.sleep(300);
                                } catch (InterruptedException e) {
                                    String data = HexDecryptUtils.decrypt(new byte[]{}, 238);
                                    String msg = e.getMessage();
                                    AdLogger.error(data, msg);
                                }
                            }
                            if (isCancelled) {
                                isCancelled = false;
                                // skip in case of cancelled
                                shouldRemove = false;
                            } else {
                                // The wait can be long, so readiness is checked again with a fresh
                                // time before showing.
                                now = System.currentTimeMillis();
                                shouldRemove = !isReady(entry, now);
                                if (!shouldRemove) {
                                    // Set before posting so the next pass polls instead of taking
                                    // another entry while the dialog is being built.
                                    isPopupShowing = true;
                                    ThreadUtils.runOnMainThread(new Runnable() {

                                        @Override
                                        public void run() {
                                            showPopupTask(entry, ActivatePopupStyleType.typeOf(entry.getPopStyle()), System.currentTimeMillis());
                                        }
                                    });
                                }
                            }
                        }
                    }
                    // Entries that were not ready, had expired, or could not wait are deleted; a
                    // shown entry is kept here and removed in onShown.
                    if (shouldRemove) {
                        PopAdCacheManager.removeAd(entry);
                    }
                }
                isRunning = false;
                if (callback != null) {
                    callback.onFinish();
                }
            }
        };
        ThreadPools.workerExecutor.execute(runnable);
    }

    public final boolean isBlockedTask(PopAdEntry adInfo) {
        // True for any nonzero scene type; for scene type 0, only when the foreground activity is
        // the one where the download started.
        return adInfo.getPopSceneType() != 0 || isInTaskActivity(adInfo);
    }

    public final boolean isInTaskActivity(PopAdEntry adInfo) {
        Activity activity = CurrentActivity.getInstance().getActivity();
        if (activity == null) {
            return false;
        }
        // The class name recorded at download start is compared with the foreground activity's
        // class name; if no activity is known, the result is false.
        String taskName = adInfo.getDownloadStartActivityClassName();
        String clsName = activity.getClass().getName();
        return TextUtils.equals(taskName, clsName);
    }

    /**
     * Ready means still inside the install window and the package is reported as installed on the
     * device.
     */
    public final boolean isReady(PopAdEntry entry, long now) {
        if (hasWaitedDelay(entry, now)) {
            // install window has expired
            return false;
        }
        String pkgName = entry.getPackageName();
        if (!DeviceInfo.isPackageInstalled(SdkContext.getApplication(), pkgName)) {
            // package not installed yet
            return false;
        }
        return true;
    }

    public final boolean hasWaitedDelay(PopAdEntry adInfo, long now) {
        long waitPeriod = now - adInfo.getTimestamp();
        // Example: timestamp 1000 and install window 5000 make this true from 6000 on, and isReady
        // false from then on.
        return waitPeriod >= adInfo.getInstallCacheMillis();
    }

    /**
     * Runs on the main thread: records a trace event labelled by whether the task activity is in
     * front, closes any earlier dialog, then builds a new one from the style type.
     */
    public final void showPopupTask(final PopAdEntry entry, final ActivatePopupStyleType styleType, final long timestamp) {
        // trace popup showing
        String action = Base64DecryptUtils.decrypt(new byte[]{}, 228);
        String label;
        if (isInTaskActivity(entry)) {
            label = Base64DecryptUtils.decrypt(new byte[]{}, 43);
        } else {
            label = Base64DecryptUtils.decrypt(new byte[]{}, 99);
        }
        AnalyticsReporter.trackEvent(entry.getUpId(), action, label, timestamp, "");
        // cancel last popup
        dismissDialog();
        // create new dialog
        currentDialog = styleType.create();
        Popup.PopupActionListener actionListener = new Popup.PopupActionListener() {

            @Override
            public void onShown() {
                String action = HexDecryptUtils.decrypt(new byte[]{}, 45);
                String label;
                if (styleType == ActivatePopupStyleType.POPUP_A) {
                    label = Base64DecryptUtils.decrypt(new byte[]{}, 112);
                } else {
                    label = Base64DecryptUtils.decrypt(new byte[]{}, 51);
                }
                // trace exposure event
                AnalyticsReporter.trackEvent(entry.getUpId(), action, label, timestamp, "");
                // remove cache info
                ThreadPools.workerExecutor.execute(new Runnable() {

                    @Override
                    public void run() {
                        // Removal happens only once the popup is shown, so a popup that never
                        // appears leaves its entry for the loop.
                        PopAdCacheManager.removeAd(entry);
                        // cache next exposure timestamp
                        long savedTimestamp = System.currentTimeMillis() + entry.getPopExposedMillis();
                        // The next exposure time lies popExposedMillis in the future; onDismissed
                        // later overwrites it with the dismissal time.
                        PopAdCacheManager.saveTimestamp(savedTimestamp);
                    }
                });
            }

            @Override
            public void onOpenClicked(View v) {
                String action = HexDecryptUtils.decrypt(new byte[]{}, 195);
                String label = Base64DecryptUtils.decrypt(new byte[]{}, 163);
                // trace open button clicked
                AnalyticsReporter.trackEvent(entry.getUpId(), action, label, timestamp, "");
                // dismiss popup when click launch btn
                dismissDialog();
                // launch the installed app
                reportInstall(entry);
            }

            @Override
            public void onCancelClicked(View v) {
                dismissDialog();
            }

            @Override
            public void onDismissed() {
                // reset showing state
                isPopupShowing = false;
                currentDialog = null;
                String action = HexDecryptUtils.decrypt(new byte[]{}, 181);
                String label = Base64DecryptUtils.decrypt(new byte[]{}, 246);
                // trace dismiss event
                AnalyticsReporter.trackEvent(entry.getUpId(), action, label, timestamp, "");
                // save dismiss timestamp
                ThreadPools.workerExecutor.execute(new Runnable() {

                    @Override
                    public void run() {
                        PopAdCacheManager.saveTimestamp(System.currentTimeMillis());
                    }
                });
            }
        };
        currentDialog.show(entry, actionListener);
    }

    /**
     * First tries popupQueue.tryOpen with the validation info, package and deeplink; if that
     * returns false, the launcher opens the deeplink or package. Any Throwable is logged and not
     * rethrown.
     */
    public final void reportInstall(PopAdEntry entry) {
        try {
            String deeplink = entry.getDeeplink();
            String pkgName = entry.getPackageName();
            String encryptDeviceInfo = entry.getValidationInfo();
            boolean success = popupQueue.tryOpen(encryptDeviceInfo, pkgName, deeplink);
            if (!success) {
                IntentLauncherFactory.createLauncher().launch(SdkContext.getApplication(), deeplink, pkgName);
            }
        } catch (Throwable e) {
            String tag = HexDecryptUtils.decrypt(new byte[]{}, 10);
            String msg = HexDecryptUtils.decrypt(new byte[]{}, 112);
            AdLogger.errorTrace(tag, msg, e);
        }
    }

    /**
     * Nulling the field after dismiss makes repeated calls do nothing.
     */
    public final void dismissDialog() {
        if (currentDialog != null) {
            currentDialog.dismiss();
            currentDialog = null;
        }
    }

    /**
     * Holds the manager weakly on the main looper; only MSG_FLUSH_TASKS is handled, and other
     * message codes are ignored.
     */
    public static class PopupHandler extends Handler {

        private static final int MSG_FLUSH_TASKS = 1001;
        public WeakReference<PopupManager> managerRef;

        public PopupHandler(Looper looper, PopupManager manager) {
            super(looper);
            managerRef = new WeakReference<>(manager);
        }

        @Override
        public void handleMessage(Message msg) {
            if (managerRef == null) {
                return;
            }
            PopupManager manager = managerRef.get();
            if (manager == null) {
                return;
            }
            switch (msg.what) {
                case MSG_FLUSH_TASKS:
                    manager.flushPendingTasks();
                    break;
            }
        }
    }
}
