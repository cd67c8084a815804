/*
 * Caches analytics events in a local SQLite table and uploads them to the server in gzipped JSON
 * batches. uploadPending checks canUpload and sets the shared uploading flag. It then reads
 * pending rows on the executor, wraps them with device, user and time data from the base JSON of
 * DeviceInfoCollector, deletes the rows it read and posts the batch through HttpClientManager. If
 * that post fails, sendBatch retries the same bytes through HttpManager and re-inserts the events
 * if the retry also fails. sendEvent posts one event at once and stores it only when sending
 * fails. initDatabase must run first, because every database method skips or fails while dbHelper
 * is null.
 */
package app.analytics.upload;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.analytics.common.ads.sdk.ActivityProvider;
import app.task.http.HttpClientManager;
import app.task.http.HttpResponse;
import app.asset.loader.ConstStrings;
import app.asset.loader.LogUtils;
import app.asset.loader.PrefsStore;
import app.asset.loader.TimeSync;
import app.analytics.stats.core.DeviceState;
import analytics.session.DeviceInfoCollector;
import analytics.session.SessionTracker;
import analytics.report.ExecutorManager;
import analytics.report.HttpManager;
import analytics.report.ReportManager;
import app.state.SessionClock;

import transport.UploadResponse;

import java.util.Date;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The uploading field acts as a 0/1 busy flag shared by uploadPending, sendBatch and canUpload. It
 * is set to 1 before the background upload starts, and each finishing path of that upload sets it
 * back to 0.
 */
public class EventUploader {
    /**
     * 本地缓存数据库工具
     */
    public DatabaseHelper dbHelper;
    /**
     * 是否在后台上传中
     */
    public int uploading = 0;
    /**
     * 单例
     */
    public static EventUploader instance;

    /**
     * 单例方法
     */
    public static EventUploader getInstance() {
        // The instance is created on the first call and reused after that, so every caller shares
        // one dbHelper and one uploading flag.
        if (instance == null) {
            instance = new EventUploader();
        }
        return instance;
    }

