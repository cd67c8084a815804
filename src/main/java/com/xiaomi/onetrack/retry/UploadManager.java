/*
 * Uploads events stored in EventDatabase to a server in batches and schedules such uploads on a
 * background thread. The singleton's constructor starts a HandlerThread and binds a RetryHandler
 * to its looper, and sendMessage passes a delay and an AES flag to that handler. uploadEvents
 * loops: it queries a batch, sends it, and deletes the sent ids after a successful reply. Sending
 * turns the JSON array into a string, gzips it, AES-encrypts it with a key decoded from the first
 * config value, posts the bytes and reads the reply's result code.
 */
package com.xiaomi.onetrack.retry;

import android.os.HandlerThread;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.config.CloudConfigManager;
import com.xiaomi.onetrack.config2.AesCipherUtils;
import com.xiaomi.onetrack.config2.Codec;
import com.xiaomi.onetrack.config2.ConfigManager;
import com.xiaomi.onetrack.http.HttpUtils;
import com.xiaomi.onetrack.util.ConfigProvider;
import com.xiaomi.onetrack.util.IoUtils;
import com.xiaomi.onetrack.util.Logger;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

public class UploadManager {
    public static final String KEY_RESULT = null;

    public static final String TAG = null;

    public static final String KEY_DATA = null;

    private static final String INTERNAL_KEY = null;

    private static final String INTERNAL_TAG = null;

    private static final String INTERNAL_DATA = null;

    /**
     * Assigned once in startThread during construction; sendMessage logs an error instead of
     * scheduling if it is null.
     */
    private RetryHandler workerHandler;//处理线程任务的处理器

    /**
     * Only InstanceHolder calls this, so the worker thread is created and started once per
     * process.
     */
    private UploadManager() {
        startThread();
    }

    private void startThread() {
        // The thread must be started before getLooper, which waits until the thread's looper
        // exists. Messages on the handler then run on this thread, not on the caller's.
        HandlerThread handlerThread = new HandlerThread(Base64DecryptUtils.decrypt(new byte[]{}, 62));//用HandlerThread创建一个线程
        //启动线程
        handlerThread.start();
        //初始化处理器，并绑定线程的运行Looper
        workerHandler = new RetryHandler(handlerThread.getLooper());
    }

