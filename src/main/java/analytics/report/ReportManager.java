/*
 * Keeps reporting settings and custom parameters in MmkvStore and reshapes events before passing
 * them to SessionTracker.trackEvent. The shared singleton holds two in-memory maps, params and
 * extras, which mirror JSON strings in storage: the load methods merge stored JSON into a map, and
 * the save methods write a whole map back. reportEvent picks a suffix from the event name,
 * converts some values to integers, and can emit one or two derived event names instead of the
 * original. Other helpers fetch remote identifiers asynchronously, read a gzipped asset and pass
 * it to AesCryptoUtils.decryptAes, and build timing fields from TimeSync and SessionTracker.
 */
package analytics.report;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.reyun.tracking.utils.az;
import com.umeng.commonsdk.UMConfigure;

import ads.sdk.core.AdSdkManager;
import ads.sdk.core.DeviceInfo;
import app.task.http.HttpClientManager;
import app.task.http.HttpRequest2;
import app.task.http.HttpResponse;
import app.asset.loader.AesCryptoUtils;
import app.asset.loader.AssetUtils;
import app.asset.loader.HashUtils;
import app.asset.loader.LogUtils;
import app.asset.loader.MmkvStore;
import app.asset.loader.TimeSync;
import analytics.session.SessionTracker;
import app.state.SessionClock;
import app.security.crypto.codec.strings.StringTable;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.json.JSONObject;

public class ReportManager {
    /**
     * Both remote fields stay empty until a fetchRemoteConfig response parses; each later
     * successful response overwrites them from the callback.
     */
    public String remoteId = "";
    public String remoteTag = "";
    /**
     * params is filled by loadParams and updateParams and persisted whole by saveParams; extras is
     * handled the same way by loadExtras, setExtras and saveExtras.
     */
    public HashMap<String, Object> params = new HashMap<String, Object>();
    public HashMap<String, Object> extras = new HashMap<String, Object>();

    public static ReportManager instance;
    /**
     * Lazily creates the instance without locking, so callers share one ReportManager and its
     * maps.
     */
    public static ReportManager getInstance() {
        if (instance == null) {
            instance = new ReportManager();
        }
        return instance;
    }