    /**
     * This is the fallback post for a batch whose first upload failed. It sends the same gzipped
     * bytes again through HttpManager, keyed by the app key instead of the device id.
     */
    public void sendBatch(byte[] bytes, JSONArray eventArray) {
        try {
            UploadResponse httpResponse = HttpManager.getInstance().postBody(ReportManager.getInstance().getAppKey(), bytes);
            int responseCode = httpResponse.getStatusCode();
            // Only HTTP status 200 counts as delivered here. The rows were already deleted in
            // uploadPending, so no further database work is needed.
            if (responseCode == 200) {
                uploading = 0;
                LogUtils.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 205), HexDecryptUtils.decrypt(new byte[]{}, 83));
            } else {
                String responseStr = httpResponse.getMessage();
                LogUtils.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 174), Base64DecryptUtils.decrypt(new byte[]{}, 38) + responseCode + HexDecryptUtils.decrypt(new byte[]{}, 27) + responseStr);
                uploading = 0;
                // The batch was removed from the table before sending, so a rejected retry writes
                // the events back for a later uploadPending run.
                saveEvents(eventArray);
            }
        } catch (Throwable e) {
            uploading = 0;
            e.printStackTrace();
            LogUtils.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 213), Base64DecryptUtils.decrypt(new byte[]{}, 89) + e);
            // A network or parsing exception is handled like a rejected status: the flag is
            // cleared and the events are saved again so they are not lost.
            saveEvents(eventArray);
        }
    }

    /**
     * 删除已经上报的数据
     */
    public void deleteRecords(String ids) {
        // Without initDatabase there is no table, so the call only logs and returns.
        if (dbHelper == null) {
            LogUtils.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 216), HexDecryptUtils.decrypt(new byte[]{}, 206));
            return;
        }
        try {
            // The ids string is placed directly into the statement text. It is expected to be the
            // separator-joined id list built in uploadPending.
            dbHelper.getWritableDatabase().execSQL(Base64DecryptUtils.decrypt(new byte[]{}, 251) + ids + Base64DecryptUtils.decrypt(new byte[]{}, 53));
            LogUtils.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 73), Base64DecryptUtils.decrypt(new byte[]{}, 223) + ids + HexDecryptUtils.decrypt(new byte[]{}, 108));
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtils.logTrace(HexDecryptUtils.decrypt(new byte[]{}, 212), e.getMessage());
        }
    }

    /**
     * This reads settings from a successful upload response. The report URL, pid and pname are
     * each copied only while no value is saved in PrefsStore, so a stored value is never
     * overwritten by a later response.
     */
    public void applyServerConfig(JSONObject responseData) {
        LogUtils.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 165), HexDecryptUtils.decrypt(new byte[]{}, 230));
        // 本地尚未保存时，从回执里面取
        if (TextUtils.isEmpty(PrefsStore.getString(ConstStrings.KEY_REPORT_URL, ""))) {
            // optString returns an empty string for a missing field, and the isEmpty check below
            // then leaves the preference untouched.
            String reportUrl = responseData.optString(HexDecryptUtils.decrypt(new byte[]{}, 164));
            if (!TextUtils.isEmpty(reportUrl)) {
                PrefsStore.putString(ConstStrings.KEY_REPORT_URL, reportUrl);
                LogUtils.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 84), HexDecryptUtils.decrypt(new byte[]{}, 90) + reportUrl);
            }
        }
        // 本地尚未保存时，从回执里面取
        if (TextUtils.isEmpty(PrefsStore.getString(ConstStrings.KEY_PID, ""))) {
            String pid = responseData.optString(Base64DecryptUtils.decrypt(new byte[]{}, 163));
            if (!TextUtils.isEmpty(pid)) {
                PrefsStore.putString(ConstStrings.KEY_PID, pid);
                LogUtils.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 131), HexDecryptUtils.decrypt(new byte[]{}, 231) + pid);
            }
        }
        // 本地尚未保存时，从回执里面取
        if (TextUtils.isEmpty(PrefsStore.getString(ConstStrings.KEY_PNAME, ""))) {
            String pname = responseData.optString(Base64DecryptUtils.decrypt(new byte[]{}, 173));
            if (!TextUtils.isEmpty(pname)) {
                PrefsStore.putString(ConstStrings.KEY_PNAME, pname);
                LogUtils.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 103), HexDecryptUtils.decrypt(new byte[]{}, 160) + pname);
            }
        }

        // The first-event values are handled only while ReportManager reports it is not enabled,
        // and only when both the name and the time are non-empty.
        if (!ReportManager.getInstance().isEnabled()) {
            String firstEventName = responseData.optString(HexDecryptUtils.decrypt(new byte[]{}, 35));
            String firstEventTime = responseData.optString(HexDecryptUtils.decrypt(new byte[]{}, 209));
            if (!TextUtils.isEmpty(firstEventName) && !TextUtils.isEmpty(firstEventTime)) {
                PrefsStore.putInt(Base64DecryptUtils.decrypt(new byte[]{}, 95), 1);
                // The int preference is set before the event is passed to ActivityProvider, and
                // the boolean preference is set after it. Both are written only in this branch.
                ActivityProvider.getInstance().reportEvent(firstEventName, firstEventTime, 0);
                PrefsStore.putBoolean(Base64DecryptUtils.decrypt(new byte[]{}, 57), true);
                LogUtils.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 179), Base64DecryptUtils.decrypt(new byte[]{}, 86) + firstEventTime + HexDecryptUtils.decrypt(new byte[]{}, 50) + firstEventName);
            }
        }
    }


    /**
     * 执行查询并返回第一行第一列的整数，出错时返回 -1
     */
    public synchronized int countPendingEvents() {
        // The cursor is kept outside the try so the finally block can close it on every path.
        Cursor cursor = null;
        try {
            SQLiteDatabase sDb = dbHelper.getWritableDatabase();
            cursor = sDb.rawQuery(Base64DecryptUtils.decrypt(new byte[]{}, 84), null);
            // On an empty result moveToFirst is false and getInt throws. That lands in the catch,
            // and the method returns -1, the same value as for a null dbHelper.
            cursor.moveToFirst();
            return cursor.getInt(0);
        } catch (Throwable e) {
            LogUtils.logTrace(HexDecryptUtils.decrypt(new byte[]{}, 95), HexDecryptUtils.decrypt(new byte[]{}, 142) + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // This is reached only after an exception, so -1 always means the count could not be read,
        // never a real row count.
        return -1;
    }


    /**
     * 保存上报数据
     */
    public void insertEvent(String id, String eventJson) {
        LogUtils.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 200), HexDecryptUtils.decrypt(new byte[]{}, 113) + id);
        // Events passed in while the database is uninitialized are logged and dropped, not queued.
        if (dbHelper == null) {
            LogUtils.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 39), Base64DecryptUtils.decrypt(new byte[]{}, 10));
            return;
        }
        try {
            // The id and JSON are passed as bind arguments, not joined into the SQL text.
            dbHelper.getWritableDatabase().execSQL(HexDecryptUtils.decrypt(new byte[]{}, 41), new String[]{id, eventJson});
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtils.logTrace(Base64DecryptUtils.decrypt(new byte[]{}, 101), e.getMessage());
        }
    }


    /**
     * 解析数据库记录
     */
    public JSONObject parseRecord(String record) {
        // If the record is not valid JSON, event stays null and the method returns null.
        JSONObject event = null;
        try {
            event = new JSONObject(record);
            // The time rewrite only happens when that int field is 0 or missing.
            if (event.optInt(HexDecryptUtils.decrypt(new byte[]{}, 37)) == 0) {
                long customRealTime = event.optLong(Base64DecryptUtils.decrypt(new byte[]{}, 80));
                long realTimeNow = SystemClock.elapsedRealtime();
                // 根据记录的开机时长换算出对应的时间
                if (customRealTime > 0 && customRealTime < realTimeNow) {
                    // The stored value is a boot-relative timestamp. For example, 5000 ms stored
                    // with elapsedRealtime now at 65000 gives a diff of 60000, so the event time
                    // becomes server time minus 60000 ms. Values that are 0, negative or not below
                    // the current uptime are left alone, such as a timestamp from before a reboot.
                    Date serverDate = TimeSync.getInstance().getCurrentDate();
                    // 当前时间
                    long nowTime = serverDate.getTime();
                    // 计算和当前时间的差值
                    long diffTime = realTimeNow - customRealTime;
                    nowTime = nowTime - diffTime;
                    event.put(Base64DecryptUtils.decrypt(new byte[]{}, 21), nowTime);
                }
            }
            // These two fields are removed on every parsed record, whether or not the time was
            // rewritten, so they never reach the uploaded batch.
            event.remove(HexDecryptUtils.decrypt(new byte[]{}, 85));
            event.remove(Base64DecryptUtils.decrypt(new byte[]{}, 86));
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtils.logTrace(Base64DecryptUtils.decrypt(new byte[]{}, 56), HexDecryptUtils.decrypt(new byte[]{}, 119) + e);
        }
        // The caller appends the result to the batch array as is, including null for a record that
        // failed to parse.
        return event;
    }




    /**
     * 初始化本地缓存工具
     */
    public void initDatabase(Context context) {
        // The helper is built only once, with schema version 1. Later calls with another context
        // do nothing.
        if (dbHelper == null) {
            dbHelper = new DatabaseHelper(context, HexDecryptUtils.decrypt(new byte[]{}, 24), null, 1);
        }
    }

    /**
     * 保存数据
     */
    public void saveEvents(JSONArray eventArray) {
        LogUtils.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 76), Base64DecryptUtils.decrypt(new byte[]{}, 245));
        try {
            // Each element of the array becomes its own row. An element that is not a JSONObject
            // throws and stops the loop, so the elements after it are not saved.
            int len = eventArray.length();
            for (int i = 0; i < len; i++) {
                JSONObject event = eventArray.getJSONObject(i);
                String eventJson = event.toString();
                // Every re-saved row gets the same fixed id string, because only the event JSON is
                // kept.
                insertEvent(Base64DecryptUtils.decrypt(new byte[]{}, 255), eventJson);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtils.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 220), HexDecryptUtils.decrypt(new byte[]{}, 184) + e);
        }
    }

    /**
     * 将缓存的数据上传到服务器
     */
    public synchronized void uploadPending() {
        // 检查基本条件
        if (canUpload()) return;

        // The flag is raised before the task is queued, so a second uploadPending call made before
        // the task runs is already skipped by canUpload.
        uploading = 1;
        // 将记录发送到服务器
        ExecutorManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                StringBuffer sb = new StringBuffer();
                // The query text is completed with the session interval value from ReportManager,
                // so that number shapes which rows are read.
                Cursor cursor = dbHelper.getWritableDatabase().rawQuery(Base64DecryptUtils.decrypt(new byte[]{}, 132) + ReportManager.getInstance().getSessionIntervalSeconds(), null);
                int count = cursor.getCount();
                // With no pending rows the cursor is closed and the flag is cleared, so the next
                // call can try again.
                if (count == 0) {
                    cursor.close();
                    uploading = 0;
                    LogUtils.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 235), HexDecryptUtils.decrypt(new byte[]{}, 239));
                    return;
                }
                // These start as null so the catch block can tell whether the rows were already
                // read and deleted before the failure.
                JSONArray eventArray = null;
                String ids = null;
                try {
                    // 获取基础数据
                    JSONObject json = DeviceInfoCollector.getInstance().toJson();
                    // 添加设备、用户与时间数据
                    json.put(Base64DecryptUtils.decrypt(new byte[]{}, 87), DeviceState.getInstance().getDeviceId());
                    json.put(Base64DecryptUtils.decrypt(new byte[]{}, 97), DeviceState.getInstance().getUserId());
                    json.put(Base64DecryptUtils.decrypt(new byte[]{}, 196), TimeSync.getInstance().getCurrentDate().getTime());
                    json.put(Base64DecryptUtils.decrypt(new byte[]{}, 233), count);

                    // The events are appended to an array that is already inside the base JSON, so
                    // the batch goes out as part of the same payload.
                    eventArray = json.getJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 43));
                    while (cursor.moveToNext()) {
                        int id = cursor.getInt(cursor.getColumnIndex(Base64DecryptUtils.decrypt(new byte[]{}, 12)));
                        String record = cursor.getString(cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{}, 134)));
                        JSONObject event = parseRecord(record);
                        eventArray.put(event);
                        // Each id is followed by one separator. For ids 3, 4 and 7 the buffer ends
                        // with a separator after 7, and the trim below removes it.
                        sb.append(id + HexDecryptUtils.decrypt(new byte[]{}, 206));
                    }
                    cursor.close();

                    // 去掉末尾的分隔符
                    if (sb.length() > 0) {
                        sb.deleteCharAt(sb.length() - 1);
                    }
                    // The rows are deleted before any network call. From this point the events
                    // exist only in eventArray until the post succeeds or saveEvents writes them
                    // back.
                    ids = sb.toString();
                    //删除已经读取出的数据
                    deleteRecords(ids);

                    String uploadJSON = json.toString();
                    LogUtils.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 181), HexDecryptUtils.decrypt(new byte[]{}, 167) + uploadJSON);

                    // The same gzipped bytes are reused by sendBatch, so a retry sends exactly the
                    // batch that was first tried.
                    byte[] bytes = ReportManager.getInstance().gzip(uploadJSON);
                    // 获取服务器返回
                    String deviceId = ReportManager.getInstance().getDeviceId();
                    HttpResponse httpResponse = HttpClientManager.getInstance().postOctets(deviceId, bytes);

                    String responseStr = httpResponse.getBody();
                    LogUtils.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 8), Base64DecryptUtils.decrypt(new byte[]{}, 126) + deviceId + HexDecryptUtils.decrypt(new byte[]{}, 164) + responseStr);

                    String responseCode = "" + httpResponse.getCode();
                    // The HTTP code is turned into a string and compared with the expected value.
                    // Any other code goes straight to sendBatch without parsing the body.
                    if (HexDecryptUtils.decrypt(new byte[]{}, 128).equals(responseCode)) {
                        JSONObject responseData = new JSONObject(responseStr);
                        int code = responseData.optInt(HexDecryptUtils.decrypt(new byte[]{}, 244));
                        String message = responseData.optString(HexDecryptUtils.decrypt(new byte[]{}, 172));
                        // Success needs both the expected HTTP code and a body code of 200. A
                        // missing body code reads as 0 and takes the retry path.
                        if (code == 200) {
                            applyServerConfig(responseData);
                            uploading = 0;
                            LogUtils.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 26), HexDecryptUtils.decrypt(new byte[]{}, 242) + code + Base64DecryptUtils.decrypt(new byte[]{}, 69) + message);
                        } else {
                            // sendBatch takes over the flag here: it clears uploading and re-saves
                            // the events if the retry fails.
                            sendBatch(bytes, eventArray);
                        }
                    } else {
                        sendBatch(bytes, eventArray);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                    // 没有发送成功，重置标识位
                    uploading = 0;
                    // The cursor may already be closed if the failure came after the read loop.
                    if (cursor != null) {
                        cursor.close();
                    }
                    LogUtils.logTrace(HexDecryptUtils.decrypt(new byte[]{}, 89), Base64DecryptUtils.decrypt(new byte[]{}, 166) + e);
                    // the records read were already deleted: store them again for the next upload
                    if (ids != null) {
                        // A non-null ids value means deleteRecords has run, so the events in
                        // eventArray must be written back or they would be lost.
                        saveEvents(eventArray);
                    }
                }
            }
        });
    }

    /**
     * 检查是否需要跳过本次上传，需要跳过时返回 true
     */
    public boolean canUpload() {
        // 发送请求阶段，跳过
        if (uploading == 1) {
            // The method returns true to skip the upload. The checks run in order, and the first
            // one that matches decides.
            LogUtils.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 204), HexDecryptUtils.decrypt(new byte[]{}, 26));
            return true;
        }
        // 如果没有网络，则跳过
        Context context = SessionTracker.getInstance().context;
        // The context comes from SessionTracker, so a null context there is passed straight to the
        // network check.
        if (!ReportManager.getInstance().isNetworkAvailable(context)) {
            LogUtils.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 20), Base64DecryptUtils.decrypt(new byte[]{}, 228));
            return true;
        }
        // 如果时间尚未同步
        boolean timeSynced = TimeSync.getInstance().synced;
        if (!timeSynced) {
            // A sync is requested and this attempt is skipped, so a later call can upload once
            // TimeSync reports synced.
            TimeSync.getInstance().syncTime();
            LogUtils.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 215), HexDecryptUtils.decrypt(new byte[]{}, 204));
            return true;
        }
        // 开始时间未记录或不足一分钟，且用户或设备标识为空时，进入等待模式
        long currentTime = System.currentTimeMillis();
        long startTime = SessionClock.getInstance().startTime;
        // If the start time was never recorded and either the user id or the device id is empty,
        // the upload waits.
        if (startTime == 0 && (TextUtils.isEmpty(DeviceState.getInstance().getUserId()) || TextUtils.isEmpty(DeviceState.getInstance().getDeviceId()))) {
            LogUtils.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 217), Base64DecryptUtils.decrypt(new byte[]{}, 185) + startTime + Base64DecryptUtils.decrypt(new byte[]{}, 127));
            return true;
        }
        // A start time less than a minute old also waits while an id is empty. For example,
        // starting 30 s ago gives 30000 ≤ 60000, so the upload is skipped. After 61 s it goes
        // ahead even with empty ids.
        if ((currentTime - startTime) <= (1000 * 60) && (TextUtils.isEmpty(DeviceState.getInstance().getUserId()) || TextUtils.isEmpty(DeviceState.getInstance().getDeviceId()))) {
            LogUtils.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 84), HexDecryptUtils.decrypt(new byte[]{}, 197));
            return true;
        }
        // 数据库未初始化，则跳过上报
        if (dbHelper == null) {
            // This is checked last, so an uninitialized database still lets the earlier checks,
            // such as the time sync request, take effect.
            LogUtils.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 24), Base64DecryptUtils.decrypt(new byte[]{}, 203));
            return true;
        }
        // Returning false is the only path that lets uploadPending raise the flag and start the
        // upload.
        return false;
    }


    /**
     * 直接发送事件
     */
    public void sendEvent(final String eventId, final Map<String, Object> attributes) {
        // This runs independently of the uploading flag and canUpload, so a direct send can
        // overlap a batch upload.
        ExecutorManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // 获取基础数据
                    JSONObject json = DeviceInfoCollector.getInstance().toJson();
                    // 添加设备、用户与时间数据
                    json.put(Base64DecryptUtils.decrypt(new byte[]{}, 149), DeviceState.getInstance().getDeviceId());
                    json.put(HexDecryptUtils.decrypt(new byte[]{}, 23), DeviceState.getInstance().getUserId());
                    json.put(Base64DecryptUtils.decrypt(new byte[]{}, 234), TimeSync.getInstance().getCurrentDate().getTime());
                    json.put(Base64DecryptUtils.decrypt(new byte[]{}, 234), Base64DecryptUtils.decrypt(new byte[]{}, 144));

                    // 添加事件数据
                    JSONArray eventArray = json.getJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 33));
                    // The attribute map becomes the single event in the payload. The caller should
                    // not change the map while the task is pending.
                    JSONObject event = new JSONObject(attributes);
                    eventArray.put(event);

                    String uploadJSON = json.toString();
                    LogUtils.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 60), Base64DecryptUtils.decrypt(new byte[]{}, 243) + uploadJSON);

                    byte[] bytes = ReportManager.getInstance().gzip(uploadJSON);
                    // 获取服务器返回
                    String deviceId = ReportManager.getInstance().getDeviceId();
                    // The payload is posted once. There is no sendBatch fallback here; any failure
                    // leads to local storage instead.
                    HttpResponse httpResponse = HttpClientManager.getInstance().postOctets(deviceId, bytes);

                    String responseStr = httpResponse.getBody();
                    LogUtils.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 226), Base64DecryptUtils.decrypt(new byte[]{}, 200) + deviceId + HexDecryptUtils.decrypt(new byte[]{}, 130) + responseStr);

                    String responseCode = "" + httpResponse.getCode();
                    if (Base64DecryptUtils.decrypt(new byte[]{}, 68).equals(responseCode)) {
                        JSONObject responseData = new JSONObject(responseStr);
                        int code = responseData.optInt(HexDecryptUtils.decrypt(new byte[]{}, 67));
                        String message = responseData.optString(Base64DecryptUtils.decrypt(new byte[]{}, 46));
                        // On a body code other than 200, only the attributes are stored under
                        // eventId, not the device and time wrapper. That wrapper is rebuilt when
                        // uploadPending sends the row later.
                        if (code == 200) {
                            LogUtils.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 126), HexDecryptUtils.decrypt(new byte[]{}, 119) + code + HexDecryptUtils.decrypt(new byte[]{}, 184) + message);
                        } else {
                            // 把发送失败事件保存到数据库sqlite里面
                            EventUploader.getInstance().insertEvent(eventId, new JSONObject(attributes).toString());
                            LogUtils.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 49), Base64DecryptUtils.decrypt(new byte[]{}, 95) + code + Base64DecryptUtils.decrypt(new byte[]{}, 6) + message);
                        }
                    } else {
                        // 把发送失败事件保存到数据库sqlite里面
                        EventUploader.getInstance().insertEvent(eventId, new JSONObject(attributes).toString());
                        LogUtils.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 171), HexDecryptUtils.decrypt(new byte[]{}, 20));
                    }

                } catch (Throwable e) {
                    e.printStackTrace();
                    LogUtils.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 42), HexDecryptUtils.decrypt(new byte[]{}, 186) + e);
                    // An exception at any step, including while building the JSON, stores the
                    // event for a later batch, so nothing is sent twice here.
                    EventUploader.getInstance().insertEvent(eventId, new JSONObject(attributes).toString());
                }
            }
        });
    }

}
