/*
 * Receives one broadcast action about app downloads, reads a status code and two integer extras
 * from it, and relays each recognized event to the registered DownloadListener objects on a
 * background executor. Several events also record a state code and progress for the download id in
 * the spans map of DownloadListenerHub. A download failure drops the id from spans, and a
 * successful install drops it from sharedValues. Other code adds listeners to the public list, and
 * each event goes to the list as it stands when its loop starts.
 */
package app.download.receiver;

import app.download.core.DownloadListenerHub;
import app.download.core.Span;
import app.intent.launch.AppLog;
import app.intent.launch.TaskExecutor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.landingpage.sdk.DownloadListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DownloadReceiver extends BroadcastReceiver {

    /**
     * CopyOnWriteArrayList lets other threads add or remove listeners while the executor thread
     * iterates. Each for loop walks a snapshot, so a listener added during an event only receives
     * later events.
     */
    public List<DownloadListener> listeners = new CopyOnWriteArrayList<>();

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // Intents without an action are ignored before any extra is read.
        if (intent == null || TextUtils.isEmpty(intent.getAction())) {
            return;
        }
        String action = intent.getAction();
        // Only the single action compared here is handled, and any other action returns without
        // logging.
        if (!HexDecryptUtils.decrypt(new byte[]{}, 186).equals(action)) {
            return;
        }

        // The id is read on the receiver thread and captured by the task. It is logged, passed
        // unchanged to every listener and used as the key into the hub maps.
        final String id = intent.getStringExtra(HexDecryptUtils.decrypt(new byte[]{}, 139));
        AppLog.debug(HexDecryptUtils.decrypt(new byte[]{}, 133), Base64DecryptUtils.decrypt(new byte[]{}, 209) + id);
        // Parsing and dispatch run on the shared executor, so onReceive returns at once and
        // listeners are called off the receiver thread.
        TaskExecutor.EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // A missing extra defaults to Integer.MIN_VALUE. For status, that value matches no
                // case, so the default branch drops the event; for example, an intent carrying
                // only a progress of 40 does nothing.
                int status = intent.getIntExtra(Base64DecryptUtils.decrypt(new byte[]{}, 161), Integer.MIN_VALUE);
                int progress = intent.getIntExtra(Base64DecryptUtils.decrypt(new byte[]{}, 142), Integer.MIN_VALUE);
                int failed = intent.getIntExtra(HexDecryptUtils.decrypt(new byte[]{}, 251), Integer.MIN_VALUE);
                AppLog.debugArgs(Base64DecryptUtils.decrypt(new byte[]{}, 94), new Object[0]);
                // In every branch that touches spans, listeners are notified first, so a listener
                // that reads the hub during its callback sees the state left by the previous
                // event.
                switch (status) {
                    case 1:
                        String downLoadValue = HexDecryptUtils.decrypt(new byte[]{}, 232) + id;
                        AppLog.debug(HexDecryptUtils.decrypt(new byte[]{}, 158), downLoadValue);
                        for (DownloadListener listener : listeners) {
                            listener.onDownloadStarted(id);
                        }

                        // Started resets the id's span in place to end 1 and start 0, and creates
                        // a Span(1, 0) when none exists.
                        Span downLoadSpan = DownloadListenerHub.getInstance().spans.get(id);
                        if (downLoadSpan == null) {
                            DownloadListenerHub.getInstance().spans.put(id, new Span(1, 0));
                        } else {
                            downLoadSpan.end = 1;
                            downLoadSpan.start = 0;
                        }
                        break;
                    // Under status 5, -3 leads to pause and -2 leads to progress, while any other
                    // value, including the MIN_VALUE default, is dropped.
                    case 5:
                        // the third extra carries the sub-status here
                        switch (failed) {
                            case -3:
                                // 暂停下载
                                String downloadPause = HexDecryptUtils.decrypt(new byte[]{}, 253) + id;
                                AppLog.debug(HexDecryptUtils.decrypt(new byte[]{}, 80), downloadPause);
                                for (DownloadListener listener : listeners) {
                                    listener.onDownloadPaused(id);
                                }
                                Span pauseSpan = DownloadListenerHub.getInstance().spans.get(id);
                                if (pauseSpan == null) {
                                    // Pause stores end 2 with the current progress in start. If
                                    // the progress extra was absent, start becomes
                                    // Integer.MIN_VALUE.
                                    DownloadListenerHub.getInstance().spans.put(id, new Span(2, progress));
                                } else {
                                    pauseSpan.end = 2;
                                    pauseSpan.start = progress;
                                }
                                break;
                            case -2:
                                // 进度更新
                                String downloadProgressValue = HexDecryptUtils.decrypt(new byte[]{}, 28) + id
                                        + HexDecryptUtils.decrypt(new byte[]{}, 137) + progress;
                                AppLog.debug(HexDecryptUtils.decrypt(new byte[]{}, 165), downloadProgressValue);
                                for (DownloadListener listener : listeners) {
                                    listener.onDownloadProgressUpdated(id, progress);
                                }
                                // Progress keeps one span per id and overwrites it on each update;
                                // for example, updates of 30 and then 55 leave end 3 and start 55.
                                Span span = DownloadListenerHub.getInstance().spans.get(id);
                                if (span == null) {
                                    DownloadListenerHub.getInstance().spans.put(id, new Span(3, progress));
                                } else {
                                    span.end = 3;
                                    span.start = progress;
                                }
                                break;
                            default:
                                break;
                        }
                        break;
                    case -8:
                        //取消下载
                        String downloadCancel = HexDecryptUtils.decrypt(new byte[]{}, 205) + id;
                        AppLog.debug(HexDecryptUtils.decrypt(new byte[]{}, 133), downloadCancel);
                        for (DownloadListener listener : listeners) {
                            listener.onCancelDownload(id);
                        }
                        // Cancel records end 5 with the last progress and keeps the span rather
                        // than removing it.
                        Span cancelSpan = DownloadListenerHub.getInstance().spans.get(id);
                        if (cancelSpan == null) {
                            DownloadListenerHub.getInstance().spans.put(id, new Span(5, progress));
                        } else {
                            cancelSpan.end = 5;
                            cancelSpan.start = progress;
                        }
                        break;
                    case 2:
                        // Finish only notifies listeners, so the span keeps whatever the last
                        // started, pause or progress event stored.
                        String downloadFinished = Base64DecryptUtils.decrypt(new byte[]{}, 249) + id;
                        AppLog.debug(Base64DecryptUtils.decrypt(new byte[]{}, 159), downloadFinished);
                        for (DownloadListener listener : listeners) {
                            listener.onDownloadFinished(id);
                        }
                        break;
                    // This -2 is a top-level status and is distinct from the -2 sub-status under
                    // 5. The failure reason comes from the third extra, and the id's span is
                    // removed so no progress state survives the failure.
                    case -2:
                        // 完成了，下载失败
                        String downloadFailed = HexDecryptUtils.decrypt(new byte[]{}, 66) + id
                                + Base64DecryptUtils.decrypt(new byte[]{}, 195) + failed;
                        AppLog.debug(HexDecryptUtils.decrypt(new byte[]{}, 126), downloadFailed);
                        for (DownloadListener listener : listeners) {
                            listener.onDownloadFailed(id, failed);
                        }
                        DownloadListenerHub.getInstance().spans.remove(id);
                        break;
                    case 3:
                        // 开始安装App
                        String installStart = HexDecryptUtils.decrypt(new byte[]{}, 159) + id;
                        AppLog.debug(HexDecryptUtils.decrypt(new byte[]{}, 181), installStart);
                        for (DownloadListener listener : listeners) {
                            listener.onInstallStart(id);
                        }
                        break;
                    case 4:
                        // 完成安装，并且安装成功
                        String installSuccess = Base64DecryptUtils.decrypt(new byte[]{}, 178) + id;
                        AppLog.debug(Base64DecryptUtils.decrypt(new byte[]{}, 239), installSuccess);
                        for (DownloadListener listener : listeners) {
                            listener.onInstallSuccess(id);
                        }
                        // A successful install clears this id from sharedValues and leaves spans
                        // as they are.
                        DownloadListenerHub.getInstance().sharedValues.remove(id);
                        break;
                    // Install failure passes the third extra as the reason and leaves both hub
                    // maps unchanged.
                    case -3:
                        // 完成了，安装失败
                        String installFailed = HexDecryptUtils.decrypt(new byte[]{}, 144) + id
                                + HexDecryptUtils.decrypt(new byte[]{}, 215) + failed;
                        AppLog.debug(Base64DecryptUtils.decrypt(new byte[]{}, 29), installFailed);
                        for (DownloadListener listener : listeners) {
                            listener.onInstallFailed(id, failed);
                        }
                        break;
                    default:
                        break;
                }
            }
        });

    }
}
