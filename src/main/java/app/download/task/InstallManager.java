/*
 * Keeps one DownloadTask per ad info object in a shared map reached through a lazily created
 * singleton, and starts that task's download from the ad's action URL and package name. obtainTask
 * reuses the task already stored under an equal ad key and attaches a listener only when it
 * creates a new task. The caller's callback is wrapped in LoggingCallback, so each event is logged
 * before it is forwarded. A download is requested on every call unless the task's installStarted
 * flag is set.
 */
package app.download.task;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import app.support.core.AdLogger;

import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("rawtypes")
public class InstallManager<T extends BaseAdInfo> {
	/**
	 * Volatile so that the double-checked locking in getInstance never hands out a reference to a
	 * half-built instance.
	 */
	public static volatile InstallManager sInstance;
	
	/**
	 * A plain HashMap keyed by T's equals and hashCode; nothing here synchronizes access or
	 * removes entries.
	 */
	public Map<T, DownloadTask> taskMap;

	public static InstallManager getInstance() {
		// The outer check skips the lock once the instance exists, and the inner check stops two
		// racing threads from each creating one.
		if (sInstance == null) {
			synchronized (InstallManager.class) {
				if (sInstance == null) {
					sInstance = new InstallManager();
				}
			}
		}
		return sInstance;
	}

	public InstallManager() {
		taskMap = new HashMap<>();
	}

	@SuppressWarnings("unchecked")
	public DownloadTask obtainTask(Context context, T adInfo, ReportSender callback) {
		// With a null callback the task gets no listener at all, not even the logging wrapper.
		ReportSender realCallback = null;
		if (callback != null) {
			realCallback = new LoggingCallback(callback);
		}
		DownloadTask task = taskMap.get(adInfo);
		if (task == null) {
			task = new DownloadTask(context);
			// The listener is set only when the task is created, so a later call for the same ad
			// with another callback builds a wrapper that is then dropped.
			if (realCallback != null) {
				task.setListener(realCallback);
			}
			taskMap.put(adInfo, task);
		}
		// Calling again for an ad whose install has not started asks the existing task to download
		// again.
		if (!task.installStarted) {
			task.download(adInfo.getActionUrl(), adInfo.getPackageName());
		}
		return task;
	}
	
	/**
	 * Logs each event, then forwards it to the delegate; onReset and onRetry only log and do not
	 * forward.
	 */
	public static class LoggingCallback implements ReportSender {
		public ReportSender delegate;

		public LoggingCallback(ReportSender callback) {
			this.delegate = callback;
		}

		@Override
		public void onStarted(DownloadTask task) {
			AdLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 191), Base64DecryptUtils.decrypt(new byte[]{}, 110));
			delegate.onStarted(task);
		}

		@Override
		public void onProgress(DownloadTask task, int percent) {
			AdLogger.debugAll(Base64DecryptUtils.decrypt(new byte[]{}, 162), new Object[]{});
			delegate.onProgress(task, percent);
		}

		@Override
		public void onReset() {
			AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 247), HexDecryptUtils.decrypt(new byte[]{}, 7));
		}

		@Override
		public void onRetry(int reryTimes) {
			String msg = HexDecryptUtils.decrypt(new byte[]{}, 79) + reryTimes;
			AdLogger.error(HexDecryptUtils.decrypt(new byte[]{}, 106), msg);
		}

		@Override
		public void onFailed(DownloadTask task, int errorCode) {
			AdLogger.debugAll(HexDecryptUtils.decrypt(new byte[]{}, 154), new Object[]{});
			delegate.onFailed(task, errorCode);
		}

		@Override
		public void onSuccess(DownloadTask task, String path) {
			AdLogger.debugAll(HexDecryptUtils.decrypt(new byte[]{}, 19), new Object[]{});
			delegate.onSuccess(task, path);
		}

		@Override
		public void onPaused(DownloadTask task) {
			AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 47), HexDecryptUtils.decrypt(new byte[]{}, 81));
			delegate.onPaused(task);
		}

		@Override
		public void onInstallStart() {
			AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 75), HexDecryptUtils.decrypt(new byte[]{}, 246));
			delegate.onInstallStart();
		}

		@Override
		public void onInstallSuccess() {
			AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 249), Base64DecryptUtils.decrypt(new byte[]{}, 208));
			delegate.onInstallSuccess();
		}
	}
}