    /**
     * The holder class is initialized on first use, and the JVM runs that initialization once, so
     * every caller gets the same instance.
     */
    public static UploadManager getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * 发送消息，在一段延迟后上传数据库中的一批事件
     */
    public synchronized void sendMessage(int delay, boolean useAES) {
        // The method is synchronized on the instance, so scheduling calls from different threads
        // do not interleave.
        if (workerHandler != null) {
            workerHandler.scheduleDelayed(delay, useAES);
        } else {
            Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 107), Base64DecryptUtils.decrypt(new byte[]{}, 216));
        }
    }

    /**
     * Returns true only for result code 0, after passing the whole response to
     * CloudConfigManager.postReport. Code -3 triggers a config refetch but still returns false, so
     * the batch is not deleted. optInt returns 0 when the field is missing, so a JSON body without
     * it counts as success. Unparsable bodies return false.
     */
    private boolean parseResponse(String responseBody) {
        boolean result = false;
        try {
            JSONObject response = new JSONObject(responseBody);
            int ret = response.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 165));
            if (ret == 0) {
                Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 68), HexDecryptUtils.decrypt(new byte[]{}, 94));
                CloudConfigManager.postReport(response);
                result = true;
            } else if (ret == -3) {
                Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 253), HexDecryptUtils.decrypt(new byte[]{}, 221));
                ConfigManager.getInstance().fetchConfig();
            } else {
                Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 99), HexDecryptUtils.decrypt(new byte[]{}, 191) + ret);
            }
        } catch (Exception e) {
            Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 126), Base64DecryptUtils.decrypt(new byte[]{}, 159), e);
        }
        return result;
    }

    /**
     * 从数据库事件数据库中查询events,并且完成上传相关操作
     */
    public boolean uploadEvents(int limit) {
        Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 1), HexDecryptUtils.decrypt(new byte[]{}, 235));
        do {
            //从数据库查询指定上传的 json数组 
            EventBatch eventBatch = EventDatabase.getInstance().queryEvents(limit);
            // A null batch means nothing is left to upload, which counts as success.
            if (eventBatch == null) {
                Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 236), Base64DecryptUtils.decrypt(new byte[]{}, 72) + limit);
                return true;
            }
            //需要删除的id
            ArrayList<Long> eids = eventBatch.eventIds;
            //上传至服务器
            boolean isSuccess = send(eventBatch.events);
            Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 184), Base64DecryptUtils.decrypt(new byte[]{}, 225) + isSuccess);
            if (isSuccess) {
                //删除数据库事件
                int ret = EventDatabase.getInstance().deleteEvents(eids);
                // Zero deleted rows ends the loop with true and logs a stack trace.
                if (ret == 0) {
                    Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 185), HexDecryptUtils.decrypt(new byte[]{}, 142), new Throwable());
                    return true;
                }
                // Returns after the last batch; otherwise the loop queries the next batch with the
                // same limit.
                if (eventBatch.isLastBatch) {
                    Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 198), Base64DecryptUtils.decrypt(new byte[]{}, 233) + limit);
                    return true;
                }
            } else {
                // On a failed send the events stay in the database and the method reports failure.
                return false;
            }
        } while (true);
    }

    /**
     * HTTP发送json数组
     * @param eventData json数组
     * @return 是否上传成功
     */
    private boolean send(JSONArray eventData) {
        // Stays false unless the reply parses with code 0. Exceptions from the URL, compression,
        // encryption or HTTP call are caught and also give false.
        boolean ret = false;
        try {
            //服务器url
            String url = ConfigProvider.getInstance().getServerUrl();
            //json数组字符串
            String sendMsg = eventData.toString();
            Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 144), HexDecryptUtils.decrypt(new byte[]{}, 241) + sendMsg);
            //加密压缩过后的二进制
            byte[] data = encrypt(gzip(sendMsg));
            Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 213), HexDecryptUtils.decrypt(new byte[]{}, 60) + sendMsg.length() + Base64DecryptUtils.decrypt(new byte[]{}, 134) + data.length);
            //发送数据到服务器
            String resp = HttpUtils.sendBytes(url, data);
            Logger.debug(HexDecryptUtils.decrypt(new byte[]{1, 113, 29, 114, 19, 119, 18, 96, 37, 75, 44, 69, 43, 78}, 84), HexDecryptUtils.decrypt(new byte[]{}, 69) + resp);
            // A null or empty reply is treated as failure without parsing.
            if (!TextUtils.isEmpty(resp)) {
                //解析服务器返回的数据
                ret = parseResponse(resp);
            }
        } catch (Exception e) {
            Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 150), Base64DecryptUtils.decrypt(new byte[]{}, 99), e);
        }
        return ret;
    }

    /**
     * 用GZIP压缩字符串，失败时返回null
     */
    private static byte[] gzip(String content) {
        GZIPOutputStream gzos = null;
        ByteArrayOutputStream baos = null;
        try {
            // The uncompressed byte length is only the buffer's initial capacity; the stream grows
            // if it needs more room.
            baos = new ByteArrayOutputStream(content.getBytes(Base64DecryptUtils.decrypt(new byte[]{}, 172)).length);
            gzos = new GZIPOutputStream(baos);
            gzos.write(content.getBytes(HexDecryptUtils.decrypt(new byte[]{}, 105)));
            // finish writes the remaining compressed data and the gzip trailer. Without it,
            // toByteArray would return a truncated stream.
            gzos.finish();
            return baos.toByteArray();
        } catch (Exception e) {
            Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 161), Base64DecryptUtils.decrypt(new byte[]{}, 73) + e.toString());
            return null;
        } finally {
            IoUtils.closeQuietly(baos);
            IoUtils.closeQuietly(gzos);
        }
    }

    private byte[] encrypt(byte[] data) {
        if (data == null) {
            Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 5), Base64DecryptUtils.decrypt(new byte[]{}, 174));
            return null;
        } else {
            // The key is decoded again on every call, from element 0 of the config values.
            return AesCipherUtils.encryptBytes(data, Codec.decode(ConfigManager.getInstance().getConfigValues()[0]));
        }
    }

    /**
     * Holds the single UploadManager, created when this class is first initialized.
     */
    public static class InstanceHolder {
        private static final UploadManager INSTANCE = new UploadManager();

        private InstanceHolder() {
        }

        public static UploadManager getInstance() {
            return INSTANCE;
        }
    }
}
