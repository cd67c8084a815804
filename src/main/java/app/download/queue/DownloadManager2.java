/*
 * Builds and tracks file downloads run by WorkManager. enqueue records per-URL resumable and
 * mobile-data flags and fills in a version, then startTask derives a numeric id from the URL,
 * stores the TaskInfo under that id and submits a unique DownloadWorker request tagged and named
 * with it. cancelTask and removeTask undo this state by tag, id and URL. The singleton registers
 * with EventBus when built, so events carrying an id are routed on the main thread to the callback
 * registered for that id.
 */
package app.download.queue;

import android.content.Context;
import android.text.TextUtils;

import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.asset.loader.LogUtils;
import app.asset.loader.PrefUtils;
import app.notification.NotificationHelper;

import java.io.File;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DownloadManager2 {
    /**
     * Shared instance created lazily by getInstance; a Context passed to later getInstance calls
     * is ignored.
     */
    public static DownloadManager2 instance;
    /**
     * tasksById and callbacksById are keyed by the id that startTask derives, while resumableFlags
     * and allowMobileFlags are keyed by the URL string, so removeTask must map the URL back to an
     * id to clear all four.
     */
    public Context context;    public HashMap<String, Boolean> allowMobileFlags;    public HashMap<String, Boolean> resumableFlags;    public HashMap<Long, TaskCallback> callbacksById;    public HashMap<Long, TaskInfo> tasksById;
    public DownloadManager2(Context context) {
        this.context = context;
        tasksById = new HashMap<>();
        resumableFlags = new HashMap<>();
        allowMobileFlags = new HashMap<>();
        callbacksById = new HashMap<>();
        EventBus.getDefault().register(this);
    }
    public static DownloadManager2 getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadManager2(context);
        }
        return instance;
    }
    /**
     * Cancels every WorkManager request carrying the id as a tag and drops its callback, but
     * leaves the TaskInfo in tasksById; startTask depends on that when it replaces a task under
     * the same id.
     */
    public final void cancelTask(long id) {
        String tag = String.valueOf(id);

        // Cancel WorkManager task
        WorkManager.getInstance(context).cancelAllWorkByTag(tag);
        if (callbacksById != null && callbacksById.containsKey(id))
            callbacksById.remove(id);
    }
    /**
     * Finds the id by scanning tasksById for the first entry whose URL equals the argument, then
     * cancels its work and clears the id- and URL-keyed entries.
     */
    public void removeTask(String url) {
        try{
            long id=0;
            if(tasksById!=null) {
                for (long key : tasksById.keySet()) {
                    String k = TaskInfo.getUrl(tasksById.get(key));
                    if(!TextUtils.isEmpty(k) && url.equals(k)){
                        id=key;
                        break;
                    }
                }
            }
            // The notification for this URL is cancelled only when the task was enqueued with
            // allowMobile set to true.
            if (allowMobileFlags != null && allowMobileFlags.containsKey(url)) {
                if(allowMobileFlags.get(url)) {
                    NotificationHelper notificationHelper = NotificationHelper.getInstance(context);
                    notificationHelper.cancelByKey(url);
                }
            }
            // Cancel WorkManager task
            WorkManager.getInstance(context).cancelAllWorkByTag(String.valueOf(id));

            if (callbacksById != null && callbacksById.containsKey(id))
                callbacksById.remove(id);

            if(tasksById!=null && tasksById.containsKey(id))
                tasksById.remove(id);

            if(resumableFlags!=null && resumableFlags.containsKey(url))
                resumableFlags.remove(url);
            if(allowMobileFlags!=null && allowMobileFlags.containsKey(url))
                allowMobileFlags.remove(url);
        } catch (IllegalArgumentException exc) {
        }
    }
    /**
     * A later registration for the same id replaces the earlier callback.
     */
    public void registerCallback(long id, TaskCallback callback) {
        callbacksById.put(id, callback);
    }
    /**
     * Get default downloads directory path.
     *
     * @param context context
     * @return default downloads directory path
     */
    public final String getDownloadDir(Context context) {
        // Prefers the app's external cache, falling back to internal cache when external storage
        // is unavailable and getExternalCacheDir returns null.
        File cacheDir = context.getExternalCacheDir();
        if (cacheDir == null)
            cacheDir = context.getCacheDir();

        return cacheDir.getPath() + HexDecryptUtils.decrypt(new byte[]{}, 214);
    }
    /**
     * Enqueue file download task. If download is already enqueued, it's being removed from the queue.
     *
     * @param taskInfo task info
     * @return downloads id
     */
    public long enqueue(TaskInfo taskInfo) {
        // Returns 0 when taskInfo is null and nothing is recorded.
        long id = 0;
        if (taskInfo!=null) {
            String url = TaskInfo.getUrl(taskInfo);
            resumableFlags.put(url, TaskInfo.isResumable(taskInfo));
            allowMobileFlags.put(url, TaskInfo.isAllowMobile(taskInfo));
            // A missing version becomes the current time in milliseconds, so each such enqueue
            // sends a different version to the worker.
            if(TextUtils.isEmpty(TaskInfo.getVersion(taskInfo)))
                taskInfo.setVersion(String.valueOf(System.currentTimeMillis()));
            id=startTask(taskInfo);
        }
        return id;
    }
    public final long startTask(TaskInfo taskInfo) {
	    String version=TaskInfo.getVersion(taskInfo);
	    String titleAct= TaskInfo.getTitle(taskInfo);
        String url = TaskInfo.getUrl(taskInfo);

        // The file name comes from the part of the URL after the last marker; if the first marker
        // is absent the name stays empty.
        String title = "";
        if (url.indexOf(Base64DecryptUtils.decrypt(new byte[]{}, 60))!=-1)
            title = url.substring(url.lastIndexOf(HexDecryptUtils.decrypt(new byte[]{}, 179)) + 1);
        // replaceAll treats its first argument as a regular expression, not a literal.
        if (title.contains(Base64DecryptUtils.decrypt(new byte[]{}, 240)))
            title = title.replaceAll(HexDecryptUtils.decrypt(new byte[]{}, 101), "");
        LogUtils.logTrace(
                Base64DecryptUtils.decrypt(new byte[]{}, 176),
                HexDecryptUtils.decrypt(new byte[]{}, 35) + title);

        File file;
        // TaskInfo.title is used as the parent directory for the file when it is non-empty;
        // otherwise the default downloads directory is used.
        if (!TextUtils.isEmpty(titleAct))
            file = new File(titleAct, title);
        else
            file = new File(getDownloadDir(context), title);
        if(!file.getParentFile().exists())
            file.getParentFile().mkdirs();

        // set unique identifier
        long id = NotificationHelper.getInstance(context).hashBytes(url.getBytes());
        // The hash is masked to its low 32 bits and then cast to int, which sign-extends it back
        // to long; for example a masked value of 0x80000001 becomes -2147483647, so ids span the
        // int range and identical URLs always give the same id.
        id &= 0xffffffffL;
        id = (int) id;
        // A task already held under this id is cancelled first, so the unique work enqueued below
        // is not blocked by the older request.
        if (tasksById.containsKey(id))
            cancelTask(id);
        tasksById.put(id, taskInfo);

        // create task parameters
        Data inputData = new Data.Builder()
                .putString(Base64DecryptUtils.decrypt(new byte[]{}, 244), url )
                .putString(Base64DecryptUtils.decrypt(new byte[]{}, 126), file.getPath())
                .putLong(HexDecryptUtils.decrypt(new byte[]{}, 28), id)
                .putBoolean(Base64DecryptUtils.decrypt(new byte[]{}, 74), TaskInfo.isAllowMobile(taskInfo))
                .putInt(Base64DecryptUtils.decrypt(new byte[]{}, 64), TaskInfo.getPriority(taskInfo))
                .putInt(Base64DecryptUtils.decrypt(new byte[]{}, 167), TaskInfo.getRetries(taskInfo))
                .putBoolean(HexDecryptUtils.decrypt(new byte[]{}, 80), TaskInfo.isResumable(taskInfo))
                .putString(Base64DecryptUtils.decrypt(new byte[]{}, 132), version)
                .putString(Base64DecryptUtils.decrypt(new byte[]{}, 141), TaskInfo.getCategory(taskInfo))

                .build();

        // create task
        OneTimeWorkRequest work = new OneTimeWorkRequest.Builder(DownloadWorker.class)
                .addTag(String.valueOf(id))
                .setInputData(inputData)
                .build();

        // enqueue task
        WorkManager.getInstance(context).enqueueUniqueWork(
                String.valueOf(id),
                ExistingWorkPolicy.KEEP,
                work
        );
        // Saves the most recent id in preferences through PrefUtils.putString3, overwriting the id
        // saved by the previous call.
        PrefUtils.putString3(Base64DecryptUtils.decrypt(new byte[]{}, 126),
                Base64DecryptUtils.decrypt(new byte[]{}, 186), String.valueOf(id));
        return id;
    }
    /**
     * Runs on the main thread; events whose id has no registered callback are dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ActivityProvider event) {
        if(event!=null) {
            TaskCallback callback=callbacksById.get(event.getId());
            if (callback != null)
                callback.onEvent(event);
        }
    }

	/**
	 * Download settings with fluent setters that return this for chaining and static getters used
	 * by the manager; priority and retries default to 1, title and category to empty, and version
	 * stays null until set or filled in by enqueue.
	 */
	public static class TaskInfo {
        public String url;
        public String title="";
        public int priority=1;
        public boolean resumable;
        public boolean allowMobile;
        public int retries=1;
        public String version;
        public String category="";
        public TaskInfo(String url) {
            this.url = url;
        }
        public TaskInfo setResumable(boolean resumable) {
            this.resumable = resumable;
            return this;
        }
        public TaskInfo setAllowMobile(boolean allowMobile) {
            this.allowMobile = allowMobile;
            return this;
        }
        public TaskInfo setRetries(int retries) {
            this.retries = retries;
            return this;
        }
        public TaskInfo setPriority(int priority) {
            this.priority = priority;
            return this;
        }
        public TaskInfo setVersion(String version) {
            this.version = version;
            return this;
        }
        public TaskInfo setCategory(String category) {
            this.category = category;
            return this;
        }
        public static String getUrl(TaskInfo taskInfo) {
            return taskInfo.url;
        }
        public static int getPriority(TaskInfo taskInfo) {
            return taskInfo.priority;
        }
        public static boolean isResumable(TaskInfo taskInfo) {
            return taskInfo.resumable;
        }
        public static boolean isAllowMobile(TaskInfo taskInfo) {
            return taskInfo.allowMobile;
        }
        public static int getRetries(TaskInfo taskInfo) {
            return taskInfo.retries;
        }
        public static String getTitle(TaskInfo taskInfo) {
            return taskInfo.title;
        }
        public static String getVersion(TaskInfo taskInfo) {
            return taskInfo.version;
        }
        public static String getCategory(TaskInfo taskInfo) {
            return taskInfo.category;
        }
    }
	
    /**
     * Receives the events whose id matches the id the callback was registered with.
     */
    public interface TaskCallback {
        void onEvent(ActivityProvider status);
    }

}
