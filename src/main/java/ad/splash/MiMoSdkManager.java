/*
 * Keeps one lazily created manager that starts the MiMo mediation SDK. initSdk builds a config
 * from the package name and a tracking flag, logs one field of a built report action, then calls
 * MiMoNewSdk.init. The listener forwards only its first result after each start to the caller on
 * the main thread. Once a start has succeeded, later calls answer at once without starting again.
 */
package ad.splash;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.reyun.tracking.utils.az;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.internal.track.BaseAction;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;

import ads.sdk.core.AdSdkManager;
import app.asset.loader.LogUtils;
import app.asset.loader.ThreadUtils;

/**
 * 小米SDK管理器
 * 负责SDK的初始化和配置
 */
public class MiMoSdkManager {
    
    public static MiMoSdkManager instance;
    
    // SDK初始化状态
    public boolean initialized = false;

    // 日志前缀
    public String logPrefix = Base64DecryptUtils.decrypt(new byte[]{}, 223);
    
    /**
     * Counts the listener results forwarded since the latest start; initSdk resets it to zero so
     * the first result is passed on and later ones are dropped.
     */
    public int pendingCount;
    
    // SDK初始化回调接口
    public interface InitCallback {
        void onSuccess();
    }
    
    /**
     * 获取单例实例
     */
    public static MiMoSdkManager getInstance() {
        if (instance == null) {
            instance = new MiMoSdkManager();
        }
        return instance;
    }
    
    /**
     * 初始化SDK
     * @param appId 应用ID
     * @param callback 初始化回调
     */
    public void initSdk(String appId, InitCallback callback) {
        // 如果已经初始化过，直接回调成功
        if (initialized) {
            if (callback != null) {
                callback.onSuccess();
            }
            LogUtils.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 49), logPrefix + HexDecryptUtils.decrypt(new byte[]{}, 200));
            return;
        }

        // Staging is chosen only when the application's package name equals a fixed decrypted
        // name.
        boolean isStaging = TextUtils.equals(AdSdkManager.getInstance().getApplication().getPackageName(),HexDecryptUtils.decrypt(new byte[]{}, 66));
        String appName = getAppLabel();
        // Debug mode is on only when the tracking utility's flag equals 1.
        boolean showProtocol = az.pDAOgAyeNF() == 1;
        MIMOAdSdkConfig config = new MIMOAdSdkConfig.Builder()
            .setDebug(showProtocol)
            .setStaging(isStaging)
            .build();

        // 构建上报动作并记录其内容中的字段
        try {
            // The report action is built only to read one string field for logging; any exception
            // here skips the log line and does not stop the start.
            String configValue = new BaseAction.Builder(AdSdkManager.getInstance().getApplication()).action(Base64DecryptUtils.decrypt(new byte[]{}, 64)).tagId("").triggerId("").build().mContent.optString(Base64DecryptUtils.decrypt(new byte[]{}, 181));
            LogUtils.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 38), logPrefix + HexDecryptUtils.decrypt(new byte[]{}, 125) + configValue);
        }catch (Exception e){
        }
        // a new start answers its caller again, also after a start that failed
        pendingCount = 0;
        MiMoNewSdk.init(AdSdkManager.getInstance().getApplication(), appId, appName, config, new IMediationConfigInitListener() {
            @Override
            public void onFailed(int errorCode) {
                LogUtils.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 12),logPrefix+Base64DecryptUtils.decrypt(new byte[]{}, 163)+errorCode);
                // A failure still calls onSuccess on the callback, so callers must check
                // isInitialized to learn the outcome. Leaving initialized false lets a later
                // initSdk call start again.
                if(pendingCount==0) {
                    pendingCount++;
                    initialized = false;
                    ThreadUtils.runOnMainThread(()->{
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    });
                }
            }
            @Override
            public void onSuccess() {
                LogUtils.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 148),logPrefix+Base64DecryptUtils.decrypt(new byte[]{}, 212));
                // If a failure already arrived for this start, a later success is not forwarded
                // and initialized stays false.
                if(pendingCount==0) {
                    pendingCount++;
                    initialized = true;
                    ThreadUtils.runOnMainThread(()->{
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    });
                }
            }
        });
    }
    
    /**
     * 获取应用名称
     */
    public String getAppLabel() {
        // Reads the label from the application's own package info; if that package is not found,
        // the name is empty.
        try {
            Context context = AdSdkManager.getInstance().getApplication();
            PackageManager pm = context.getPackageManager();
            ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(), 0);
            return pm.getApplicationLabel(appInfo).toString();
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
    
    /**
     * 获取SDK是否已初始化
     */
    public boolean isInitialized() {
        // True only after the first listener result of a start was a success.
        return initialized;
    }

}