    /**
     *
     * @return 上报间隔时间
     */
    public int getUploadIntervalSeconds() {
        // Reads a stored interval, defaulting to 60 when nothing has been stored under the key.
        return MmkvStore.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 230), 60);
    }
    /**
     * 保存自定义参数
     */
    public void saveParams() {
        // Writes nothing when params is empty, so an empty map never replaces a JSON string
        // already in storage.
        if (null != params && params.size() > 0) {
            JSONObject jsonObject = new JSONObject(params);
            MmkvStore.putString(HexDecryptUtils.decrypt(new byte[]{}, 138), jsonObject.toString());
        }
    }

    /**
     * The read, add and write run under this instance's lock, so concurrent callers of this method
     * don't lose updates; putCounter writes the same keys without that lock. A missing key starts
     * at 0: stored 3 plus value 2 stores and returns 5.
     */
    public synchronized int incrementCounter(String key, int value){
        int count = MmkvStore.getInt(key, 0);
        count += value;
        MmkvStore.putInt(key, count);
        return count;
    }

    /**
     * 上报
     *
     * @param event 事件名
     * @param jsonMap key,val 参数
     */
    public void reportEvent(String event, HashMap<String, String> jsonMap) {
        HashMap<String, Object> eventMap = new HashMap<>();

        String suffix= "";
        // Chooses the suffix by comparing event with six fixed names; an event that matches none
        // keeps an empty suffix and is reported unchanged at the end.
        if (event.equals(HexDecryptUtils.decrypt(new byte[]{}, 108))) {
            suffix = Base64DecryptUtils.decrypt(new byte[]{}, 83);
        } else if (event.equals(HexDecryptUtils.decrypt(new byte[]{}, 115))) {
            suffix = Base64DecryptUtils.decrypt(new byte[]{}, 64);
        } else if (event.equals(Base64DecryptUtils.decrypt(new byte[]{}, 241))) {
            suffix = Base64DecryptUtils.decrypt(new byte[]{}, 55);
        } else if (event.equals(HexDecryptUtils.decrypt(new byte[]{}, 202))) {
            suffix = Base64DecryptUtils.decrypt(new byte[]{}, 239);
        } else if (event.equals(Base64DecryptUtils.decrypt(new byte[]{}, 184))) {
            suffix = Base64DecryptUtils.decrypt(new byte[]{}, 153);
        } else if (event.equals(Base64DecryptUtils.decrypt(new byte[]{}, 97))) {
            suffix = Base64DecryptUtils.decrypt(new byte[]{}, 32);
        }

        for (String key: jsonMap.keySet()) {
            // One key is left out of the outgoing map entirely.
            if (HexDecryptUtils.decrypt(new byte[]{}, 208).equals(key)) {
                continue;
            } else {
                String value = jsonMap.get(key);
                // Values whose key contains a given substring are sent as integers when they
                // parse, so "12" becomes 12; a value such as "abc" throws, and the catch keeps it
                // as the string "abc".
                if ((key.contains(HexDecryptUtils.decrypt(new byte[]{}, 96)) && !TextUtils.isEmpty(value))) {
                    try {
                        eventMap.put(key, Integer.valueOf(value));
                    } catch (Exception e) {
                        eventMap.put(key, value);
                    }
                } else {
                    eventMap.put(key, value);
                }
            }
        }

        if (suffix.length() > 0) {

            // For three specific event names an extra event is tracked before the combined one.
            // Its name joins a prefix, a value from jsonMap, a separator and the suffix; a missing
            // jsonMap value is concatenated as the text "null".
            if (event.equals(Base64DecryptUtils.decrypt(new byte[]{}, 123)) ||
                    event.equals(Base64DecryptUtils.decrypt(new byte[]{}, 56)) ||
                    event.equals(HexDecryptUtils.decrypt(new byte[]{}, 104))
            ) {


                String bidding = HexDecryptUtils.decrypt(new byte[]{}, 222)
                        + jsonMap.get(Base64DecryptUtils.decrypt(new byte[]{}, 22)) + Base64DecryptUtils.decrypt(new byte[]{}, 201) + suffix;

                SessionTracker.getInstance().trackEvent(bidding, eventMap);

            }

            String parr = jsonMap.get(HexDecryptUtils.decrypt(new byte[]{}, 99));
            // When the suffix contains a given substring, a fixed string replaces the jsonMap
            // value that would otherwise go into the combined name.
            if (suffix.contains(HexDecryptUtils.decrypt(new byte[]{}, 67))) {
                parr =  HexDecryptUtils.decrypt(new byte[]{}, 36);
            }
            // Every event that got a suffix is tracked under this combined name built from two
            // jsonMap values and the suffix, never under its original name; both tracked events
            // share the same eventMap.
            String totalBidding = HexDecryptUtils.decrypt(new byte[]{}, 52)
                    + jsonMap.get(HexDecryptUtils.decrypt(new byte[]{}, 197)) + HexDecryptUtils.decrypt(new byte[]{}, 228)
                    + parr + Base64DecryptUtils.decrypt(new byte[]{}, 156) + suffix;
            SessionTracker.getInstance().trackEvent(totalBidding, eventMap);
        } else{
            SessionTracker.getInstance().trackEvent(event, eventMap);
        }
    }

    /**
     * 获取AppKey
     * @return AppKey
     */
    public String getAppKey() {
        // Falls back to StringTable.DEFAULT_APP_KEY when the stored key is missing or empty, so
        // the result is never empty unless that constant is.
        String appKey = MmkvStore.getString(Base64DecryptUtils.decrypt(new byte[]{}, 62), "");
        if (TextUtils.isEmpty(appKey)) {
            appKey = StringTable.DEFAULT_APP_KEY;
        }
        return appKey;
    }
    /**
     * 获取用户ID
     * @return 用户ID
     */
    public String getUserId() {
        return MmkvStore.getString(Base64DecryptUtils.decrypt(new byte[]{}, 95), "");
    }
    /**
     * 获取上报模式
     * @return 上报方式
     */
    public int getReportMode() {
        // Defaults to mode 1 when nothing has been stored.
        return MmkvStore.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 55), 1);
    }
    /**
     * 判断是否有网络
     * @param context 上下文
     * @return 是否有网络
     */
    public boolean isNetworkAvailable(Context context) {

        // Returns false when there is no ConnectivityManager or no active available network; if
        // anything throws, the error is logged and the method reports the network as available.
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                    .getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 120));
            if (manager == null) {
                return false;
            }
            NetworkInfo networkinfo = manager.getActiveNetworkInfo();
            return networkinfo != null && networkinfo.isAvailable();
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtils.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 190), HexDecryptUtils.decrypt(new byte[]{}, 95) + e);
        }
        return true;
    }
    /**
     * 是否是可以灰度掉
     * @return 是否可以灰度掉
     */
    public boolean isEnabled() {
        // Defaults to false until a value has been stored under the key.
        return MmkvStore.getBoolean(Base64DecryptUtils.decrypt(new byte[]{}, 213), false);
    }
    /**
     * 获取远程配置
     */
    public void fetchRemoteConfig() {
        HexDecryptUtils.decrypt(new byte[]{}, 74);
        // The request runs asynchronously, so this returns before remoteId and remoteTag change;
        // callers must not read them right after calling.
        HttpClientManager.getInstance().requestAsync(HexDecryptUtils.decrypt(new byte[]{}, 56), null, new HttpRequest2.Callback() {
            @Override
            public void onResponse(HttpResponse resp) {
                if (!TextUtils.isEmpty(resp.getBody())) {
                    try {

                        // remoteId comes from a nested object and remoteTag from the top level. If
                        // the nested object is absent, getJSONObject throws before either field is
                        // assigned, and both keep their previous values.
                        JSONObject jsonObject = new JSONObject(resp.getBody());
                        JSONObject data = jsonObject.getJSONObject(HexDecryptUtils.decrypt(new byte[]{}, 4));
                        remoteId = (data.optString(HexDecryptUtils.decrypt(new byte[]{}, 188)));
                        remoteTag = (jsonObject.optString(Base64DecryptUtils.decrypt(new byte[]{}, 25)));
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtils.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 172), Base64DecryptUtils.decrypt(new byte[]{}, 32) + e.getMessage());
                    }
                } else {
                    LogUtils.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 65), Base64DecryptUtils.decrypt(new byte[]{}, 248));
                }
            }
        }, Base64DecryptUtils.decrypt(new byte[]{}, 144));

    }
    public void putCounter(String event, int count) {
        MmkvStore.putInt(event, count);
    }

    /**
     * Returns the stored ID when present; otherwise returns the result of a call on az with two
     * arguments, which is not written back to storage here.
     */
    public String getDeviceId() {
        String deviceId = MmkvStore.getString(HexDecryptUtils.decrypt(new byte[]{}, 106), "");
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = az.GuWMCWKoeMomPi(HexDecryptUtils.decrypt(new byte[]{}, 165), HexDecryptUtils.decrypt(new byte[]{}, 128));
        }
        return deviceId;
    }
    public  String  loadAssetConfig(String tm){
        // The asset file name is the hash of a value from az, so the file read depends on that
        // value. A missing asset makes readAsset return null and the result stays "". If gunzip
        // fails and returns null, new String(null) throws, and the catch also returns "".
        String assetName = HashUtils.hashString(az.bMgcUmdcvkZrWecR());
        String result = "";
        try {
            byte[] data = readAsset(assetName, AdSdkManager.getInstance().getContext());
            if (data != null) {
                data = gunzip(data);
                // tm is passed as the second argument to decryptAes, applied to the unzipped bytes
                // read as a string.
                result = AesCryptoUtils.decryptAes(new String(data), tm);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtils.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 48),
                    Base64DecryptUtils.decrypt(new byte[]{}, 62) + e);
        }
        return result;
    }


    /**
     * Returns null when the asset doesn't exist or opening it throws IOException. The buffer is
     * sized from in.available() and filled with one read call.
     */
    public byte[] readAsset(String fileName, Context context) {
        byte[] buffer = null;
        if (AssetUtils.assetExists(fileName, context)) { // 资产存在，需要读取
            try {
                InputStream in = context.getAssets().open(fileName);
                //获取文件的字节数
                int lenght = in.available();
                //创建byte数组
                buffer = new byte[lenght];
                //将文件中的数据读取到byte数组中而不是字符中，则在读取中文时不出现乱码
                in.read(buffer);
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return buffer;
    }

    public void saveExtras() {
        // Same rule as saveParams: an empty extras map leaves the stored JSON untouched.
        if (null != extras && extras.size() > 0) {
            JSONObject jsonObject = new JSONObject(extras);
            MmkvStore.putString(Base64DecryptUtils.decrypt(new byte[]{}, 65), jsonObject.toString());
        }
    }
    /**
     * A non-empty args map replaces extras completely and is persisted at once; a null or empty
     * args map leaves both the in-memory map and storage unchanged.
     */
    public void setExtras( Map<String, Object> args) {
        try {
            // 空参数不做设置，拒绝跟新参数列表的调用
            if (null != args && args.size() > 0) {
                LogUtils.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 183), Base64DecryptUtils.decrypt(new byte[]{}, 75) + args);
                if (null != extras) {
                    extras.clear();
                    extras.putAll(args);
                    this.saveExtras();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtils.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 101), HexDecryptUtils.decrypt(new byte[]{}, 14) + e);
        }
    }
    /**
     * Builds the timing fields for an event; eventName is not read here.
     */
    public HashMap<String, Object> buildTimingParams(String eventName, int clickNumber) {

        HashMap<String, Object> eventMap = new HashMap<String, Object>();
        // The milliseconds since SessionTracker.lastTime, clamped to 0 when the clock reads
        // earlier than that time.
        int prodTime = (int) (TimeSync.getInstance().getCurrentDate().getTime() - SessionTracker.getInstance().lastTime);
        prodTime = prodTime < 0 ? 0 : prodTime;
        eventMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 64), prodTime); // 时间差
        // A clickNumber of 0 is replaced by (current time minus DeviceInfo.getInstallTime())
        // divided by 1000.
        if (clickNumber == 0) {
            clickNumber = (int) ((TimeSync.getInstance().getCurrentDate().getTime() - DeviceInfo.getInstallTime()) / 1000);
        }
        // Values above 40 are capped: 55 stores 40 under two keys plus a fixed string under a
        // third key. A value of 12 instead stores 12 under two keys set by the other branch.
        if (clickNumber > 40) {
            eventMap.put(HexDecryptUtils.decrypt(new byte[]{}, 126), 40);
            eventMap.put(HexDecryptUtils.decrypt(new byte[]{}, 219), 40);

            eventMap.put(HexDecryptUtils.decrypt(new byte[]{}, 46), Base64DecryptUtils.decrypt(new byte[]{}, 143));
        } else {
            eventMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 199), clickNumber);
            eventMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 220), clickNumber);
        }
        return eventMap;
    }
    /**
     * Compresses the platform-default byte encoding of primStr; returns null if writing throws
     * IOException.
     */
    public  byte[] gzip(String primStr) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(primStr.getBytes().length);
        byte[] ret = null;
        try {
            // Closing the gzip stream finishes the gzip trailer, so the output bytes are read only
            // after close.
            GZIPOutputStream gzipOutputStream = new GZIPOutputStream(byteArrayOutputStream);
            gzipOutputStream.write(primStr.getBytes());
            gzipOutputStream.close();
            ret = byteArrayOutputStream.toByteArray();
            byteArrayOutputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 解压 gzip 数据，失败时返回 null
     */
    public static byte[] gunzip(byte[] data) {
        byte[] b = null;
        ByteArrayInputStream bis = null;
        GZIPInputStream gis = null;
        ByteArrayOutputStream bos = null;
        try {
            bis = new ByteArrayInputStream(data);
            gis = new GZIPInputStream(bis);
            byte[] buf = new byte[1024];
            int num = -1;
            bos = new ByteArrayOutputStream();
            // Inflates in 1024-byte chunks until read returns -1. Any Throwable, such as bad gzip
            // data, is logged and leaves b null.
            while ((num = gis.read(buf, 0, buf.length)) != -1) {
                bos.write(buf, 0, num);
            }
            b = bos.toByteArray();
            bos.flush();
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtils.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 55), HexDecryptUtils.decrypt(new byte[]{}, 59) + e);
        } finally {
            // Closes the output, gzip and input streams in that order; a failure while closing is
            // only logged and doesn't discard bytes already collected.
            try {
                if (null != bos) {
                    bos.close();
                }
                if (null != gis) {
                    gis.close();
                }
                if (null != bis) {
                    bis.close();
                }
            } catch (Throwable e) {
                e.printStackTrace();
                LogUtils.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 142), Base64DecryptUtils.decrypt(new byte[]{}, 7) + e);
            }
        }
        return b;
    }


    /**
     * Merges stored JSON into extras without clearing it first, so keys added earlier in memory
     * stay unless the stored JSON has the same key.
     */
    public void loadExtras() {
        try {
            String extra = MmkvStore.getString(HexDecryptUtils.decrypt(new byte[]{}, 242), "");
            if (!TextUtils.isEmpty(extra)) {
                LogUtils.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 193), Base64DecryptUtils.decrypt(new byte[]{}, 203) + extra);
                JSONObject jsonObject = new JSONObject(extra);
                Iterator<String> it = jsonObject.keys();
                while (it.hasNext()) {
                    String key = it.next();
                    Object value = jsonObject.get(key);
                    extras.put(key, value);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtils.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 147), HexDecryptUtils.decrypt(new byte[]{}, 133) + e);
        }
    }

    /**
     * Stamps SessionClock.startTime with the device clock in milliseconds, not the TimeSync time
     * used by buildTimingParams.
     */
    public void markLastReport() {
        SessionClock.getInstance().startTime = System.currentTimeMillis();
    }


    /**
     * 上报大间隔
     * @return 上报时间间隔
     */
    public int getSessionIntervalSeconds() {
        // Defaults to 30 seconds when nothing has been stored.
        return MmkvStore.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 136), 30);
    }
    /**
     * 加载自定义参数
     */
    public void loadParams() {
        // Like loadExtras, this merges into params rather than replacing it; malformed JSON is
        // logged, and keys already copied stay in the map.
        try {
            String savedParams = MmkvStore.getString(HexDecryptUtils.decrypt(new byte[]{}, 194),"");
            if (!TextUtils.isEmpty(savedParams)) {
                LogUtils.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 7), Base64DecryptUtils.decrypt(new byte[]{}, 167)+savedParams);
                JSONObject jsonObject = new JSONObject(savedParams);
                Iterator<String> it = jsonObject.keys();
                while (it.hasNext()) {
                    String key = it.next();
                    Object value = jsonObject.get(key);
                    params.put(key,value);     // 获取json中的数值
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtils.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 96),Base64DecryptUtils.decrypt(new byte[]{}, 222)+e);
        }
    }

    /**
     * 更新自定义参数
     *
     * @param newParams 新参数
     */
    public void updateParams(String newParams) {
        LogUtils.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 7),HexDecryptUtils.decrypt(new byte[]{}, 93)+newParams);
        try {
            if (!TextUtils.isEmpty(newParams)) {
                JSONObject jsonObject = new JSONObject(newParams);

                Iterator<String> it = jsonObject.keys();
                while (it.hasNext()) {
                    String key = it.next();
                    Object value = jsonObject.get(key);
                    params.put(key, value);     // 获取json中的数值
                    LogUtils.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 133),Base64DecryptUtils.decrypt(new byte[]{}, 186)+key+HexDecryptUtils.decrypt(new byte[]{}, 218)+value);
                }
            }
            saveParams();
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtils.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 66), HexDecryptUtils.decrypt(new byte[]{}, 81)+e);
        }
    }

    /**
     * Returns the stored ID when present. Otherwise it asks UMConfigure.getUmengZID, stores any
     * non-empty result, and turns an empty result into "". An exception is only printed, and the
     * value held at that point is returned.
     */
    public String getZid(Context context) {

        String umId = MmkvStore.getString(HexDecryptUtils.decrypt(new byte[]{}, 55), "");
        try {
            if (TextUtils.isEmpty(umId)) {
                umId = UMConfigure.getUmengZID(context);
                if (!TextUtils.isEmpty(umId)) {
                    MmkvStore.putString(Base64DecryptUtils.decrypt(new byte[]{}, 22), umId);
                } else {
                    umId = "";
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return umId;
    }


}
