package sdk.bridge;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import androidx.lifecycle.LifecycleObserver;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import ad.manager.impl.AdConfigManager;
import ad.manager.impl.AdSessionManager;
import app.launcher.model.TaskDialog;
import app.task.MessageDispatcher;
import app.registry.ComponentRegistry;
import app.asset.loader.LogUtils;
import app.asset.loader.MainThread;
import ads.sdk.core.AdSdkManager;
import app.update.TrackingReporter;
import app.config.ConfigSettings;
import java.util.HashMap;
import java.util.Map;

public class SdkBridge implements LifecycleObserver, Marker {
    public final String TAG = HexDecryptUtils.decrypt(new byte[]{}, 161);
    public static SdkBridge gameManager;
    private boolean isOpenBanner;
    public String nodeInfo;
    public boolean isInit;
    private Map<String, Object> natMap = new HashMap<>();
    public String sceneName;
    public int bannerCount = 0;
    public boolean keyEnabled = false;
    private ConfigSettings mPayParams;
    public int keyTime = 6;
    public Context context;
    public boolean isKey;
    public boolean isRedPacketModuleExist = false;
    private final String TASK_DATA = Base64DecryptUtils.decrypt(new byte[]{}, 131);
    private InputDialog mCDKeyDialog;
    private HashMap<String, String> mDeeplinkParams;
    private ExitCallback exitCallBack = null;
    private NoticeConfigListener noticeConfigListener = null;

    // what 0 repeats every 30 s, what 2 runs once, what 3 counts keyTime down once a second
    @SuppressLint("HandlerLeak")
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                case 0:
                    mHandler.removeMessages(0);
                    AdSessionManager.getSharedInstance().shutdown();
                    mHandler.sendEmptyMessageDelayed(0, 30 * 1000);
                    break;

                case 2:
                    mHandler.removeMessages(2);
                    AdSessionManager.getSharedInstance().shutdown();
                    break;

                case 3:
                    mHandler.removeMessages(3);
                    keyTime--;
                    LogUtils.logTrace(Base64DecryptUtils.decrypt(new byte[]{}, 37),
                            HexDecryptUtils.decrypt(new byte[]{}, 97) + keyTime +
                                    HexDecryptUtils.decrypt(new byte[]{}, 24) + keyEnabled);
                    if (keyTime <= 0) {
                        keyTime = 0;
                        isKey = true;
                        keyEnabled = true;
                    } else {
                        mHandler.sendEmptyMessageDelayed(3, 1 * 1000);
                    }
                    break;
            }
        }
    };

    private AdInfo mOpenAdRecord;

    public static SdkBridge getInstance() {
        if (gameManager == null) {
            gameManager = new SdkBridge();
        }
        return gameManager;
    }

    public interface NoticeConfigListener {
        void onSuccess(boolean isSuccess, String adId);

        void onFailure(boolean isFailure, String errMsg);
    }

    public interface ExitCallback {
        void onExit();
    }

    private void initAppLaunch(Context context) {
        if (ComponentRegistry.appLaunchModule != null) {
            ComponentRegistry.appLaunchModule.onAppLaunch(context);
        }
    }

    private void initNotice() {
        MainThread.postDelayed2(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().getLoginNoticeConfig(new SdkBridge.NoticeConfigListener() {
                    @Override
                    public void onSuccess(boolean isSuccess, String rspString) {
                        LogUtils.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 217)
                                , HexDecryptUtils.decrypt(new byte[]{}, 122) + isSuccess + HexDecryptUtils.decrypt(new byte[]{}, 111) + rspString);
                        if (isSuccess) {
                            TaskDialog.getInstance().startTasks(rspString);
                        }
                    }

                    @Override
                    public void onFailure(boolean isFailure, String errMsg) {
                        LogUtils.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 29)
                                , Base64DecryptUtils.decrypt(new byte[]{}, 240) + isFailure + HexDecryptUtils.decrypt(new byte[]{}, 197) + errMsg);

                    }
                });
            }
        }, 3000);
    }

    private void initOppoPush(Context context) {
        MessageDispatcher.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                LogUtils.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 62), Base64DecryptUtils.decrypt(new byte[]{}, 255));
                if (ComponentRegistry.oppoPushModule != null) {
                    ComponentRegistry.oppoPushModule.registerOppoPush(context);
                }
            }
        }, 3000);
    }

    private void initVivoPush(Context context) {
        if (ComponentRegistry.vivoPushModule != null) {
            LogUtils.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 63), HexDecryptUtils.decrypt(new byte[]{}, 115));
            ComponentRegistry.vivoPushModule.registerVivoPush(context);
        } else {
            LogUtils.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 27), Base64DecryptUtils.decrypt(new byte[]{}, 178));
        }
    }

    /**
     * 初始化SDK
     */
    private void initsdk() {
        LogUtils.logTrace(Base64DecryptUtils.decrypt(new byte[]{}, 98),
                Base64DecryptUtils.decrypt(new byte[]{}, 56));
        init();
        if (ComponentRegistry.sdkInitModule != null) {
            ComponentRegistry.sdkInitModule.onSdkInit();
        }
        if (keyTime > 0) {
            if (mHandler != null) {
                mHandler.removeMessages(3);
                mHandler.sendEmptyMessageDelayed(3, 1 * 1000);
            }
        }
        if (mHandler != null) {
            mHandler.removeMessages(0);
            mHandler.sendEmptyMessageDelayed(0, 30 * 1000);
        }
    }

    private void startSplash() {
        if (AdConfigManager.obtain().sendIfAvailable()) {
            Activity activity = AdSdkManager.getInstance().getCurrentActivity();
            SplashLauncher.getInstance().showSplashOverlay(activity);
        }
    }

    private void adConfigLoaded() {
        AdSessionManager.getSharedInstance().shutdown();
        if (isOpenBanner) {
            isOpenBanner = false;
            openAd(HexDecryptUtils.decrypt(new byte[]{}, 63));
        }
    }

    public boolean CDKeyIsSupport () {
        return TrackingReporter.isEnabled();
    }

    public void CallNoticeConfigListener(String msg, int code, String adId) {
        if (noticeConfigListener != null) {
            if (code == 0) {
                noticeConfigListener.onSuccess(true, adId);

            } else {
                noticeConfigListener.onFailure(false, adId);
            }
        }
        noticeConfigListener = null;
    }

    public void OpenWebGLGame(String platform_type) {
        if (ComponentRegistry.webGLGameModule != null) {
            Activity activity = AdSdkManager.getInstance().getCurrentActivity();
            ComponentRegistry.webGLGameModule.openWebGLGame(activity, platform_type);
        }
    }

}
