/*
 * Listens for broadcasts about one download task and turns their status codes into ReportSender
 * calls. onReceive drops intents whose action or task-id extra does not match, then reads the
 * status, percent and error extras on a worker thread and switches on the status. Each case goes
 * through a static call helper to a notify method, which logs and forwards to the current callback
 * if one is set. clearCallback detaches the callback, so later broadcasts are only logged.
 */
package app.download.task;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.support.core.AdLogger;
import app.support.core.ThreadPools;

public class InstallResultReceiver extends BroadcastReceiver {
	public ReportSender callback;
	public String taskId;

	/**
	 * Compared with the broadcast's task-id extra via TextUtils.equals, so a null id here matches
	 * broadcasts that carry no id extra.
	 */
	public InstallResultReceiver(String taskId) {
		this.taskId = taskId;
	}

	/**
	 * A null argument is ignored, so only clearCallback can remove a callback.
	 */
	public void setCallback(ReportSender cb) {
		if (cb == null) {
			return;
		}
		this.callback = cb;
	}

	public void clearCallback() {
		this.callback = null;
	}

	@Override
	public void onReceive(final Context context, final Intent intent) {
		// A null intent or empty action is dropped before any extra is read.
		if (intent == null || TextUtils.isEmpty(intent.getAction())) {
			return;
		}
		String action = intent.getAction();
		if (!Base64DecryptUtils.decrypt(new byte[]{}, 26).equals(action)) {
			return;
		}
		String taskId = intent.getStringExtra(Base64DecryptUtils.decrypt(new byte[]{}, 181));
		if (!TextUtils.equals(this.taskId, taskId)) {
			return;
		}
		// Dispatch runs on a worker thread rather than the thread that called onReceive, so the
		// callback methods run there too.
		ThreadPools.workerExecutor.execute(new Runnable() {
			
			@Override
			public void run() {
				// A missing extra reads as Integer.MIN_VALUE, which matches no case, so such a
				// broadcast logs but dispatches nothing.
				int whatCode = intent.getIntExtra(Base64DecryptUtils.decrypt(new byte[]{}, 157),
						Integer.MIN_VALUE);
				int percent = intent.getIntExtra(HexDecryptUtils.decrypt(new byte[]{}, 32),
						Integer.MIN_VALUE);
				int errorCode = intent.getIntExtra(HexDecryptUtils.decrypt(new byte[]{}, 192),
						Integer.MIN_VALUE);
				AdLogger.debugAll(Base64DecryptUtils.decrypt(new byte[]{}, 189), new Object[]{});
				// dispatch the status codes carried by the broadcast
				switch (whatCode) {
				case 1:
					callDownloadStart(InstallResultReceiver.this);
					break;
				case -2:
					callDownloadError(InstallResultReceiver.this, errorCode);
					break;
				case 2:
					callStatusChanged(InstallResultReceiver.this);
					break;
				case -8:
					callInstallFail(InstallResultReceiver.this);
					break;
				case 3:
					callInstallStart(InstallResultReceiver.this);
					break;
				// Order matters: install success is reported first and install start after it.
				case 4:
					callInstallSuccess(InstallResultReceiver.this);
					callInstallStart(InstallResultReceiver.this);
					break;
				// Status 5 branches again on the error extra: -2 reports progress with the percent
				// extra, -3 reports a pause, and any other value, including MIN_VALUE, does
				// nothing.
				case 5:
					if (errorCode == -2) {
						callNotifyProgress(InstallResultReceiver.this, percent);
					} else if (errorCode == -3) {
						callTaskPaused(InstallResultReceiver.this);
					}
					break;
				// Here the error extra, not the percent, is what gets passed on, and
				// notifyProgressChanged forwards it to onRetry.
				case -3:
					callNotifyProgressChanged(InstallResultReceiver.this, errorCode);
					break;
				}
			}
		});
	}

	public final void notifyInstallSuccess() {
		AdLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 161),
				Base64DecryptUtils.decrypt(new byte[]{}, 105));
		if (callback != null) {
			callback.onInstallSuccess();
		}
	}

	/**
	 * The callback receives a null task, since this receiver holds only an id.
	 */
	public final void notifyDownloadError(int statusCode) {
		AdLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 38),
				Base64DecryptUtils.decrypt(new byte[]{}, 204));
		if (callback != null) {
			callback.onFailed(null, statusCode);
		}
	}

	public final void notifyInstallStart() {
		AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 199),
				Base64DecryptUtils.decrypt(new byte[]{}, 27));
		if (callback != null) {
			callback.onInstallStart();
		}
	}

	/**
	 * Forwards to the callback's onStarted with a null task.
	 */
	public final void notifyTaskPaused() {
		AdLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 80),
				HexDecryptUtils.decrypt(new byte[]{}, 112));
		if (callback != null) {
			callback.onStarted(null);
		}

	}

	public final void notifyProgressChanged(int progress) {
		AdLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 79), 
				Base64DecryptUtils.decrypt(new byte[]{}, 218));
		if (callback != null) {
			callback.onRetry(progress);
		}
	}

	/**
	 * Forwards to onReset, which the LoggingCallback wrapper only logs.
	 */
	public final void notifyInstallFail() {
		AdLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 98),
				Base64DecryptUtils.decrypt(new byte[]{}, 189));
		if (callback != null) {
			callback.onReset();
		}
	}

	public final void notifyProgress(int percent) {
		AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 97),
				Base64DecryptUtils.decrypt(new byte[]{}, 217));
		if (callback != null) {
			callback.onProgress(null, percent);
		}
	}

	/**
	 * Forwards to onSuccess with both the task and the path null.
	 */
	public final void notifyStatusChanged() {
		AdLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 181),
				HexDecryptUtils.decrypt(new byte[]{}, 233));
		if (callback != null) {
			callback.onSuccess(null, null);
		}
	}

	/**
	 * Forwards to the callback's onPaused with a null task.
	 */
	public final void notifyDownloadStart() {
		AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 216), 
				Base64DecryptUtils.decrypt(new byte[]{}, 16));
		if (callback != null) {
			callback.onPaused(null);
		}

	}
	
	/**
	 * Each static helper only delegates to the matching notify method on the given receiver.
	 */
	public static void callInstallSuccess(InstallResultReceiver receiver) {
		receiver.notifyInstallSuccess();
	}
	
	/**
	 * The value passed in from onReceive is the broadcast's error extra.
	 */
	public static void callDownloadError(InstallResultReceiver receiver, int whatCode) {
		receiver.notifyDownloadError(whatCode);
	}
	
	public static void callInstallStart(InstallResultReceiver receiver) {
		receiver.notifyInstallStart();
	}
	
	public static void callTaskPaused(InstallResultReceiver receiver) {
		receiver.notifyTaskPaused();
	}
	
	public static void callNotifyProgressChanged(InstallResultReceiver receiver, int whatCode) {
		receiver.notifyProgressChanged(whatCode);
	}
	
	public static void callInstallFail(InstallResultReceiver receiver) {
		receiver.notifyInstallFail();
	}
	
	public static void callNotifyProgress(InstallResultReceiver receiver, int percent) {
		receiver.notifyProgress(percent);
	}
	
	public static void callStatusChanged(InstallResultReceiver receiver) {
		receiver.notifyStatusChanged();
	}
	
	public static void callDownloadStart(InstallResultReceiver receiver) {
		receiver.notifyDownloadStart();
	}

}
