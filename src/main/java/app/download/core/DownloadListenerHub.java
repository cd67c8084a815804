/*
 * Keeps one process-wide hub that, on the first addListener call, registers two broadcast
 * receivers on the application context and then collects DownloadListener objects into the
 * DownloadReceiver's listener list. The DownloadReceiver listens for one decoded action. The
 * DownloadEventHub's receiver listens for another action with a data scheme and gets its
 * broadcasts on a background HandlerThread that is started only when first needed. removeListener
 * only takes a listener out of that list and leaves both receivers registered.
 */
package app.download.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.landingpage.sdk.DownloadListener;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

import app.download.receiver.DownloadReceiver;
import app.intent.launch.AppGlobals;
import app.intent.launch.AppLog;

public class DownloadListenerHub {

    /**
     * Created by the first addListener call and null until then, which removeListener checks.
     */
    public DownloadReceiver receiver;
    public boolean registered = false;
    public Context context;
    public static DownloadListenerHub instance = null;

    public HashMap<String, Span> spans = new HashMap<>();
    public static ConcurrentHashMap<String, String> sharedValues = new ConcurrentHashMap<>();

    /**
     * Double-checked lazy creation: the outer check skips the lock once the instance exists, and
     * the inner one stops two racing threads from both constructing it.
     */
    public static DownloadListenerHub getInstance() {
        if (instance == null) {
            synchronized (DownloadListenerHub.class) {
                if (instance == null) {
                    instance = new DownloadListenerHub();
                }
            }
        }
        return instance;
    }

    public DownloadListenerHub() {
        // The context is read once here, so the first getInstance call has to come after the app
        // context is available for the registration in addListener to work.
        this.context = AppGlobals.getAppContext();
    }

    public void addListener(DownloadListener listener) {
        AppLog.debug(HexDecryptUtils.decrypt(new byte[0], 195), HexDecryptUtils.decrypt(new byte[0], 39));

        if (!registered) {
            // 首次
            AppLog.debug(Base64DecryptUtils.decrypt(new byte[0], 157), HexDecryptUtils.decrypt(new byte[0], 182));
            IntentFilter filter = new IntentFilter();
            filter.addAction(HexDecryptUtils.decrypt(new byte[0], 151));
            receiver = new DownloadReceiver();
            this.context.registerReceiver(receiver, filter);
            registered = true;

            // Creates the DownloadEventHub singleton the same double-checked way, so its receiver
            // exists before it is registered below.
            if (DownloadEventHub.instance == null) {
                synchronized (DownloadEventHub.class) {
                    if (DownloadEventHub.instance == null) {
                        DownloadEventHub.instance = new DownloadEventHub();
                    }
                }
            }
            DownloadEventHub eventHub = DownloadEventHub.instance;
            IntentFilter eventFilter = new IntentFilter();
            eventFilter.addAction(HexDecryptUtils.decrypt(new byte[0], 87));
            eventFilter.addDataScheme(Base64DecryptUtils.decrypt(new byte[0], 213));
            Context appContext = AppGlobals.getAppContext();
            BroadcastReceiver eventReceiver = eventHub.receiver;
            if (AppGlobals.appContext == null) {
                throw new IllegalStateException(HexDecryptUtils.decrypt(new byte[0], 245));
            }
            // 懒加载后台线程的 Handler，广播在该线程上分发
            if (AppGlobals.workerHandler == null) {
                synchronized (AppGlobals.class) {
                    if (AppGlobals.workerHandler == null) {
                        HandlerThread thread = new HandlerThread(HexDecryptUtils.decrypt(new byte[0], 208) + AppGlobals.appContext.getPackageName());
                        if (!thread.isAlive()) {
                            thread.start();
                        }
                        // getLooper waits until the started thread has prepared its looper, so the
                        // Handler is bound to the worker thread.
                        AppGlobals.workerHandler = new Handler(thread.getLooper());
                    }
                }
            }
            // Passing the handler makes this receiver's onReceive run on the worker thread instead
            // of the main thread, and the null permission lets any sender reach it.
            appContext.registerReceiver(eventReceiver, eventFilter, null, AppGlobals.workerHandler);
        }

        // A null listener is skipped only after registration, so addListener(null) just sets up
        // the receivers.
        if (listener != null) {
            receiver.listeners.add(listener);
        }
    }

    public void removeListener(DownloadListener listener) {
        AppLog.debug(HexDecryptUtils.decrypt(new byte[0], 65), Base64DecryptUtils.decrypt(new byte[0], 197));

        try {
            // Before the first addListener call there is no receiver, so removal does nothing; an
            // exception from the removal is logged, not thrown.
            if (receiver != null) {
                receiver.listeners.remove(listener);
            }
        } catch (Exception e) {
            AppLog.logError(Base64DecryptUtils.decrypt(new byte[0], 184), Base64DecryptUtils.decrypt(new byte[0], 27), e);
        }

    }
}
