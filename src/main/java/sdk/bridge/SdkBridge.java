/*
 * Exposes ads, payments, analytics, login, cash-out and device queries to the game layer through
 * one lazily created instance, mostly by forwarding to SDK managers and to optional modules held
 * in ComponentRegistry. Results come back asynchronously: the listeners set up in init
 * (setAdCallback, setJniCallBack, initPay) turn SDK callbacks into EventBus posts of EventMessage
 * or ConfigItem objects, which the game receives by subscribing. Setup follows the lifecycle:
 * initContext must supply the Context first, onCreate starts the registry modules, and every
 * onResume runs initsdk, whose init body runs only once because isInit guards it. mHandler holds
 * the shared timers (a repeating 30-second session shutdown, the held-back banner replay, a
 * one-time shutdown and the key countdown). natMap caches native ad containers so that the
 * native-ad show, close and finish paths can find them again.
 */
package sdk.bridge;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.ConfigurationInfo;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.adconfig.AdCallbackRegistry;
import com.balance.BalanceReporter;
import com.cash.CashConfigLoader;
import com.cash.CashManager;
import com.config.SdkSettings;
import com.dl.ads.AdController;
import com.domain.DomainSettings;
import com.ehgrhg.bridge.ConfigBridge;
import com.error.ErrorSdk;
import com.evtelin.dispatch.AnalyticsDispatcher;
import com.ex.dcdzz.mig.R;
import com.exposure.ExposureReporter;
import com.invite.InviteManager;
import com.log.LogSdk;
import com.nativeconfig.NativeConfig;
import com.nativereport.NativeReporter;
import com.netcash.NetCashApi;
import com.progress.ProgressSdk;
import com.pvp.PvpClient;
import com.reyun.tracking.utils.az;
import com.signature.SignatureProvider;
import com.torletor.manager.AgentManager;
import com.updater.UpdateManager;
import com.garralia.WebActivity;

import ad.manager.impl.AdConfigManager;
import ad.manager.impl.AdEventType;
import ad.manager.impl.AdInfo;
import ad.manager.impl.CardManager;
import ad.manager.impl.AdRecord;
import ad.manager.impl.AdSessionManager;
import ad.manager.impl.NativeAdManager;
import ads.sdk.core.AdSdkManager;
import ads.sdk.core.ReportPolicy;
import app.activation.verify.IdCardUtils;
import app.activation.verify.StatsReporter;
import app.activation.verify.VerifyActivity;
import app.ad.splash.AdSplashView;
import app.asset.loader.AssetUtils;
import app.asset.loader.LogUtils;
import app.asset.loader.MainThread;
import app.asset.loader.MmkvStore;
import app.asset.loader.NetIpCity;
import app.asset.loader.PermissionUtils;
import app.asset.loader.PrefUtils;
import app.asset.loader.PrefsStore;
import app.asset.loader.ThreadUtils;
import app.config.ConfigSettings;
import app.config.PayManager;
import app.config.PaySdkManager;
import app.config.SessionReporter;
import app.config.XmlConfigLoader;
import app.crypto.bridge.StringDecryptor;
import app.database.DatabaseInitializer;
import app.launcher.model.TaskDialog;
import app.lifecycle.bridge.ConfigSource;
import app.lifecycle.bridge.ConfigSourceCallback;
import app.registry.ComponentRegistry;
import app.registry.component.AdEngine;
import app.registry.component.InitModule;
import app.registry.component.IntegralV3Handler;
import app.registry.component.NewIntegralHandler;
import app.registry.component.NotificationSettingsHandler;
import app.sdk.core.report.data.ActivityProvider;
import app.sdk.core.session.AppInfo;
import app.sdk.core.session.SessionInfo;
import app.sync.callback.ClockObserver;
import app.sync.callback.EventMarker;
import app.sync.callback.SyncListener;
import app.sync.callback.TimeSource;
import app.sync.callback.event.MessageCallback;
import app.task.MessageDispatcher;
import app.toast.DensityUtils;
import app.update.TrackingReporter;
import app.video.overlay.AdContainer;
import sdk.core.service.engine.api.AdSdkCore;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * SDK桥接类，封装广告、支付、数据上报等对游戏层暴露的接口。
 * 游戏通过 SdkBridge.getInstance() 调用所有SDK功能
 */
public class SdkBridge implements LifecycleObserver, Marker {
    public final String TAG = HexDecryptUtils.decrypt(new byte[]{}, 161);
    /**
     * Holds the single instance returned by getInstance; the field is public and static, so other
     * code can read or replace it directly.
     */
    public static SdkBridge gameManager;
    /**
     * Set to true by openAd(String) for one ad id, and cleared by closeAd for one ad type and by
     * adConfigLoaded just before it replays the request; it records that a banner was asked for
     * before the ad config arrived.
     */
    private boolean isOpenBanner;
    /**
     * The last value passed to setNodeInfo, returned by getAutoNodeInfo; null until setNodeInfo is
     * first called.
     */
    public String nodeInfo;
    /**
     * Becomes true on the first run of init and is never reset, so init's setup body runs once per
     * instance; onResume also reads it to choose between calling initsdk directly and posting it.
     */
    public boolean isInit;
    /**
     * Native ad containers keyed by the caller's key. getNativeData and showMsgAD fill it;
     * closeMSGAD, showMsgAD and isSameAdParam read it; onAdStepped removes an entry using the ad's
     * id as the key.
     */
    private Map<String, Object> natMap = new HashMap<>();
    /**
     * The last value passed to setSceneName, returned by getAutoSceneName.
     */
    public String sceneName;
    /**
     * Counts passes through the held-back banner path in openAd(String,int,int,int,int). At 0 the
     * next request for that ad only schedules message 1; closeAd resets it to 0 for two ad types,
     * and onAdStepped replays the banner while it is above 0.
     */
    public int bannerCount = 0;
    /**
     * Read by getKeyEnable. The message-3 countdown sets it to true when keyTime reaches zero, and
     * setKeyEnable overwrites it with any value after its delay, so whichever of the two runs last
     * wins.
     */
    public boolean keyEnabled = false;
    /**
     * The last ConfigSettings received by either pay callback in initPay; showPayFailDialog shows
     * a dialog only once this has been set.
     */
    private ConfigSettings mPayParams;
    /**
     * Seconds left in the message-3 countdown. Starting at 6, six one-second ticks bring it to 0,
     * and at that point isKey and keyEnabled both become true.
     */
    public int keyTime = 6;
    /**
     * Supplied by initContext and used for system services, dialogs, activity starts and toasts;
     * every method that touches it assumes initContext has already run.
     */
    public Context context;
    public boolean isKey;
    /**
     * Set to true by onCreate only after the registry's payManager init returns without throwing;
     * getChatList, getHbGroupMsg, getUserSysInfo and getWeChatInfo do nothing while it is false.
     */
    public boolean isRedPacketModuleExist = false;
    private final String TASK_DATA = Base64DecryptUtils.decrypt(new byte[]{}, 131);
    /**
     * Created on the first openCDKeyDialog call and reused by every later call.
     */
    private InputDialog mCDKeyDialog;
    /**
     * Set by setDeeplinkParams. getLaunchOption serialises this map and getDeeplinkParams returns
     * the same object.
     */
    private HashMap<String, String> mDeeplinkParams;
    /**
     * Run by applicationExit just before System.exit; when it is null, nothing extra runs.
     */
    private ExitCallback exitCallBack = null;
    /**
     * A one-shot listener stored by getLoginNoticeConfig and cleared by CallNoticeConfigListener
     * after each delivery; a second request made before the answer arrives replaces the first
     * listener.
     */
    private NoticeConfigListener noticeConfigListener = null;

    // what 0 repeats every 30 s, what 1 opens the banner held back by openAd, what 2 runs once, what 3 counts keyTime down once a second
    @SuppressLint("HandlerLeak")
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                // Replays the held-back banner. openAd increments bannerCount before it sends this
                // message, so the second pass through openAd shows the ad instead of holding it
                // back again.
                case 1:
                    // Removing any queued copies first makes several message-1 posts collapse into
                    // one replay.
                    mHandler.removeMessages(1);
                    openAd(Base64DecryptUtils.decrypt(new byte[]{}, 216), 0, 0, 0, 0);
                    break;

                case 0:
                    // Removing queued what-0 messages before posting again keeps a single
                    // 30-second timer alive, even though openYsAd, openYsAdLimitSize, showMsgAD
                    // and the five-argument openAd each send message 0 immediately.
                    mHandler.removeMessages(0);
                    AdSessionManager.getSharedInstance().shutdown();
                    mHandler.sendEmptyMessageDelayed(0, 30 * 1000);
                    break;

                case 2:
                    mHandler.removeMessages(2);
                    // Nothing is posted again here, so each message 2 causes exactly one shutdown.
                    // openAd(String) sends it after a successful show, and setAdCallback sends it
                    // three seconds after registration when a config already exists.
                    AdSessionManager.getSharedInstance().shutdown();
                    break;

                case 3:
                    // Removing first means that when onCreate and initsdk have both queued a
                    // message 3, the first one to run cancels the other, so keyTime still drops by
                    // only one per second.
                    mHandler.removeMessages(3);
                    keyTime--;
                    LogUtils.logTrace(Base64DecryptUtils.decrypt(new byte[]{}, 37),
                            HexDecryptUtils.decrypt(new byte[]{}, 97) + keyTime +
                                    HexDecryptUtils.decrypt(new byte[]{}, 24) + keyEnabled);
                    // The countdown ends here without posting again. A message 3 that arrives
                    // later, such as the one onCreate always queues, drops keyTime to -1; it is
                    // then clamped back to 0 and both flags are set again.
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

    /**
     * Creates the instance on the first call. mHandler is built with the no-argument Handler
     * constructor at that moment and binds to the calling thread's Looper, so the first call must
     * come from a thread that has a Looper, such as the main thread.
     */
    public static SdkBridge getInstance() {
        if (gameManager == null) {
            gameManager = new SdkBridge();
        }
        return gameManager;
    }

    /**
     * Receives the answer to getLoginNoticeConfig through CallNoticeConfigListener: onSuccess for
     * status 0 and onFailure for any other status, with the notice message text in the second
     * argument.
     */
    public interface NoticeConfigListener {
        void onSuccess(boolean isSuccess, String adId);

        void onFailure(boolean isFailure, String errMsg);
    }

    /**
     * Registered through setExitCallBack and run by applicationExit before the process ends.
     */
    public interface ExitCallback {
        void onExit();
    }

    /**
     * Called from init. It does nothing when ComponentRegistry holds no launch module.
     */
    private void initAppLaunch(Context context) {
        if (ComponentRegistry.appLaunchModule != null) {
            ComponentRegistry.appLaunchModule.onAppLaunch(context);
        }
    }

    /**
     * Three seconds after init, requests the login notice config. On success the returned text
     * goes to TaskDialog.startTasks; a failure is only logged.
     */
    private void initNotice() {
        MainThread.postDelayed2(new Runnable() {
            @Override
            public void run() {
                // This listener becomes the stored noticeConfigListener. Any getLoginNoticeConfig
                // call made before the answer arrives replaces it, and this one is then never
                // invoked.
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

    /**
     * Delays registration by 3000 ms through MessageDispatcher, and skips it when the registry
     * holds no such module.
     */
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

    /**
     * Registers at once, unlike initOppoPush, and logs in both branches.
     */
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
        // Runs on every resume. init does real work only the first time, but both timers are armed
        // again on each resume; onPause removes them, so they run only while the owner is resumed.
        LogUtils.logTrace(Base64DecryptUtils.decrypt(new byte[]{}, 98),
                Base64DecryptUtils.decrypt(new byte[]{}, 56));
        init();
        if (ComponentRegistry.sdkInitModule != null) {
            ComponentRegistry.sdkInitModule.onSdkInit();
        }
        // The countdown restarts only while time is left; once keyTime has reached 0, resuming no
        // longer queues message 3 from here.
        if (keyTime > 0) {
            if (mHandler != null) {
                mHandler.removeMessages(3);
                mHandler.sendEmptyMessageDelayed(3, 1 * 1000);
            }
        }
        // Restarts the 30-second message-0 cycle, which onPause stopped.
        if (mHandler != null) {
            mHandler.removeMessages(0);
            mHandler.sendEmptyMessageDelayed(0, 30 * 1000);
        }
    }

    /**
     * Shows the splash overlay on AdSdkManager's current activity only when
     * AdConfigManager.sendIfAvailable returns true.
     */
    private void startSplash() {
        if (AdConfigManager.obtain().sendIfAvailable()) {
            Activity activity = AdSdkManager.getInstance().getCurrentActivity();
            SplashLauncher.getInstance().showSplashOverlay(activity);
        }
    }

    /**
     * Called from the onLoaded callback that setAdCallback registers. A banner requested before
     * the config arrived is replayed once here, and isOpenBanner is cleared before the replay.
     */
    private void adConfigLoaded() {
        AdSessionManager.getSharedInstance().shutdown();
        if (isOpenBanner) {
            isOpenBanner = false;
            openAd(HexDecryptUtils.decrypt(new byte[]{}, 63));
        }
    }

    /**
     * Returns TrackingReporter.isEnabled; useCDKey and getDhmInfo use the same reporter.
     */
    public boolean CDKeyIsSupport () {
        return TrackingReporter.isEnabled();
    }

    /**
     * Called by the notice listener in setJniCallBack with the notice key, status and message, so
     * adId here carries the message text. For example, code 0 gives onSuccess(true, message) and
     * code 3 gives onFailure(false, message). The listener is cleared afterwards whatever the code
     * was, and a call with no stored listener changes nothing.
     */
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

    /**
     * Passes AdSdkManager's current activity to the module, and does nothing when the registry
     * holds no such module.
     */
    public void OpenWebGLGame(String platform_type) {
        if (ComponentRegistry.webGLGameModule != null) {
            Activity activity = AdSdkManager.getInstance().getCurrentActivity();
            ComponentRegistry.webGLGameModule.openWebGLGame(activity, platform_type);
        }
    }







    /**
     * Sends at most one charge analytics event per order id. The steps are an optional session
     * query used only for logging, a check against the stored string of handled orders, appending
     * and storing the id, then building the payload from the saved gift parameters.
     */
    public void TJChargeResult( String orderId) {

        // The session query runs asynchronously and only logs what it gets back; the event sent
        // below does not depend on it.
        if (SessionReporter.getInstance().isSupportedVersion()) {
            SessionReporter.getInstance().queryEventAsync( orderId, new sdk.core.service.callback.ResultCallback() {
                @Override
                public  void deliver(SessionInfo sessionInfo, AppInfo appInfo) {
                    LogUtils.logInfo( Base64DecryptUtils.decrypt(new byte[]{}, 238),
                            Base64DecryptUtils.decrypt(new byte[]{}, 239) + sessionInfo.toString());
                    LogUtils.logInfo( HexDecryptUtils.decrypt(new byte[]{}, 87),
                            HexDecryptUtils.decrypt(new byte[]{}, 160) + appInfo.toString());
                }
            });
        }

        LogUtils.logInfo( Base64DecryptUtils.decrypt(new byte[]{}, 89),
                HexDecryptUtils.decrypt(new byte[]{}, 179) + orderId);
        //做防刷验证
        String allChargeOrder  = PrefUtils.getString( Base64DecryptUtils.decrypt(new byte[]{}, 80),
                HexDecryptUtils.decrypt(new byte[]{}, 250), "");
        // contains is a substring test on the stored text. For example, with "A1B2" stored,
        // orderId "B2" returns here without any report.
        if(allChargeOrder.contains(orderId)){
            LogUtils.logInfo( Base64DecryptUtils.decrypt(new byte[]{}, 52),
                    HexDecryptUtils.decrypt(new byte[]{}, 117) + orderId);
            return;
        }
        // Ids are appended directly to the stored text, and the id is stored before any event is
        // built, so the order counts as handled even when the report below takes the short path.
        allChargeOrder = allChargeOrder + orderId;
        PrefUtils.putString( HexDecryptUtils.decrypt(new byte[]{}, 88),
                HexDecryptUtils.decrypt(new byte[]{}, 131), allChargeOrder);
        LogUtils.logInfo( Base64DecryptUtils.decrypt(new byte[]{}, 173),
                HexDecryptUtils.decrypt(new byte[]{}, 49) + allChargeOrder);

        //从本地 订单ID结构 获取结构体
       HashMap orderData = PayManager.getInstance().getPayGiftParam(orderId,true);
        //发起充值统计
        if (orderData == null || orderData.isEmpty()){
            // With no saved gift data, a smaller event carrying only the order id is sent and the
            // method returns.
            LogUtils.logInfo( HexDecryptUtils.decrypt(new byte[]{}, 237),
                    HexDecryptUtils.decrypt(new byte[]{}, 170) + orderId);
            HashMap<String, String> payData = new HashMap<>();
            payData.put( HexDecryptUtils.decrypt(new byte[]{}, 137),orderId);
            AnalyticsDispatcher.getInstance().event( AdSdkManager.getInstance().getContext(),
                    HexDecryptUtils.decrypt(new byte[]{}, 27),payData);
            return;
        }

        // Most values are copied from the order's gift map. Entries cast to String and joined with
        // "" become the text "null" when the key is absent.
        HashMap payData = new HashMap<>();
        payData.put( HexDecryptUtils.decrypt(new byte[]{}, 109),az.WpgQbB());
        payData.put( HexDecryptUtils.decrypt(new byte[]{}, 162),az.bMgcUmdcvkZrWecR());
        payData.put( HexDecryptUtils.decrypt(new byte[]{}, 252),
                orderData.get(Base64DecryptUtils.decrypt(new byte[]{}, 186)));
        payData.put( HexDecryptUtils.decrypt(new byte[]{}, 39),
                orderData.get(Base64DecryptUtils.decrypt(new byte[]{}, 254)));
        payData.put( HexDecryptUtils.decrypt(new byte[]{}, 177),
                (String) orderData.get(HexDecryptUtils.decrypt(new byte[]{}, 202))+"");
        payData.put( Base64DecryptUtils.decrypt(new byte[]{}, 118),
                (String) orderData.get(Base64DecryptUtils.decrypt(new byte[]{}, 55)) +"");
        payData.put( Base64DecryptUtils.decrypt(new byte[]{}, 224),
                orderData.get(Base64DecryptUtils.decrypt(new byte[]{}, 202)));
        payData.put( Base64DecryptUtils.decrypt(new byte[]{}, 0),
                orderData.get(HexDecryptUtils.decrypt(new byte[]{}, 63)));
        payData.put( HexDecryptUtils.decrypt(new byte[]{}, 38),
                orderData.get(HexDecryptUtils.decrypt(new byte[]{}, 157)));
        payData.put( HexDecryptUtils.decrypt(new byte[]{}, 177),
                (String) orderData.get(HexDecryptUtils.decrypt(new byte[]{}, 203)) + ""       );
        payData.put( Base64DecryptUtils.decrypt(new byte[]{}, 198),
                (String) orderData.get(HexDecryptUtils.decrypt(new byte[]{}, 50)) + ""         );
        // The optional callback string is parsed into key-value pairs and merged last, so its keys
        // override the fields set above. A parse error is logged and the event is still sent
        // without those pairs.
        String payCallback = (String) orderData.get(Base64DecryptUtils.decrypt(new byte[]{}, 24));
        if (payCallback != null && payCallback.length() > 0){
            try{
                payData.putAll(PrefUtils.parseStringMap(payCallback));
            }catch (Exception e){
                LogUtils.logInfo( HexDecryptUtils.decrypt(new byte[]{}, 218),
                        Base64DecryptUtils.decrypt(new byte[]{}, 64) + e.toString());
            }
        }

        AnalyticsDispatcher.getInstance().event(AdSdkManager.getInstance().getContext(),
                Base64DecryptUtils.decrypt(new byte[]{}, 132),payData);

    }




    /**
     * Uses this.context, whereas the charge and pay reports in this class pass AdSdkManager's
     * context.
     */
    public void TJCustomEvent( String event) {

        AnalyticsDispatcher.getInstance().event(this.context , event);
    }




    public void TJEventValue( String event, HashMap<String, String> eventData, int value) {


         AnalyticsDispatcher.getInstance().eventValue(this.context , event, eventData , value);


    }




    public void TJPay( double money, double cashAmount, int virtualCurrencyAmount) {

        AnalyticsDispatcher.getInstance().pay( money, cashAmount, virtualCurrencyAmount);
    }



    public void TJPayAndBuy( double money, String cashType, int chargedCoins, double virtualCurrency, int orderNo) {

        AnalyticsDispatcher.getInstance().pay( money, cashType, chargedCoins,virtualCurrency, orderNo);
    }




    /**
     * Every numeric argument is turned into text with +"", so the payload holds only strings;
     * cpPayOrderId is written under two different keys.
     */
    public void TJPayResult( String cpPayOrderId,
                             int payType,
                             String orderName,
                             int goodsId,
                             String goodsDescription,
                             int enterPayRet,
                             String payTime,
                             String orderAmount,
                             int goodsUnit,
                             String platformOrderId,
                             String extendInfo,
                             int cpLogin) {

        HashMap payData = new HashMap<>();
        payData.put( HexDecryptUtils.decrypt(new byte[]{}, 245),az.WpgQbB());
        payData.put( Base64DecryptUtils.decrypt(new byte[]{}, 121),az.bMgcUmdcvkZrWecR());
        payData.put( HexDecryptUtils.decrypt(new byte[]{}, 151),cpPayOrderId );
        payData.put( HexDecryptUtils.decrypt(new byte[]{}, 131), payType+"");
        payData.put( Base64DecryptUtils.decrypt(new byte[]{}, 180),  orderName);
        payData.put( HexDecryptUtils.decrypt(new byte[]{}, 181),  goodsDescription);
        payData.put( HexDecryptUtils.decrypt(new byte[]{}, 170),  goodsId + "");
        payData.put( Base64DecryptUtils.decrypt(new byte[]{}, 198),   enterPayRet +"");
        payData.put( Base64DecryptUtils.decrypt(new byte[]{}, 164),   payTime +"");
        payData.put( Base64DecryptUtils.decrypt(new byte[]{}, 166),   orderAmount +"");
        payData.put( HexDecryptUtils.decrypt(new byte[]{}, 149)  ,   goodsUnit+"" );
        payData.put( HexDecryptUtils.decrypt(new byte[]{}, 219),   platformOrderId );
        payData.put( Base64DecryptUtils.decrypt(new byte[]{}, 156),   extendInfo );
        payData.put( HexDecryptUtils.decrypt(new byte[]{}, 135),   cpLogin+"" );
        payData.put( HexDecryptUtils.decrypt(new byte[]{}, 244),   cpPayOrderId+"" );

        AnalyticsDispatcher.getInstance().event(AdSdkManager.getInstance().getContext(),
                Base64DecryptUtils.decrypt(new byte[]{}, 239),payData);

    }









    public void checkOrderId(String order) {
        PayManager.getInstance().checkOrderId(order);
    }

    /**
     * Builds the charge payload from params. A missing key yields null, and the three values
     * prefixed with "" become the text "null". Extra pairs from the pay-params entry are merged
     * last and override keys set earlier.
     */
    public void TjPayCharge(HashMap<String,String> params, String orderid, int amount, String goodsName, int count){

        HashMap map = new HashMap<>();
        map.put(Base64DecryptUtils.decrypt(new byte[]{}, 98), az.WpgQbB());
        map.put(HexDecryptUtils.decrypt(new byte[]{}, 161), az.bMgcUmdcvkZrWecR());
        map.put(HexDecryptUtils.decrypt(new byte[]{}, 228), params.get(Base64DecryptUtils.decrypt(new byte[]{}, 170)));
        map.put(Base64DecryptUtils.decrypt(new byte[]{}, 91), params.get(HexDecryptUtils.decrypt(new byte[]{}, 25)));
        map.put(HexDecryptUtils.decrypt(new byte[]{}, 245), params.get(Base64DecryptUtils.decrypt(new byte[]{}, 27)));
        map.put(HexDecryptUtils.decrypt(new byte[]{}, 210), params.get(HexDecryptUtils.decrypt(new byte[]{}, 40)));
        map.put(HexDecryptUtils.decrypt(new byte[]{}, 134), ""  + params.get(HexDecryptUtils.decrypt(new byte[]{}, 74)));
        map.put(HexDecryptUtils.decrypt(new byte[]{}, 131), ""  + params.get(Base64DecryptUtils.decrypt(new byte[]{}, 58)));
        map.put(Base64DecryptUtils.decrypt(new byte[]{}, 255), ""  + params.get(Base64DecryptUtils.decrypt(new byte[]{}, 76)));
        map.put(Base64DecryptUtils.decrypt(new byte[]{}, 74),""+orderid);
        map.put(HexDecryptUtils.decrypt(new byte[]{}, 109), amount +"");
        map.put(HexDecryptUtils.decrypt(new byte[]{}, 243), goodsName);
        map.put(Base64DecryptUtils.decrypt(new byte[]{}, 50), params.get(Base64DecryptUtils.decrypt(new byte[]{}, 92)));
        map.put(HexDecryptUtils.decrypt(new byte[]{}, 54), count+"");
        String payParams = params.get(Base64DecryptUtils.decrypt(new byte[]{}, 97));
        if (payParams != null && payParams.length() > 0) {
            try {
                // Parse failures are logged and the event is still sent with the fields gathered
                // so far.
                map.putAll(PrefUtils.parseStringMap(payParams));
            } catch (Exception e) {
                LogUtils.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 93), HexDecryptUtils.decrypt(new byte[]{}, 185) + e.toString());
            }
        }

        AnalyticsDispatcher.getInstance().event(AdSdkManager.getInstance().getContext(), Base64DecryptUtils.decrypt(new byte[]{}, 12), map);
    }

    //获取验证状态
    public int authState() {
        // Returns 0 when the config value is missing or empty, or when it equals one constant; any
        // other value returns 1. For example, an absent value gives 0.
        String state = ConfigBridge.fetchConfig(Base64DecryptUtils.decrypt(new byte[]{}, 245));
        if (TextUtils.isEmpty(state)){
            return 0;
        }

        return state.equals(Base64DecryptUtils.decrypt(new byte[]{}, 178)) ? 0 : 1;
    }

    /**
     * Works only while a VerifyActivity instance exists; anything thrown, errors included, is
     * caught and logged, so the caller never sees an exception.
     */
    public void gameHolidays() {
        try {
            VerifyActivity instance = VerifyActivity.getInstance();
            Log.v(HexDecryptUtils.decrypt(new byte[]{}, 10), Base64DecryptUtils.decrypt(new byte[]{}, 197));
            if (instance != null) {
                instance.showGameHolidays();
            } else {
                LogUtils.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 69), HexDecryptUtils.decrypt(new byte[]{}, 221));
            }
        } catch (Throwable e) {
            LogUtils.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 163), HexDecryptUtils.decrypt(new byte[]{}, 183));
        }
    }

    /**
     * The certification result is posted as EventMessage 24 carrying the data text; the tag
     * argument of the callback is not used.
     */
    public void certification(String idCard, String name) {
        try {
            StatsReporter instance = StatsReporter.getInstance();
            if (instance != null) {
                instance.certify(idCard, name, new StatsReporter.ResultCallback() {
                    @Override
                    public void onResult(String data, int tag) {
                        EventMessage eventMessage = new EventMessage(24, data);
                        EventBus.getDefault().post(eventMessage);
                    }
                });
            } else {
                LogUtils.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 127), HexDecryptUtils.decrypt(new byte[]{}, 104));
            }

        } catch (Throwable e) {
            LogUtils.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 155), Base64DecryptUtils.decrypt(new byte[]{}, 116));
        }

    }

    public void closeAccount() {
        AdSdkManager.getInstance().closeAccount();
    }

    /**
     * adType must not be null, because equals is called on it. For two ad types this also resets
     * bannerCount and drops any queued message 1, so the next request for the held-back banner
     * goes through its first-request path again.
     */
    public void closeAd(String adType) {
        if (adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 116))) {
            isOpenBanner = false;
        }
        LogUtils.logTrace(Base64DecryptUtils.decrypt(new byte[]{}, 209), Base64DecryptUtils.decrypt(new byte[]{}, 18) + isOpenBanner);
        AdSessionManager.getInstance().closeAd(adType);
        if (adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 187))
                || adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 134))) {
            bannerCount = 0;
            mHandler.removeMessages(1);
        }
    }

    public void closeAutoPos(String position) {
        AdCallbackRegistry.closeAutoPosition(position);
    }

    /**
     * Acts only on containers cached in natMap by getNativeData or showMsgAD. The AdInfo is read
     * now, the close runs later on the main thread, and the cache entry stays in place.
     */
    public void closeMSGAD(String adKey) {
        if (natMap != null && !natMap.isEmpty()) {
            AdContainer container = (AdContainer) natMap.get(adKey);
            if (container != null) {
                AdInfo adInfo = container.getAdInfo();
                MainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        AdSessionManager.getInstance().closeMessageAd(adInfo);
                    }
                });
            }
        }
    }

    public void downloadApp(String url) {
        AdSdkManager.getInstance().downloadApp(url);
    }

    public void exposure(String key, String value) {
        ExposureReporter.report(key, value);
    }

    public void cashMoney(int moneyType, String uid, String aliNick, float money, int security) {
        CashManager.withdraw(moneyType, uid, aliNick, money, security);
    }

    /**
     * The account level arrives asynchronously and is posted as EventMessage 28.
     */
    public void getAccountLevel() {
        ComponentRegistry.INSTANCE.requestAccountLevel(new MessageCallback() {
            @Override
            public void onMessage(String message) {
                EventMessage eventMessage = new EventMessage(28, message);
                EventBus.getDefault().post(eventMessage);
            }
        });
    }

    public String getAppKey() {
        return az.fmGQjIVjABnhoO();
    }

    public String getAppName() {
        return az.ljRL();
    }

    public String getAndroidId() {
        return az.ueCcJmzlcezezfsV();
    }

    public void buy(String something, int amount, double price) {
        AnalyticsDispatcher.getInstance().buy(something, amount, price);
    }

    public void bonus(double suggest, int something) {
        AnalyticsDispatcher.getInstance().bonus(suggest, something);

    }

    public void finishLevel(String levelId, String extraAttrs) {
        AnalyticsDispatcher.getInstance().finishLevel(levelId, extraAttrs);
    }

    public void failLevel(String levelId, String extraAttrs) {
        AnalyticsDispatcher.getInstance().failLevel(levelId, extraAttrs);
    }

    public String getAdPositionParam(String gameID, String adtrackID) {
        return AdCallbackRegistry.getAdPositionParam(gameID, adtrackID);

    }

    public String consumePayOrder(String orderId) {
        return PayManager.getInstance().consumeOrderLocked(orderId);
    }


    /**
     * Calls a public method of this class by name. Each list entry gives one parameter type and
     * its argument, and an empty list calls the no-argument method of that name; for example, name
     * "getIp" with an empty list calls getIp().
     */
    public Object doMethod(String name, List<Map> map) {
        Integer length = map.size();
        Class[] methodInputs  = {};
        Object[] methodArgs  = {};
        try {
            if (length>0){
                methodInputs  = new Class[length];
                methodArgs  = new Object[length];
                for(int i=0;i<length;i++){
                    // Each map must hold a Class under the first key and the argument under the
                    // second. A value that is not a Class fails the cast, and that exception is
                    // not caught here.
                    methodInputs[i] = (Class<?>) map.get(i).get(HexDecryptUtils.decrypt(new byte[]{}, 176));
                    methodArgs[i] = map.get(i).get(HexDecryptUtils.decrypt(new byte[]{}, 59));
                }
            }
            // getMethod matches only public methods with exactly these parameter types, and
            // primitives need their primitive class: [int.class, String.class] selects
            // orderPay(int, String), while Integer.class would find nothing.
            Method method =  SdkBridge.this.getClass().getMethod(name, methodInputs);
            LogUtils.logTrace(Base64DecryptUtils.decrypt(new byte[]{}, 144), HexDecryptUtils.decrypt(new byte[]{}, 23)+method.getName());
            // Returns null for each of the three caught exceptions and also when the invoked
            // method is void, so null alone does not tell a caller which case happened.
            return method.invoke(SdkBridge.this, methodArgs);
        } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
            e.printStackTrace();
            return null;
        }
    }

    public void gameSystemBind(String openProjectNum, String serverType, String projectUrl, String appCode, String acctionData, int argsCount) {
        AdSdkManager.getInstance().gameSystemBind(openProjectNum, serverType, projectUrl, appCode, acctionData, argsCount);
    }

    /**
     * backData is serialised to JSON and one substring in it is replaced, while null backData
     * sends "". cancelData and billingData get their own replacements before everything is
     * forwarded.
     */
    public void gameSystemReport(int productType, String tipText, int projectUseSize, int projectErrorSize, int projectNum, HashMap<String, String> backData, String cancelData, String billingData) {
        String backDataJson = "";
        if (backData != null) {
            JSONObject object = new JSONObject(backData);
            backDataJson = object.toString().replace(HexDecryptUtils.decrypt(new byte[]{}, 110), HexDecryptUtils.decrypt(new byte[]{}, 11));
        }
        if (cancelData != "") {
            cancelData = cancelData.replace(HexDecryptUtils.decrypt(new byte[]{}, 170), Base64DecryptUtils.decrypt(new byte[]{}, 250));
        }
        if (billingData != "") {
            billingData = billingData.replace(HexDecryptUtils.decrypt(new byte[]{}, 4), HexDecryptUtils.decrypt(new byte[]{}, 59));
        }

        AdSdkManager.getInstance().gameSystemReport(productType, tipText, projectUseSize, projectErrorSize, projectNum, backDataJson, cancelData, billingData);
    }

    /**
     * requestData is serialised and altered the same way as in gameSystemReport. When AdSplashView
     * is enabled, the value stored in PrefsStore is sent in place of tipText, and it is "" when
     * nothing is stored.
     */
    public void gameSystemLogin(int productType, String serialNo, String paymentMode, String remark, String compressedImage, int paymentType, int moneyType, int numberType, int memberType,
                                HashMap<String, String> requestData, String tipText, String remarkData, String cancelData) {
        String backDataJson = "";
        if (requestData != null) {
            JSONObject object = new JSONObject(requestData);
            backDataJson = object.toString().replace(HexDecryptUtils.decrypt(new byte[]{}, 107), HexDecryptUtils.decrypt(new byte[]{}, 228));
        }

        if (AdSplashView.getInstance().isEnabled()) {
            String oriKey = PrefsStore.getString(Base64DecryptUtils.decrypt(new byte[]{}, 136), "");
            AdSdkManager.getInstance().gameSystemLogin(productType, serialNo, paymentMode, remark, compressedImage, paymentType, moneyType, numberType, memberType, backDataJson, oriKey, remarkData, cancelData);

        } else {
            AdSdkManager.getInstance().gameSystemLogin(productType, serialNo, paymentMode, remark, compressedImage, paymentType, moneyType, numberType, memberType, backDataJson, tipText, remarkData, cancelData);

        }

    }


    /**
     * Ends the app. On API 21 and above, every app task is finished and removed; then the top
     * activity is finished, the exit callback runs, and System.exit(0) ends the process, so
     * control never returns to the caller.
     */
    public void applicationExit() {
        Activity activity = CardManager.getInstance().getTopActivity();
        ActivityManager manager = (ActivityManager)activity.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 23));
        // getAppTasks exists only from API 21, which is why the task loop is guarded.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            List<ActivityManager.AppTask> taskList = manager.getAppTasks();
            if (taskList != null) {
                for (ActivityManager.AppTask task : taskList) {
                    LogUtils.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 39),HexDecryptUtils.decrypt(new byte[]{}, 173) + task.getTaskInfo());
                    task.finishAndRemoveTask();
                }
            }
        }
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
        if (null != exitCallBack) {
            exitCallBack.onExit();
        }
        System.exit(0);
    }




    public String getAppid() {
        return az.WpgQbB();
    }

    public String getAssetsFileData(String fileName) {
        return AssetUtils.readAsset(fileName, AdSdkManager.getInstance().getContext());
    }

    /**
     * Returns true only when the config value is non-empty and equals one constant; a missing
     * value gives false.
     */
    public boolean getAuditSwitch() {
        String val = ConfigBridge.fetchConfig(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 24));
        if (!TextUtils.isEmpty(val)) {
            return val.equals(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 204));
        }
        return false;
    }

    public String getAutoNodeInfo() {
        return nodeInfo;
    }

    public String getAutoSceneName() {
        return sceneName;
    }

    /**
     * Returns the banner height in pixels for a game-side key. The ad unit is resolved first, then
     * its AdInfo, and 0 is returned when either cannot be found.
     */
    public int getBannerHeight(String key) {
        // Tries the key with a last argument of 0 and falls back to 1 only when the first lookup
        // yields null or an empty string.
        String adUnitId = AdCallbackRegistry.resolveAdKey(key, 0, 0, 0, 0, 0);
        if (adUnitId == null || adUnitId.length() <= 0) {
            adUnitId = AdCallbackRegistry.resolveAdKey(key, 0, 0, 0, 0, 1);
        }
        if (adUnitId == null || adUnitId.length() <= 0) {
            return 0;
        }
        AdInfo adInfo = CardManager.getInstance().getAdInfo(adUnitId);
        if (adInfo == null) {
            return 0;
        }
        int sizeType = adInfo.getSizeType();
        int height;
        // Size types 0 to 4 map to 50, 80, 100, 120 and 150 dp. Because default is grouped with
        // case 0, any other type, such as 7 or -1, also gets 50 dp before DensityUtils converts it
        // to pixels.
        switch (sizeType) {
            default:
            case 0: {
                height = DensityUtils.dpToPx(AdSdkManager.getInstance().getContext(), 50);
                break;
            }
            case 1: {
                height = DensityUtils.dpToPx(AdSdkManager.getInstance().getContext(), 80);
                break;
            }
            case 2: {
                height = DensityUtils.dpToPx(AdSdkManager.getInstance().getContext(), 100);
                break;
            }
            case 3: {
                height = DensityUtils.dpToPx(AdSdkManager.getInstance().getContext(), 120);
                break;
            }
            case 4: {
                height = DensityUtils.dpToPx(AdSdkManager.getInstance().getContext(), 150);
                break;
            }
        }
        return height;
    }

    public void getBlackConfig(String id) {
        AdSdkManager.getInstance().applyBlackConfig(id);
    }

    public String getBuyChannel() {
        return az.pIvrPwElYLQ();
    }

    public String getBuyUserId() {
        return az.AZPtphnMFYswMQsXzQm();
    }

    public void getCashConfig() {
        CashConfigLoader.loadCashConfig();
    }

    /**
     * Swaps the whole result for a fixed constant whenever it contains a particular substring;
     * otherwise it is returned as received.
     */
    public String getChannel() {
        String result = az.oMCZYb();
        if (result.contains(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 246))) {
            result = com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 56);
        }
        return result;
    }

    public int getChargeStatus() {
        return az.ZYQVfMukMrGBljfQ();
    }

    /**
     * Does nothing unless onCreate has set isRedPacketModuleExist.
     */
    public void getChatList() {
        if (isRedPacketModuleExist) {
            ComponentRegistry.redPacketChat.loadChatList();
        }
    }

    public String getCity() {
        return NetIpCity.getInstance().getCity();
    }

    public String getConfigValue(String key) {
        return AdSdkManager.getInstance().getConfig(key);
    }

    public String getConfigVigameValue(String key) {
        return AdSplashView.getInstance().getVigameValue(key);
    }

    /**
     * Returns true for every switch value except one constant.
     */
    public boolean getConsumeOrderSwitch() {
        String result = AdSplashView.getInstance().getVigameValue(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 157));
        return !result.equals(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 92));
    }

    public int getCurBatteryLev() {
        return az.cRLyYOYnly();
    }

    public String getCustomSwitch(String key) {
        return ConfigBridge.fetchConfig(key);
    }

    /**
     * Returns the stored map itself, so changes made by the caller also show up in
     * getLaunchOption.
     */
    public HashMap<String, String> getDeeplinkParams() {
        return mDeeplinkParams;
    }

    /**
     * Returns "" when PayManager has no default fee config.
     */
    public String getDefaultFeeInfo() {
        XmlConfigLoader defaultFee = PayManager.getInstance().getDefaultFeeInfo();
        return defaultFee != null ? defaultFee.getXmlContent() : "";
    }

    /**
     * Returns "" when either the default fee config or the item with this id is missing.
     */
    public String getDefaultFeeItem(int feeId) {
        XmlConfigLoader defaultFee = PayManager.getInstance().getDefaultFeeInfo();
        if (defaultFee != null) {
            XmlConfigLoader.ConfigItem item = defaultFee.findItemById(feeId);
            if (item != null) {
                return item.describe();
            }
        }
        return "";
    }

    public int getDefaultPayType() {
        return PayManager.getInstance().getDefaultPayType();
    }

    public void getDhmInfo(String info) {
        TrackingReporter.reportInBackground(info);
    }

    public String getDnid() {
        return az.FyfCbUyQIIpj();
    }

    public long getElapsedRealtime() {
        return az.zxYvyzkvkvPKoITokm();
    }

    public String getFeeInfoByType(int type) {
        XmlConfigLoader feeInfo = PayManager.getInstance().getFeeInfo(type);
        return feeInfo != null ? feeInfo.getXmlContent() : "";
    }

    /**
     * The same lookup as getDefaultFeeItem, but on the fee config of the given type; "" when
     * either part is missing.
     */
    public String getFeeItemByTypeAndId(int type, int id) {
        XmlConfigLoader feeInfo = PayManager.getInstance().getFeeInfo(type);
        if (feeInfo != null) {
            XmlConfigLoader.ConfigItem item = feeInfo.findItemById(id);
            return item != null ? item.describe() : "";
        }
        return "";
    }

    public void getGameNoticeConfig() {
        AdSdkManager.getInstance().requestGameNotice();
    }

    /**
     * Does nothing unless onCreate has set isRedPacketModuleExist.
     */
    public void getHbGroupMsg(int type, String message) {
        if (isRedPacketModuleExist) {
            ComponentRegistry.redPacketChat.sendGroupMsg(type, message);
        }
    }

    /**
     * Reads the stored flag and returns 0 when none is saved.
     */
    public int getHideAdFlag() {
        return PrefUtils.getInt(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 94), com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 222), 0);
    }

    public String getImei() {
        return az.nGIJk();
    }

    public String getImsi() {
        return az.myyFQLlMjz();
    }

    public void getIntegralData() {
        InitModule integralData = ComponentRegistry.integralData;
        if (integralData != null) {
            integralData.reload();
        }
    }

    public void getInviteDevoteList(int page, int limit) {
        InviteManager.fetchDevoteList(page, limit);
    }

    public void getInviteDrawList(int page, int limit) {
        InviteManager.fetchDrawList(page, limit);
    }

    public void getInviteInfo() {
        InviteManager.fetchInviteInfo();
    }

    public String getIp() {
        return NetIpCity.getInstance().getIp();
    }

    public int getIsHarmonyOs() {
        return az.BitItT();
    }

    public boolean getKeyEnable() {
        return keyEnabled;
    }

    /**
     * Returns the deeplink parameters as JSON text, for example {"a":"1"} for a one-entry map, and
     * "" before setDeeplinkParams has been called.
     */
    public String getLaunchOption() {
        if (mDeeplinkParams == null) {
            return "";
        }
        JSONObject json = new JSONObject(mDeeplinkParams);
        return json.toString();
    }

    /**
     * Stores the listener and starts the request. The answer reaches the listener only through the
     * notice listener that setJniCallBack registers during init.
     */
    public void getLoginNoticeConfig(NoticeConfigListener listener) {
        noticeConfigListener = listener;
        AdSdkManager.getInstance().requestLoginNotice();
    }

    public void getLostOrderData() {
        NewIntegralHandler orderData = ComponentRegistry.orderData;
        if (orderData != null) {
            orderData.loadLostOrders();
        }
    }

    public void getLostOrderDataV3() {
        IntegralV3Handler orderDataV3 = ComponentRegistry.orderDataV3;
        if (orderDataV3 != null) {
            orderDataV3.loadLostOrders();
        }
    }

    public String getLsn() {
        return az.fWYHJHomeX();
    }

    public void getMailConfig(String id) {
        AdSdkManager.getInstance().requestMail(id);
    }

    public int getMarketType() {
        return PayManager.getInstance().getMarketType();
    }

    public int getMusicVolume() {
        return az.oFpsJCk();
    }

    /**
     * Returns the title, subtitle, name and action text of the native ad for this key as JSON
     * text, or "" when NativeAdManager finds no ad view.
     */
    public String getNativeData(String key) {
        JSONObject result;
        Map<String, Object> map = new HashMap<>();
        AdContainer nativeAd = NativeAdManager.getShared().findAdView(key);
        if (nativeAd != null) {
            AdInfo adInfo = nativeAd.getController();
            map.put(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 7), adInfo.getTitle());
            map.put(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 212), nativeAd.getSubtitle());
            map.put(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 53), nativeAd.getAdName());
            map.put(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 25), nativeAd.getActionText());
            result = new JSONObject(map);
            // Caching here lets closeMSGAD, showMsgAD and isSameAdParam find this container later;
            // asking again with the same key replaces the earlier container.
            natMap.put(key, nativeAd);
        } else {
            return "";
        }
        return result.toString();
    }

    public int getNetState() {
        return az.rljQFtruZogDXkWJko();
    }

    /**
     * Returns nothing; unlike getAutoNodeInfo, it posts EventMessage 18, and the answer comes back
     * through EventBus.
     */
    public void getNodeInfo() {
        EventMessage msg = new EventMessage(18);
        EventBus.getDefault().post(msg);
    }

    public String getOaid() {
        return az.syTXiKVlso();
    }

    /**
     * Needs the context from initContext. It returns the device's OpenGL ES version as text, such
     * as "3.0".
     */
    public String getOpenGLVersion() {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 76));
        ConfigurationInfo configurationInfo = activityManager.getDeviceConfigurationInfo();
        return configurationInfo.getGlEsVersion();
    }

    public void getOrderData(String order) {
        NewIntegralHandler orderData = ComponentRegistry.orderData;
        if (orderData != null) {
            orderData.loadOrder(order);
        }
    }

    public void getOrderDataV3(String order) {
        IntegralV3Handler orderDataV3 = ComponentRegistry.orderDataV3;
        if (orderDataV3 != null) {
            orderDataV3.loadOrder(order);
        }
    }

    public String getPkgName() {
        return az.NiKLxYRclZyDc();
    }

    public String getPrjid() {
        return az.bMgcUmdcvkZrWecR();
    }

    public void getProdouctData() {
        NewIntegralHandler orderData = ComponentRegistry.orderData;
        if (orderData != null) {
            orderData.loadProducts();
        }
    }

    public void getProdouctDataV3() {
        IntegralV3Handler integralV3Handler = ComponentRegistry.orderDataV3;
        if (integralV3Handler != null) {
            integralV3Handler.loadProducts();
        }
    }

    /**
     * Returns 3 when the registry holds no question module.
     */
    public int getQuestionResState() {
        AdEngine integralQuestionData = ComponentRegistry.questionData;
        return integralQuestionData != null ? integralQuestionData.getState() : 3;
    }

    public void getQuestionWinConfig() {
        AdEngine integralQuestionData = ComponentRegistry.questionData;
        if (integralQuestionData != null) {
            integralQuestionData.loadWinConfig();
        }
    }

    public String getRedPacketSwitch() {
        return ConfigBridge.fetchConfig(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 219));
    }

    public void getReportUserData() {
        AdSdkManager.getInstance().reportUserData();
    }

    /**
     * Posts EventMessage 9 instead of returning the scene name; getAutoSceneName returns the
     * cached value.
     */
    public void getSceneName() {
        EventMessage msg = new EventMessage(9);
        EventBus.getDefault().post(msg);
    }

    /**
     * Logs the generated signature and returns it; any exception is logged and "" is returned.
     */
    public String getSignature() {
        LogUtils.logTrace(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 4), com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 8));
        try {
            String signature = SignatureProvider.generateSignature();
            LogUtils.logTrace(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 128), com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 180) + signature);
            return signature;
        } catch (Exception e) {
            LogUtils.logTrace(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 209), com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 81) + e.toString());
            return "";
        }
    }

    //查询对应的模块是否存在
    public boolean isExistModule(String className) {
        // Names without the separator return false at once. Other names go through two checks: a
        // lookup through StringDecryptor, then a scan of an asset directory.
        if(className.contains(HexDecryptUtils.decrypt(new byte[]{(byte)0xE6}, 0xDC))){
            String[] parts = className.split(HexDecryptUtils.decrypt(new byte[]{}, 0xb));
            String moduleName = className.replaceAll(Base64DecryptUtils.decrypt(new byte[]{}, 0x43), HexDecryptUtils.decrypt(new byte[]{}, 0x98));
            String decryptedName = null;
            // A two-part name calls decryptFlagged with false; a name with more parts uses its
            // first three parts and calls it with true.
            if(parts.length == 2){
                decryptedName = parts[0] + Base64DecryptUtils.decrypt(new byte[]{}, 0xf3) + parts[1];
                decryptedName = StringDecryptor.getShared().decryptFlagged(decryptedName, false);
            }else{
                decryptedName = parts[0] + Base64DecryptUtils.decrypt(new byte[]{}, 0x3b) + parts[1] + HexDecryptUtils.decrypt(new byte[]{}, 0x34) + parts[2];
                decryptedName = StringDecryptor.getShared().decryptFlagged(decryptedName, true);
            }

            LogUtils.logTrace(Base64DecryptUtils.decrypt(new byte[]{}, 0xC4), moduleName + Base64DecryptUtils.decrypt(new byte[]{}, 0x29) + decryptedName);
            // A non-empty result that differs from moduleName counts as present, and the asset
            // scan is skipped.
            if(!TextUtils.isEmpty(decryptedName) && !decryptedName.equals(moduleName)){
                return true;
            }
            AssetManager am = this.context.getAssets();
            try {
                // Any asset entry whose name contains moduleName counts as a match; an IOException
                // from the listing falls through to false.
                String[]  list = am.list(Base64DecryptUtils.decrypt(new byte[]{}, 0xD8));
                // every entry is logged, so the scan does not stop at the first match
                boolean found = false;
                if (list != null && list.length > 0) {
                    for (String assetName: list) {
                        LogUtils.logTrace(Base64DecryptUtils.decrypt(new byte[]{}, 0xDF),Base64DecryptUtils.decrypt(new byte[]{}, 0x36) + assetName);
                        if(assetName.contains(moduleName)){
                            found = true;
                        }
                    }
                }
                return found;
            } catch (IOException unused) {
            }
        }
        return false;
    }

    /**
     * Callback type shared by login, loginAndGetUserInfo, openWxCustomer and getUserInfo.
     */
    public interface ResultCallback {
        void onResult(boolean success, String result);
    }
    
    public boolean isKey(){
        return isKey;
    }

    public boolean isMoreGameBtn() {
        return PayManager.getInstance().isMoreGame();
    }

    public boolean isNewWbVer() {
        return SessionReporter.getInstance().isSupportedVersion();
    }

    /**
     * Requires more than one item: a default fee config with 1 item gives false and one with 2
     * items gives true; a missing config also gives false.
     */
    public boolean isPayReady() {
        XmlConfigLoader buyInfo = PayManager.getInstance().getDefaultFeeInfo();
        return buyInfo != null && buyInfo.getItemCount() > 1;
    }

    /**
     * Scans the cached containers and compares each controller's ad id with the given one. adInfo
     * must not be null, and an empty cache gives false.
     */
    public boolean isSameAdParam(AdInfo adInfo) {
        if (natMap != null && !natMap.isEmpty()) {
            for (Object container : natMap.values()) {
                if (container != null && adInfo.getAdId().equals(((AdContainer) container).getController().getAdId())) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isSupportExit() {
        return PayManager.getInstance().isExitGame();
    }

    public boolean isSupportSocialAgent(int agentType) {
        return AgentManager.getInstance().isSupportSocialAgent(agentType);
    }

    public void kafkaReport(int type, String msg) {
        NativeReporter.report(type, msg);
    }

    /**
     * Reports success with the source's version as text; a null source gives (false, ""), and a
     * null callback means nothing is reported.
     */
    public void login(int agentId, final ResultCallback resultCallback) {
        AgentManager.getInstance().login(agentId, new ConfigSourceCallback() {
            @Override
            public void onSourceReady(ConfigSource configSource) {
                if (resultCallback != null) {
                    if (configSource != null) {
                        resultCallback.onResult(true, String.valueOf(configSource.getVersion()));
                        return;
                    }
                    resultCallback.onResult(false, "");
                }
            }
        });
    }

    /**
     * Gives the same results as login through the same AgentManager call; only the order of the
     * null checks differs.
     */
    public void loginAndGetUserInfo(int type, final ResultCallback callback) {
        AgentManager.getInstance().login(type, new ConfigSourceCallback() {
            @Override
            public void onSourceReady(ConfigSource source) {
                if (source != null) {
                    if (callback != null) callback.onResult(true, String.valueOf(source.getVersion()));
                    return;
                }
                if (callback != null) {
                    callback.onResult(false, "");
                }
            }
        });
    }

    public String nativeGetConfigString() {
        return NativeConfig.getConfigString();
    }

    public void netCashAwardCoins(int coins) {
        NetCashApi.awardCoins(coins);
    }

    public void netCashBindAL(String authCode) {
        NetCashApi.bindAl(authCode);
    }

    public void netCashBindWX(String authCode, String type, String recordId, String prizeSource) {
        NetCashApi.bindWx(authCode, type, recordId, prizeSource);
    }

    public void netCashCustomWithDraw(String awardType, float amount) {
        NetCashApi.customWithDraw(awardType, amount);
    }

    public void netCashEnterWallet() {
        NetCashApi.enterWallet();
    }

    public void netCashGetCoins() {
        NetCashApi.getCoins();
    }

    public void netCashGetNewWithDraw(String awardType, String date, float subType) {
        NetCashApi.getNewWithDraw(awardType, date, subType);
    }

    public void netCashGetPiggly() {
        NetCashApi.getPiggly();
    }

    public void netCashGetPigglyInfo() {
        NetCashApi.getPigglyInfo();
    }

    public void netCashGetRecordRequire(String awardType) {
        NetCashApi.getRecordRequire(awardType);
    }

    public void netCashGetRequireWithDraw(String awardType, String date, float subType) {
        NetCashApi.getRequireWithDraw(awardType, date, subType);
    }

    public void netCashGetUserInfo(String userId, String isNew) {
        NetCashApi.getUserInfo(userId, isNew);
    }

    public void netCashGetWithDrawConfig() {
        NetCashApi.getWithDrawConfig();
    }

    public void netCashLimitWithdraw(String awardType, int subType, float amount) {
        NetCashApi.limitWithdraw(awardType, subType, amount);
    }

    public void netCashLogin() {
        NetCashApi.login();
    }

    public void netCashQuickAward(int startPrize, String prizeSource, int requireRedeem) {
        NetCashApi.quickAward(startPrize, prizeSource, requireRedeem);
    }

    public void netCashWXLogin(String authCode, String type, String recordId, String prizeSource) {
        NetCashApi.wxLogin(authCode, type, recordId, prizeSource);
    }

    public void netCashWithDrawCoins(String awardType, int subType, float amount) {
        NetCashApi.withDrawCoins(awardType, subType, amount);
    }

    public void netCashWithdraw(String awardType, int subType, float amount) {
        NetCashApi.withdraw(awardType, subType, amount);
    }

    /**
     * Starts each registry module that is present, in this order: init module, new integral
     * handler, v3 handler, pay manager, ad engine, push module. Each missing module is only
     * logged.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate(LifecycleOwner lifecycleOwner) {
        LogUtils.logTrace(HexDecryptUtils.decrypt(new byte[]{}, 165), Base64DecryptUtils.decrypt(new byte[]{}, 142));
        if (ComponentRegistry.initModule != null) {
            ComponentRegistry.initModule.init();
        } else {
            LogUtils.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 240), Base64DecryptUtils.decrypt(new byte[]{}, 151));
        }
        if (ComponentRegistry.newIntegralHandler != null) {
            ComponentRegistry.newIntegralHandler.init();
        } else {
            LogUtils.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 214), Base64DecryptUtils.decrypt(new byte[]{}, 178));
        }

        if (ComponentRegistry.integralV3Handler != null) {
            ComponentRegistry.integralV3Handler.init();
        } else {
            LogUtils.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 0x42), Base64DecryptUtils.decrypt(new byte[]{}, 0x71));
        }
        // A Throwable from the pay manager's init is caught and printed so the remaining modules
        // still start; the flag stays false in that case, because it is set only after init
        // returns.
        try{
            if (ComponentRegistry.payManager != null) {
                ComponentRegistry.payManager.init();
                isRedPacketModuleExist = true;
            }else{
                LogUtils.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 194), Base64DecryptUtils.decrypt(new byte[]{}, 0x6f));
            }
        }catch (Throwable e) {
            e.printStackTrace();
        }
                if (ComponentRegistry.adEngine != null) {
                    ComponentRegistry.adEngine.init();
                } else {
                    LogUtils.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 250), HexDecryptUtils.decrypt(new byte[]{}, 225));
                }
                if (ComponentRegistry.pushModule != null) {
                    ComponentRegistry.pushModule.init();
                } else {
                    LogUtils.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 102), HexDecryptUtils.decrypt(new byte[]{}, 247));
                }
                // Queues the first countdown tick without checking keyTime; if keyTime is already
                // 0, the handler clamps the -1 back to 0.
                if (this.mHandler != null) {
                    this.mHandler.sendEmptyMessageDelayed(3, 1000);
                }
                if (!TextUtils.isEmpty(az.pIvrPwElYLQ())) {
                    Base64DecryptUtils.decrypt(new byte[]{}, 0x7b);
                }
    }

    /**
     * removeCallbacksAndMessages(null) clears every queued message and posted runnable on
     * mHandler, which stops both timers and any pending banner replay. This observer is then
     * removed from the owner's lifecycle.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy(LifecycleOwner lifecycleOwner) {
        LogUtils.logTrace(Base64DecryptUtils.decrypt(new byte[]{}, 211), HexDecryptUtils.decrypt(new byte[]{}, 0xc5));
        if (this.mHandler != null) {
            this.mHandler.removeCallbacksAndMessages(null);
        }
        if (ComponentRegistry.initModule != null) {
            ComponentRegistry.initModule.cancel();
        }
        if (lifecycleOwner != null) {
            lifecycleOwner.getLifecycle().removeObserver(this);
        }
        if (ComponentRegistry.newIntegralHandler != null) {
            ComponentRegistry.newIntegralHandler.cancel();
        }
        if (ComponentRegistry.integralV3Handler != null) {
            ComponentRegistry.integralV3Handler.cancel();
        }
    }

    public void onPageEnd(String pageName) {
        AnalyticsDispatcher.getInstance().onPageEnd(pageName);
    }

    public void onPageStart(String pageName) {
        AnalyticsDispatcher.getInstance().onPageStart(pageName);
    }

    /**
     * Stops the countdown and the 30-second cycle; queued messages 1 and 2 are left in place.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause(LifecycleOwner lifecycleOwner) {
        LogUtils.logTrace(Base64DecryptUtils.decrypt(new byte[]{}, 32), Base64DecryptUtils.decrypt(new byte[]{}, 0xB3));
        if (this.keyTime > 0 && this.mHandler != null) {
            this.mHandler.removeMessages(3);
        }
        if (this.mHandler != null) {
            this.mHandler.removeMessages(0);
        }
    }

    /**
     * On the first resume isInit is still false, so initsdk is posted through MainThread with a 1
     * ms delay; every later resume calls initsdk directly.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume(LifecycleOwner lifecycleOwner) {
        LogUtils.logTrace(HexDecryptUtils.decrypt(new byte[]{}, 90), HexDecryptUtils.decrypt(new byte[]{}, 13));
        if (isInit) {
            initsdk();
        }else{
            MainThread.postDelayed2(new Runnable() {
                @Override
                public void run() {
                    initsdk();
                }
            }, 1L);
        }
    }

    /**
     * The label and time of the last accepted openAd(String) request, used by its one-second
     * duplicate filter; a dropped request does not update it.
     */
    private DataRecord mOpenAdRecord;

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart(LifecycleOwner owner) {
        DebugLog.trace(Base64DecryptUtils.decrypt(new byte[]{}, 63), Base64DecryptUtils.decrypt(new byte[]{}, 9));
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop(LifecycleOwner owner) {
        DebugLog.trace(Base64DecryptUtils.decrypt(new byte[]{}, 228), HexDecryptUtils.decrypt(new byte[]{}, 96));
    }

    /**
     * 显示公告
     */
    public void openActivityNotice() {
        AdSdkManager.getInstance().showNotice();
    }

    /**
     * 显示活动页面
     */
    public void openActivityPage() {
        AdSdkManager.getInstance().showPage();
    }

    /**
     * 打开webview
     */
    public void openActivityWeb(String url, String title) {
        AdSdkManager.getInstance().openWeb(url, title);
    }


    /**
     * 打开广告
     */
    public void openAd(final String adId) {
        // The work is posted to the main handler, so the ad is shown on the main thread whichever
        // thread calls this.
        DebugLog.trace(Base64DecryptUtils.decrypt(new byte[]{}, 190), HexDecryptUtils.decrypt(new byte[]{}, 30) + adId);
        MainThread.getHandler().post(new Runnable() {
            @Override
            public void run() {
                // For example, if A is accepted at t=0, further A requests at t=800 or t=1000 are
                // dropped and one at t=1001 is shown. Only the last id is kept, so A, B, A within
                // one second are all shown.
                long currentTimeMillis = System.currentTimeMillis();
                // 1 秒内同一广告的重复请求直接忽略
                if (mOpenAdRecord != null && (mOpenAdRecord.getLabel().equals(adId))
                        && currentTimeMillis - mOpenAdRecord.getTimestamp() <= 1000L) {
                    DebugLog.trace(HexDecryptUtils.decrypt(new byte[]{}, 200), HexDecryptUtils.decrypt(new byte[]{}, 44) + adId + Base64DecryptUtils.decrypt(new byte[]{}, 183));

                } else {
                    if (mOpenAdRecord == null) {
                        mOpenAdRecord = new DataRecord();
                    }
                    mOpenAdRecord.setLabel(adId);
                    mOpenAdRecord.setTimestamp(currentTimeMillis);

                    if(adId.equals(Base64DecryptUtils.decrypt(new byte[]{}, 191))){
                        isOpenBanner = true;
                    }
                    DebugLog.trace(HexDecryptUtils.decrypt(new byte[]{}, 63), Base64DecryptUtils.decrypt(new byte[]{}, 27) + isOpenBanner);

                    // Blocked ids are skipped unless they equal one exempt constant; a skipped
                    // request still updates the record, and result stays false.
                    boolean blocked = AdCallbackRegistry.isAdBlocked(adId);
                    boolean result = false;
                    if(blocked && !Base64DecryptUtils.decrypt(new byte[]{}, 130).equals(adId)){
                        DebugLog.trace(Base64DecryptUtils.decrypt(new byte[]{}, 169), HexDecryptUtils.decrypt(new byte[]{}, 48) + adId + Base64DecryptUtils.decrypt(new byte[]{}, 243));
                    }else{
                        // 展示广告
                        AdSessionManager adSessionManager = AdSessionManager.getSharedInstance();
                        result = adSessionManager.showAd(adId);
                        // 发送事件
                        EventBus.getDefault().post(new EventMessage(20, result, adId));
                    }

                    // After a successful show, message 2 runs one AdSessionManager shutdown; a
                    // failed show sends nothing.
                    if (result) {
                        mHandler.sendEmptyMessage(2);
                    }
                }
            }
        });
    }

    /**
     * 打开评分
     *
     */
    public void openAppraise() {
        PayManager.getInstance().openAppraise();
    }

    /**
     * 打开登录
     */
    public void openAuth() {
        // Any Throwable from the auth provider is caught and logged.
        try {
            if(ComponentRegistry.authProvider != null) {
                ComponentRegistry.authProvider.init(context);
            }else{
                DebugLog.info(HexDecryptUtils.decrypt(new byte[]{}, 11), HexDecryptUtils.decrypt(new byte[]{}, 182));
            }
        } catch (Throwable e) {
            DebugLog.info(HexDecryptUtils.decrypt(new byte[]{}, 95), Base64DecryptUtils.decrypt(new byte[]{}, 164));
        }
    }

    public void openAutoPos(String autoPosition){
        AdCallbackRegistry.setAutoPosition(autoPosition);
    }


    /**
     * 打开兑换
     */
    public void openCDKeyDialog() {
        // The submit listener is set again on every open, replacing the earlier one. Submitting
        // calls useCDKey and dismisses the dialog without waiting for the result, which arrives
        // later as a toast and EventMessage 14.
        if (mCDKeyDialog == null) {
            mCDKeyDialog = new InputDialog(context, R.style.p4z);
        }
        mCDKeyDialog.setOnSubmitListener(new InputDialog.OnSubmitListener() {
            @Override
            public void onSubmit(String code) {
                useCDKey(code);
                mCDKeyDialog.dismiss();
            }
        });
        mCDKeyDialog.show();
    }

    /**
     * 打开客服中心
     *
     */
    public void openClientCenter(String appName, String emailSubject, boolean enableNoti) {
        Log.d(Base64DecryptUtils.decrypt(new byte[]{}, 15), Base64DecryptUtils.decrypt(new byte[]{}, 210) + enableNoti);
        AdSdkManager.getInstance().openClient(appName, emailSubject, enableNoti);
    }


    /**
     * 打开数据库访问器
     *
     */
    public void openDB() {
        DatabaseInitializer.init(context);
    }

    /**
     * 打开深度链接
     *
     * @return 成功返回 1，失败返回 0
     */
    public int openDeepLink(final String url) {
        // FLAG_ACTIVITY_NEW_TASK lets the stored context start an activity even when it is not an
        // Activity. Any exception, for example when no app can handle the URI, returns 0.
        try {
            Log.i(Base64DecryptUtils.decrypt(new byte[]{}, 154), HexDecryptUtils.decrypt(new byte[]{}, 43) + url);
            Intent intent = new Intent();
            intent.setAction(Base64DecryptUtils.decrypt(new byte[]{}, 137));
            Uri content_url = Uri.parse(url);
            intent.setData(content_url);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return 1;
        } catch (Exception e) {
            return 0;
        }
    }

    public void openDialogWeb(String url, String content) {
        AdSdkManager.getInstance().showDialogWeb(url, content);
    }

    /**
     * 打开退出面板
     *
     */
    public void openExitGame() {
        // After the exit panel opens, an ad is requested 500 ms later through openAd(String), so
        // the one-second duplicate filter applies to it.
        CardManager.getInstance().runInitMethod();
        PayManager.getInstance().openExitGame();
        MainThread.postDelayed(new Runnable() {
            @Override
            public void run() {
                openAd(Base64DecryptUtils.decrypt(new byte[]{}, 245));
            }
        }, 500L);
    }

    /**
     * 打开反馈面板
     *
     */
    public void openFeedback() {
        // Calls AdSdkManager.openFeedback with two empty strings, whereas the one- and
        // two-argument overloads call submitFeedback.
        AdSdkManager.getInstance().openFeedback("", "");
    }

    public void openInnerUrl(final String url) {
        AdSdkManager.getInstance().openInnerUrl(url);
    }

    public void openIntegralActivity() {
        if (ComponentRegistry.integralModule != null) {
            ComponentRegistry.integralModule.init();
        }
    }

    public void openMarket(String url) {
        PayManager.getInstance().openMarket(url);
    }

    public void openMarketPlus(String pkgName, String market) {
        AdSdkManager.getInstance().openMarketPlus(pkgName, market);
    }

    /**
     * 打开更多游戏
     *
     */
    public void openMoreGame() {
        PayManager.getInstance().openMoreGame();
    }

    public void openNewIntegralActivity(String param) {
        if (ComponentRegistry.newIntegralHandler != null) {
            ComponentRegistry.newIntegralHandler.openActivity(param);
        }
    }

    public void openNewIntegralActivityV3(String param) {
        if (ComponentRegistry.integralV3Handler != null) {
            ComponentRegistry.integralV3Handler.openActivity(param);
        }
    }

    /**
     * 打开通知设置
     */
    public boolean openNotificationSettings() {
        // Returns false when the registry holds no notification-settings handler.
        NotificationSettingsHandler handler = ComponentRegistry.notificationSettingsHandler;
        return handler != null ? handler.openSettings() : false;
    }

    /**
     * 打开隐私政策
     *
     */
    public void openPrivacyPolicy() {
        AdSdkManager.getInstance().showPrivacyPolicy();
    }

    /**
     * 打开H5问卷调查
     */
    public void openQuestionH5(String url){
        if(ComponentRegistry.questionHandler != null){
            Log.e(Base64DecryptUtils.decrypt(new byte[]{}, 215), Base64DecryptUtils.decrypt(new byte[]{}, 172) + url);
            ComponentRegistry.questionHandler.openH5(url);
        }
    }

    /**
     * 打开问卷面板
     */
    public void openQuestionnaire(final String postUrl) {
        // Runs on the main thread and starts WebActivity with the URL only when the stored context
        // is an Activity; otherwise the URL is only logged.
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if(context instanceof Activity){
                    Intent intent = new Intent(context, WebActivity.class);
                    intent.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 17), postUrl);
                    context.startActivity(intent);
                }else{
                    DebugLog.trace(HexDecryptUtils.decrypt(new byte[]{}, 173), HexDecryptUtils.decrypt(new byte[]{}, 8) + postUrl);
                }
            }
        });
    }

    /**
     * 显示排行榜
     *
     */
    public void openRank() {
        AdSdkManager.getInstance().showRank();
    }

    /**
     * 打开H5问卷调查
     */
    public void openSurveyH5(String url){
        if(ComponentRegistry.surveyHandler != null){
            Log.e(HexDecryptUtils.decrypt(new byte[]{}, 21), Base64DecryptUtils.decrypt(new byte[]{}, 254) + url);
            ComponentRegistry.surveyHandler.openH5(url);
        }
    }

    /**
     * 打开WEB
     *
     */
    public void openUrl(String url) {
        AdSdkManager.getInstance().openUrl(url);
    }

    /**
     * 打开用户协议
     *
     */
    public void openUserAgreement() {
        AdSdkManager.getInstance().showUserAgreement();
    }

    /**
     * 打开用户协议
     *
     */
    public void openUserAgreementByWeb() {
        // openUserAgreement, this method and openUserAgreementNoCompany all call the same
        // showUserAgreement.
        AdSdkManager.getInstance().showUserAgreement();
    }

    public void openUserAgreementNoCompany() {
        AdSdkManager.getInstance().showUserAgreement();
    }

    /**
     * 打开微信客服
     * @param callback 回调结果
     */
    public void openWxCustomer(String corpId, String chatUrl, final ResultCallback callback){
        // The callback runs only when the source is non-null, and it always reports success with
        // the source data under one key. A JSONException is printed and the object is sent without
        // that field.
        AgentManager.getInstance().openWxCustomer(corpId, chatUrl, new ConfigSourceCallback() {
            @Override
            public void onSourceReady(ConfigSource source) {
                if(callback != null && source != null){
                    JSONObject object = new JSONObject();
                    try {
                        object.put(HexDecryptUtils.decrypt(new byte[]{}, 42), source.getData());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    DebugLog.info(Base64DecryptUtils.decrypt(new byte[]{}, 100), Base64DecryptUtils.decrypt(new byte[]{}, 254) + object.toString());
                    callback.onResult(true, object.toString());
                }
            }
        });
    }



    /**
     * Posts the show to the main handler, reports the result as EventMessage 20, and restarts the
     * message-0 cycle whether or not the ad played.
     */
    public void openYsAd(final String adId, final int location, final int needHide, final int pave) {

        Log.i(Base64DecryptUtils.decrypt(new byte[]
                 {}, 20),  HexDecryptUtils.decrypt(new byte[]{}, 119)+adId);

        MainThread.getHandler().post(new Runnable() {
            public void run() {
                boolean blPlay = AdSessionManager.getSharedInstance().showAdAt(adId, location, needHide, pave);
                EventBus.getDefault().post(new EventMessage(20, blPlay, adId));
                mHandler.sendEmptyMessage(0);
            }
        });
    }


    /**
     * Unlike openYsAd, this runs on the caller's thread with no post to the main handler.
     */
    public void openYsAdLimitSize(final String adId, final int location, final int needHide, final int width, final int height, final int pave) {
        Log.i(HexDecryptUtils.decrypt(new byte[]
                {}, 193),  Base64DecryptUtils.decrypt(new byte[]{}, 184)+adId+ HexDecryptUtils.decrypt(new byte[]{}, 131)+location+
                Base64DecryptUtils.decrypt(new byte[]{}, 100)+needHide+ HexDecryptUtils.decrypt(new byte[]{}, 71)+width+
                Base64DecryptUtils.decrypt(new byte[]{}, 156)+height+ HexDecryptUtils.decrypt(new byte[]{}, 100)+pave);

        AdContainer container = CardManager.getInstance4().fetchAdDefault(adId);
        // An ad that the registry marks for closing before a new show is closed first, but only
        // when a container exists for it.
        if(AdCallbackRegistry.shouldCloseBeforeShow(adId) && container!=null) {
            closeAd(adId);
        }

        boolean blPlay = false;
        if(container!=null) {
            // When pave is 0 or less, width 0 is passed; for example, pave 0 with width 320 and
            // height 50 calls showAdInternal(adId, location, needHide, 0, 50).
            if(pave >= 1) {
                blPlay = AdSessionManager.getSharedInstance().showAdInternal(adId, location, needHide, width, height);
            } else {
                blPlay = AdSessionManager.getSharedInstance().showAdInternal(adId,location,needHide,0,height);
            }
            EventBus.getDefault().post(new EventMessage(20,blPlay,adId));
            mHandler.sendEmptyMessage(0);
        }else{
            String adType = AdCallbackRegistry.getAdType(adId);
            // Without a container, only two ad types and one specific id are still shown, with the
            // full width; any other ad is only logged and no event is posted.
            if(HexDecryptUtils.decrypt(new byte[]{}, 182).equals(adType) || Base64DecryptUtils.decrypt(new byte[]{}, 103).equals(adType) ||
                    adId.equals(HexDecryptUtils.decrypt(new byte[]{},220))){
                blPlay = AdSessionManager.getSharedInstance().showAdInternal(adId,location,needHide,width,height);
                EventBus.getDefault().post(new EventMessage(20,blPlay,adId));
                mHandler.sendEmptyMessage(0);
            }else {
                Log.i(HexDecryptUtils.decrypt(new byte[]{},103), Base64DecryptUtils.decrypt(new byte[]{}, 179)+AdCallbackRegistry.getAdType(adId));
            }
        }
    }

    public void orderPay(int iGood) {
        PayManager.getInstance().orderPay(iGood);
    }

    public void orderPayWithType(int PayType, int WxPay, int Money, String OrderId) {
        PayManager.getInstance().orderPay(PayType, WxPay, Money, OrderId);
    }

    public void profileSignIn(String accountId,String nickname) {
        AnalyticsDispatcher.getInstance().profileSignIn(accountId,nickname);
    }

    public void profileSignOff() {
        AnalyticsDispatcher.getInstance().profileSignOff();

    }

    public void pullLaunchAppList(String uuid) {
        if(ComponentRegistry.launchAppHandler !=null) {
            ComponentRegistry.launchAppHandler.pullLaunchAppList(uuid);
        }
    }

    public void pvpAdReport(int type) {
        PvpClient.adReport(type);
    }

    public void pvpBindWX(String openId, String unionId, String nick) {
        PvpClient.bindWX(openId,unionId,nick);
    }

    public void pvpGameStart(String uuid) {
        PvpClient.gameStart(uuid);
    }

    public void pvpLogin(String openId, String unionId, String nick) {
        PvpClient.login(openId,unionId,nick);
    }

    public void pvpReceiveAward(String orderId) {
        PvpClient.receiveAward(orderId);
    }

    public void pvpTicketReport(int source, int day) {
        PvpClient.ticketReport(source,day);
    }

    public void pvpWithDraw(String orderId) {
        PvpClient.withDraw(orderId);
    }

    public void pvpWithDrawList(int page, int limit) {
        PvpClient.withDrawList(page,limit);
    }

    /**
     * Returns false when there is no integral handler or the switch is empty, and true only when
     * the switch equals one constant.
     */
    public boolean redeemEnable() {
        boolean blReturn = false;
        if(ComponentRegistry.integralHandler !=null) {
            String redeemSwitch = ConfigBridge.fetchConfig(Base64DecryptUtils.decrypt(new byte[]{}, 31));
            if(!TextUtils.isEmpty(redeemSwitch)) {
                blReturn = redeemSwitch.equals(Base64DecryptUtils.decrypt(new byte[]{}, 178));
            }
        }
        LogUtils.logTrace(HexDecryptUtils.decrypt(new byte[]{}, 207), Base64DecryptUtils.decrypt(new byte[]{}, 153) +blReturn);
        return blReturn;
    }

    public void replenishmentPayOrder() {
        LogUtils.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 12), Base64DecryptUtils.decrypt(new byte[]{}, 51));
        SessionReporter.getInstance().runCycle();
    }

    /**
     * Sends nothing unless the AB test id for the key is non-empty.
     */
    public void reportAbTestAction(String key) {
        String abId = ActivityProvider.getInstance().getAbTestId(key);


        LogUtils.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 237), HexDecryptUtils.decrypt(new byte[]{}, 58)+abId);

        if(abId !=null && !abId.isEmpty()) {
            HashMap par = new HashMap();
            par.put(HexDecryptUtils.decrypt(new byte[]{}, 199),abId);
            AnalyticsDispatcher.getInstance().trackCommonParameter(par);
        }
    }


    public void reportBalance(int num, int money) {
        BalanceReporter.reportBalance(num,money);
    }

    public void reportIntegral(String action) {
        if(ComponentRegistry.integralHandler !=null)
            ComponentRegistry.integralHandler.reportIntegral(action);
    }

    /**
     * Has two paths. With an order id, the saved gift parameters are looked up, enriched and
     * reported. Without one, the temporary order info saved by PayManager is reported instead, and
     * nothing is sent when neither exists.
     */
    public void reportPayResult(String sOrderId, int iRet, int iPayType, int iMoney) {
        LogUtils.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 75), Base64DecryptUtils.decrypt(new byte[]{}, 129));
        if(sOrderId != null && sOrderId.length() > 0) {
            // getPayGiftParam receives true for pay types 2 and 3 and false otherwise.
            HashMap payInfo = PayManager.getInstance().getPayGiftParam(sOrderId,iPayType == 2 || iPayType == 3);
            // A lookup that is empty or already holds the checked key is not reported again; those
            // cases are only logged in the else branch.
            if(payInfo != null && !payInfo.isEmpty() && !payInfo.containsKey(Base64DecryptUtils.decrypt(new byte[]{}, 43))) {
                LogUtils.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 20), HexDecryptUtils.decrypt(new byte[]{}, 244));
                // The money and pay-type fields are written into the looked-up map itself before
                // it is passed on.
                payInfo.put(Base64DecryptUtils.decrypt(new byte[]{}, 114), ""+iMoney);
                payInfo.put(HexDecryptUtils.decrypt(new byte[]{}, 208),""+iPayType);

                LogUtils.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 96), Base64DecryptUtils.decrypt(new byte[]{}, 184));
                payInfo.put(Base64DecryptUtils.decrypt(new byte[]{}, 24), HexDecryptUtils.decrypt(new byte[]{}, 243));

                // Pay type 1 keeps its parameters for later use
                if(iPayType == 1)
                    PayManager.getInstance().putPayMap(sOrderId,payInfo);
                TjPayCharge(payInfo,""+iRet,iPayType,sOrderId,iMoney);
            } else {
                if(payInfo != null && !payInfo.isEmpty() && payInfo.containsKey(HexDecryptUtils.decrypt(new byte[]{}, 165)))
                    LogUtils.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 197), HexDecryptUtils.decrypt(new byte[]{}, 109));
                LogUtils.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 156), Base64DecryptUtils.decrypt(new byte[]{}, 57));
            }

        } else {
            //如果没有拿到订单ID就取保存过的订单信息, 如果还获取不到就不上传
            LogUtils.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 140), Base64DecryptUtils.decrypt(new byte[]{}, 45));
            // The temporary info gets a current-time entry, is reported with an empty order id and
            // is then cleared, so it is reported only once.
            HashMap tempInfo = PayManager.getInstance().getOrderTempInfo();
            LogUtils.logTrace(HexDecryptUtils.decrypt(new byte[]{}, 14), Base64DecryptUtils.decrypt(new byte[]{}, 149) +tempInfo.get(HexDecryptUtils.decrypt(new byte[]{}, 49)));
            if(tempInfo != null && !tempInfo.isEmpty()) {
                LogUtils.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 95), HexDecryptUtils.decrypt(new byte[]{}, 229));
                tempInfo.put(HexDecryptUtils.decrypt(new byte[]{}, 217),String.valueOf(System.currentTimeMillis()));
                TjPayCharge(tempInfo,""+iRet,iPayType,"",iMoney);
                PayManager.getInstance().clearOrderTempInfo();
            } else {
                LogUtils.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 61), HexDecryptUtils.decrypt(new byte[]{}, 204));
            }

        }
    }

    public void reportUserData(String data) {
        if(data !="")
            data = data.replace(Base64DecryptUtils.decrypt(new byte[]{}, 247), HexDecryptUtils.decrypt(new byte[]{}, 238));

        ActivityProvider.getInstance().reportUserData(data);
    }

    public void reportUserGameInfo(String accountId, String accountName, int sex, String birthDay, String school, String faceImgPath, int level, int vipLevel, String faction) {
        PaySdkManager.getInstance().reportUserGameInfo(accountId,accountName,sex,birthDay,school,faceImgPath,level,vipLevel,faction);
    }

    /**
     * Splits the list on a fixed separator and requests all the permissions at once for
     * CardManager's current activity.
     */
    public void requestPermissions(String permissionList) {
        String[] permissions =permissionList.split(HexDecryptUtils.decrypt(new byte[]{}, 212));
        PermissionUtils.requestPermissions(CardManager.getInstance4().getCurrentActivity(),permissions);
    }

    public void requestXyxConfig(String userId) {
        ServiceManager.getInstance().start(context,userId);
    }

    public void setALiYunUpData(String info) {
        if(ComponentRegistry.aliyunUploader !=null)
            ComponentRegistry.aliyunUploader.upload(info);
    }

    public void setAccountId(String accountId) {
        AnalyticsDispatcher.getInstance().setAccountId(accountId);
    }





    /**
     * Registers three listener sets that turn ad events into EventBus posts. It is called once
     * from init.
     */
    public void setAdCallback() {
        AdCallbackRegistry.setCallback(new AdCallbackRegistry.AdCallback() {
            @Override
            public void onProgress(int progress) {
                DebugLog.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 199), HexDecryptUtils.decrypt(new byte[]{}, 89)+progress);
            }

            @Override
            public void onLoaded() {
                DebugLog.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 59), HexDecryptUtils.decrypt(new byte[]{}, 227));
                DebugLog.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 186), Base64DecryptUtils.decrypt(new byte[]{}, 60)+isOpenBanner);
                adConfigLoaded();
            }
        });

        AdSessionManager.getSharedInstance().registerListener(new AdSessionManager.Impl() {
            // Posts a ConfigItem built from the ad with the fixed values 0 and 2.
            @Override
            public void onAdCompleted(AdInfo adInfo) {
                if (adInfo != null) {
                    ConfigItem item = new ConfigItem(adInfo.getId(),
                            adInfo.getTitle(),
                            adInfo.getImageUrl(),
                            adInfo.getDescription(),
                            adInfo.getSourceType(),
                            adInfo.getStatus(),
                            0,
                            2,
                            adInfo.getHeight(),
                            adInfo.getClickUrl(),
                            adInfo.isEnabled());
                    EventBus.getDefault().post(item);
                }
            }

            // Acts only on the finished step for two statuses. For those, a pending banner replay
            // is queued when bannerCount is above 0; for one of them, native data is also posted
            // as EventMessage 21.
            @Override
            public void onAdStepped(AdInfo adInfo, int step) {
                if (adInfo != null) {
                    DebugLog.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 97), HexDecryptUtils.decrypt(new byte[]{}, 252)+step+HexDecryptUtils.decrypt(new byte[]{}, 63)+adInfo.getStatus()+Base64DecryptUtils.decrypt(new byte[]{}, 155)+adInfo);
                    if (step == AdInfo.STEP_FINISHED) {
                        if (adInfo.getStatus().equals(Base64DecryptUtils.decrypt(new byte[]{}, 221))
                                || adInfo.getStatus().equals(HexDecryptUtils.decrypt(new byte[]{}, 146))) {
                            if(bannerCount>0) mHandler.sendEmptyMessage(1);

                            if (adInfo.getStatus().equals(HexDecryptUtils.decrypt(new byte[]{}, 20))) {

                                // Ads whose id is not cached in natMap are ignored, so only
                                // natives fetched through getNativeData or showMsgAD produce
                                // message 21.
                                if (!isSameAdParam(adInfo)) return;

                                Map<String, Object> map_config = new HashMap<>();
                                map_config.put(HexDecryptUtils.decrypt(new byte[]{}, 139), adInfo.getId());
                                map_config.put(HexDecryptUtils.decrypt(new byte[]{}, 44), adInfo.getTitle());
                                map_config.put(Base64DecryptUtils.decrypt(new byte[]{}, 117), adInfo.getImageUrl());
                                map_config.put(Base64DecryptUtils.decrypt(new byte[]{}, 170), adInfo.getDescription());
                                map_config.put(HexDecryptUtils.decrypt(new byte[]{}, 196), adInfo.getSourceType());
                                map_config.put(HexDecryptUtils.decrypt(new byte[]{}, 30), adInfo.getStatus());
                                map_config.put(Base64DecryptUtils.decrypt(new byte[]{}, 122), 0);
                                map_config.put(HexDecryptUtils.decrypt(new byte[]{}, 81), 3);
                                map_config.put(HexDecryptUtils.decrypt(new byte[]{}, 238), adInfo.getHeight());
                                map_config.put(Base64DecryptUtils.decrypt(new byte[]{}, 139), adInfo.getClickUrl());
                                map_config.put(HexDecryptUtils.decrypt(new byte[]{}, 71), adInfo.isEnabled() ? 0 : 1);
                                map_config.put(Base64DecryptUtils.decrypt(new byte[]{}, 14), adInfo.getTimestamp());
                                ConfigItem item = new ConfigItem(map_config);

                                // natMap.remove uses the ad id as the key, so only an entry cached
                                // under that same id is removed.
                                natMap.remove(adInfo.getId());

                                EventBus.getDefault().post(new EventMessage(21, item.toString()));
                            }
                        }
                    }
                }
            }

            // Success posts a ConfigItem whose first flag is 0; any other event type posts flag 1
            // and sets the placement id as the result text. In both cases isEnabled maps true to 0
            // and false to 1.
            @Override
            public void onAdShow(AdInfo adInfo, AdEventType eventType, AdRecord adRecord) {
                if(adInfo != null) {
                    DebugLog.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 50), Base64DecryptUtils.decrypt(new byte[]{}, 28)+adInfo.getName()+Base64DecryptUtils.decrypt(new byte[]{}, 124)+adInfo.getId()+Base64DecryptUtils.decrypt(new byte[]{}, 230)+eventType);
                    if (eventType == AdEventType.SUCCESS) {
                        if (adInfo.getStatus().equals(HexDecryptUtils.decrypt(new byte[]{}, 209))
                                || adInfo.getStatus().equals(HexDecryptUtils.decrypt(new byte[]{}, 2))) {
                            closeBanner();
                        }

                        Map<String, Object> map_config = new HashMap<>();
                        map_config.put(Base64DecryptUtils.decrypt(new byte[]{}, 75), adInfo.getId());
                        map_config.put(Base64DecryptUtils.decrypt(new byte[]{}, 25), adInfo.getTitle());
                        map_config.put(Base64DecryptUtils.decrypt(new byte[]{}, 232), adInfo.getImageUrl());
                        map_config.put(Base64DecryptUtils.decrypt(new byte[]{}, 252), adInfo.getDescription());
                        map_config.put(Base64DecryptUtils.decrypt(new byte[]{}, 49), adInfo.getSourceType());
                        map_config.put(Base64DecryptUtils.decrypt(new byte[]{}, 63), adInfo.getStatus());
                        map_config.put(HexDecryptUtils.decrypt(new byte[]{}, 138), 0);
                        map_config.put(Base64DecryptUtils.decrypt(new byte[]{}, 144), 3);
                        map_config.put(HexDecryptUtils.decrypt(new byte[]{}, 12), adInfo.getHeight());
                        map_config.put(Base64DecryptUtils.decrypt(new byte[]{}, 16), adInfo.getClickUrl());
                        map_config.put(HexDecryptUtils.decrypt(new byte[]{}, 91), adInfo.isEnabled() ? 0 : 1);
                        map_config.put(HexDecryptUtils.decrypt(new byte[]{}, 65), adInfo.getTimestamp());
                        ConfigItem item = new ConfigItem(map_config);

                        EventBus.getDefault().post(item);

                    } else {
                        Map<String, Object> map_config = new HashMap<>();
                        map_config.put(Base64DecryptUtils.decrypt(new byte[]{}, 144), adInfo.getId());
                        map_config.put(Base64DecryptUtils.decrypt(new byte[]{}, 114), adInfo.getTitle());
                        map_config.put(HexDecryptUtils.decrypt(new byte[]{}, 88), adInfo.getImageUrl());
                        map_config.put(HexDecryptUtils.decrypt(new byte[]{}, 4), adInfo.getDescription());
                        map_config.put(HexDecryptUtils.decrypt(new byte[]{}, 239), adInfo.getSourceType());
                        map_config.put(HexDecryptUtils.decrypt(new byte[]{}, 82), adInfo.getStatus());
                        map_config.put(Base64DecryptUtils.decrypt(new byte[]{}, 123), 1);
                        map_config.put(HexDecryptUtils.decrypt(new byte[]{}, 11), 3);
                        map_config.put(HexDecryptUtils.decrypt(new byte[]{}, 118), adInfo.getHeight());
                        map_config.put(HexDecryptUtils.decrypt(new byte[]{}, 146), adInfo.getClickUrl());
                        map_config.put(Base64DecryptUtils.decrypt(new byte[]{}, 223), adInfo.isEnabled() ? 0 : 1);
                        map_config.put(HexDecryptUtils.decrypt(new byte[]{}, 73), adInfo.getTimestamp());
                        ConfigItem item = new ConfigItem(map_config);
                        item.setResultText(adRecord.getPlacementId());

                        EventBus.getDefault().post(item);
                    }
                }
            }

            // For one status the ad is closed by its name first; then a ConfigItem with the fixed
            // values 0 and 0 is posted.
            @Override
            public void onAdReady(AdInfo adInfo) {
                if(adInfo != null) {
                    DebugLog.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 167), Base64DecryptUtils.decrypt(new byte[]{}, 72)+adInfo.getStatus());

                    if (adInfo.getStatus().equals(HexDecryptUtils.decrypt(new byte[]{}, 199))) {
                        closeAd(adInfo.getName());
                    }

                    ConfigItem item = new ConfigItem(adInfo.getId(),
                            adInfo.getTitle(),
                            adInfo.getImageUrl(),
                            adInfo.getDescription(),
                            adInfo.getSourceType(),
                            adInfo.getStatus(),
                            0,
                            0,
                            adInfo.getHeight(),
                            adInfo.getClickUrl(),
                            adInfo.isEnabled());
                    EventBus.getDefault().post(item);
                }
            }
        });

        // Each of the four session events is posted as EventMessage 25 with a label and a value;
        // progress is sent as its decimal text, for example "40".
        AdSessionManager.getSharedInstance().registerCallback(new AdSessionManager.AdCallback() {
            @Override
            public void onAdLoaded() {
                DebugLog.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 202), HexDecryptUtils.decrypt(new byte[]{}, 184));
                EventBus.getDefault().post(new EventMessage(25, HexDecryptUtils.decrypt(new byte[]{}, 44), HexDecryptUtils.decrypt(new byte[]{}, 248)));
            }

            @Override
            public void onAdShow() {
                DebugLog.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 187), HexDecryptUtils.decrypt(new byte[]{}, 237));
                EventBus.getDefault().post(new EventMessage(25, HexDecryptUtils.decrypt(new byte[]{}, 28), Base64DecryptUtils.decrypt(new byte[]{}, 146)));
            }

            @Override
            public void onAdProgress(int progress) {
                DebugLog.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 16), HexDecryptUtils.decrypt(new byte[]{}, 125)+progress);
                EventBus.getDefault().post(new EventMessage(25, Base64DecryptUtils.decrypt(new byte[]{}, 143), ""+progress));
            }

            @Override
            public void onAdClosed() {
                DebugLog.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 64), Base64DecryptUtils.decrypt(new byte[]{}, 66));
                EventBus.getDefault().post(new EventMessage(25, Base64DecryptUtils.decrypt(new byte[]{}, 86), Base64DecryptUtils.decrypt(new byte[]{}, 72)));
            }
        });

        // 已有配置时，3秒后发送消息2
        if(AdSdkManager.getCurrent().getConfig()!=null) mHandler.sendEmptyMessageDelayed(2, 3000);
    }



    /**
     * Works only while a VerifyActivity instance exists; any Throwable is caught and logged.
     */
    public void setAuthForceClose(boolean close){
        try {
            VerifyActivity activity = VerifyActivity.getInstance();
            if(activity!=null){
                activity.setDialogHidden(close);
            }else{
                LogUtils.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 38), HexDecryptUtils.decrypt(new byte[]{}, 144));
            }
        }catch (Throwable t){
            LogUtils.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 45), HexDecryptUtils.decrypt(new byte[]{}, 232));
        }
    }

    /**
     * A null or empty parameter is ignored; otherwise it is parsed into pairs and sent as common
     * analytics parameters.
     */
    public void setCommonParameter(String parameter) {
        LogUtils.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 218), HexDecryptUtils.decrypt(new byte[]{}, 84) + parameter);
        if (parameter != null && !parameter.isEmpty()) {
            HashMap<String, String> result = PrefUtils.parseStringMap(parameter);
            AnalyticsDispatcher.getInstance().trackCommonParameter(result);
        }
    }

    public void setConsumeOrderSwitch(boolean enabled) {
        LogUtils.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 201), HexDecryptUtils.decrypt(new byte[]{}, 86));
    }

    /**
     * Stores the caller's map itself, not a copy.
     */
    public void setDeeplinkParams(HashMap<String, String> params) {
        this.mDeeplinkParams = params;
    }

    public void setDomainType(int domainType) {
        DomainSettings.applyDomainType(domainType);
    }

    public void setExitCallBack(ExitCallback callback) {
        LogUtils.logTrace(Base64DecryptUtils.decrypt(new byte[]{}, 203), Base64DecryptUtils.decrypt(new byte[]{}, 155));
        exitCallBack = callback;
    }

    public void setForceUpdate(boolean forceUpdate) {
        SdkSettings.applyForceUpdate(forceUpdate);
    }

    public void setGameName(final String gameName) {
        SdkSettings.applyGameName(gameName);
    }

    public void setGameSystemUrl(String url) {
        AdSdkCore.instance().setSystemUrl(url);
    }

    public void setHideAdFlag(int num) {
        PrefUtils.putInt3(HexDecryptUtils.decrypt(new byte[]{}, 44), HexDecryptUtils.decrypt(new byte[]{}, 59), num);
    }

    /**
     * Registers only when the integral module exists; each value is posted as EventMessage 6 with
     * an empty second field.
     */
    public void setIntegralCallBack() {
        if (ComponentRegistry.integralModule != null) {
            ComponentRegistry.integralModule.setMarker(new EventMarker() {
                @Override
                public void onEvent(String value) {
                    EventBus.getDefault().post(new EventMessage(6, value, ""));
                }
            });
        }
    }

    /**
     * Turns SDK and module callbacks into EventMessage posts with these codes: 33 app result, 27
     * state change, 4 response, 5 status, 7 error, 8 log, 12 event, 15 progress, 17 message, 23
     * notice, 14 config, and 31 sync result.
     */
    public void setJniCallBack() {
        ServiceManager.getInstance().setListener(new ServiceManager.Listener() {
            @Override
            public void onAppRes(int adType, String adID, String json) {
                EventBus.getDefault().post(new EventMessage(33));
            }
        });
        CallbackHolder.getInstance().setCallback(new CallbackHolder.StateListener() {
            @Override
            public void onChanged(boolean state) {
                EventBus.getDefault().post(new EventMessage(27, state));
            }
        });
        AdSdkCore.instance().setOnResponseListener(new SdkSettings.ResponseListener() {
            @Override
            public void onResponse(String json, int code) {
                EventBus.getDefault().post(new EventMessage(4, json, code));
            }
        });
        AdSdkCore.instance().setOnStatusListener(new DomainSettings.StatusListener() {
            @Override
            public void onStatus(String message, int arg3, int arg4) {
                EventBus.getDefault().post(new EventMessage(5, arg4, arg3, message));
            }
        });
        AdSdkCore.instance().setOnErrorListener(new ErrorSdk.ErrorListener() {
            @Override
            public void onError(int code, String msg, String apiMethod) {
                EventBus.getDefault().post(new EventMessage(7, code, msg, apiMethod));
            }
        });
        AdSdkCore.instance().setOnLogListener(new LogSdk.Callback() {
            @Override
            public void onLog(int code, String msg, String method) {
                EventBus.getDefault().post(new EventMessage(8, code, msg, method));
            }
        });
        AdSdkCore.instance().setOnEventListener(new SdkSettings.EventListener() {
            @Override
            public void onEvent(int eventId, String eventMsg, String params) {
                EventBus.getDefault().post(new EventMessage(12, eventId, eventMsg, params));
            }
        });
        AdSdkCore.instance().setOnProgressListener(new ProgressSdk.ProgressListener() {
            @Override
            public void onProgress(int num, String message, String message2) {
                EventBus.getDefault().post(new EventMessage(15, num, message, message2));
            }
        });
        AdSdkCore.instance().setOnMessageListener(new SdkSettings.MessageListener() {
            @Override
            public void onResponse(String msg) {
                EventBus.getDefault().post(new EventMessage(17, msg));
            }
        });
        AdSdkCore.instance().setOnNoticeListener(new SdkSettings.NoticeListener() {
            @Override
            public void onNotice(String key, int status, String msg) {
                // The notice goes first to the one-shot listener stored by getLoginNoticeConfig
                // and is then broadcast as message 23 to every subscriber.
                SdkBridge.getInstance().CallNoticeConfigListener(key, status, msg);
                EventBus.getDefault().post(new EventMessage(23, key, status, msg));
            }
        });
        TrackingReporter.setConfigCallback(new TrackingReporter.ConfigCallback() {
            @Override
            public void onConfig(String appKey, String appId, String region) {
                EventBus.getDefault().post(new EventMessage(14, appId, appKey, region));
            }
        });

        if (ComponentRegistry.newIntegralHandler != null) {
            ComponentRegistry.newIntegralHandler.setSyncListener(new SyncListener() {
                @Override
                public void onSyncComplete(String result, boolean success) {
                    EventBus.getDefault().post(new EventMessage(31, result, success));
                }
            });
        }

        if (ComponentRegistry.integralV3Handler != null) {
            // The time source ignores its argument and always returns the current wall-clock time
            // in milliseconds.
            ComponentRegistry.integralV3Handler.setTimeSource(new TimeSource() {
                @Override
                public long getTimestamp(String source) {
                    return System.currentTimeMillis();
                }
            });
        }
    }

    /**
     * The new value is applied only after delayMillis, and the log shows the old value. If the
     * countdown finishes afterwards, it sets keyEnabled back to true, overriding an earlier false.
     */
    public void setKeyEnable(final boolean enabled, final long delayMillis) {
        LogUtils.logTrace(Base64DecryptUtils.decrypt(new byte[]{}, 106), HexDecryptUtils.decrypt(new byte[]{}, 243) + enabled + HexDecryptUtils.decrypt(new byte[]{}, 89) + keyEnabled);
        MainThread.postDelayed2(new Runnable() {
            @Override
            public void run() {
                keyEnabled = enabled;
                LogUtils.logTrace(HexDecryptUtils.decrypt(new byte[]{}, 51), HexDecryptUtils.decrypt(new byte[]{}, 187) + keyEnabled);
            }
        }, delayMillis);
    }

    public void setLogFlag(boolean enabled) {
        SdkSettings.applyLogFlag(enabled ? 1 : 0);
    }

    /**
     * The event is posted before the field changes, so a subscriber that EventBus delivers on the
     * posting thread and that calls getAutoNodeInfo sees the previous value.
     */
    public void setNodeInfo(String nodeInfo) {
        EventMessage eventObj = new EventMessage(19, nodeInfo);
        EventBus.getDefault().post(eventObj);
        this.nodeInfo = nodeInfo;
    }

    public void setPayWxFirst() {
        PrefUtils.putInt3(Base64DecryptUtils.decrypt(new byte[]{}, 74), HexDecryptUtils.decrypt(new byte[]{}, 181), 0);
    }

    public void setPayZfbFirst() {
        PrefUtils.putInt3(Base64DecryptUtils.decrypt(new byte[]{}, 245), HexDecryptUtils.decrypt(new byte[]{}, 41), 1);
    }

    public void setQuestionnaire_survey(String tackData, String baseUrl) {
        if (ComponentRegistry.adEngine != null) {
            ComponentRegistry.adEngine.setClockObserver(new ClockObserver() {
                @Override
                public void onInfo(String info) {
                }
            });

        }

    }

    /**
     * Posts EventMessage 10 before the field changes, in the same order as setNodeInfo.
     */
    public void setSceneName(String sceneName) {
        EventMessage eventObj = new EventMessage(10, sceneName);
        EventBus.getDefault().post(eventObj);
        this.sceneName = sceneName;
    }

    public void setSurveyCallBack() {
        if (ComponentRegistry.adEngine != null) {
            ComponentRegistry.adEngine.setClockObserver(new ClockObserver() {
                @Override
                public void onInfo(String info) {
                }
            });
        }
    }

    public void setSurveyProductCallBack() {
        if (ComponentRegistry.pushModule != null) {
            ComponentRegistry.pushModule.setClockObserver(new ClockObserver() {
                @Override
                public void onInfo(String info) {
                }
            });
        }
    }

    public void setTjParameter(String parameter) {
        LogUtils.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 206), Base64DecryptUtils.decrypt(new byte[]{}, 134) + parameter);
        AnalyticsDispatcher.getInstance().trackCustomParameter(parameter);
    }

    /**
     * An empty artifact does nothing. For example, with {"a":"1","b":"2"} stored and {"b":"3"}
     * passed in, {"a":"1","b":"3"} is saved, then wrapped in a fixed prefix and suffix and sent to
     * analytics.
     */
    public void setTrackArtifact(String artifact) {
        if (artifact.length() > 0) {
            String base = PrefUtils.getString(HexDecryptUtils.decrypt(new byte[]{}, 86), Base64DecryptUtils.decrypt(new byte[]{}, 230), "");
            // Merge with the stored artifact; values from the new one win
            if (base.length() > 0) {
                HashMap<String, String> baseMap = PrefUtils.parseStringMap(artifact);
                HashMap<String, String> saveMap = PrefUtils.parseStringMap(base);
                Map<String, String> targetMap = new HashMap<String, String>();
                targetMap.putAll(saveMap);
                targetMap.putAll(baseMap);
                JSONObject temp = new JSONObject(targetMap);
                artifact = temp.toString();
            }
            PrefUtils.putString3(Base64DecryptUtils.decrypt(new byte[]{}, 249), Base64DecryptUtils.decrypt(new byte[]{}, 155), artifact);
            String reArtifact = Base64DecryptUtils.decrypt(new byte[]{}, 176) + artifact + HexDecryptUtils.decrypt(new byte[]{}, 196);
            LogUtils.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 138), HexDecryptUtils.decrypt(new byte[]{}, 102) + reArtifact);
            AnalyticsDispatcher.getInstance().trackCustomParameter(reArtifact);
        }
    }

    public void share(HashMap<String, String> map) {
        AgentManager.getInstance().share(map);
    }

    /**
     * Vibrates for 100 ms; the context must be set first.
     */
    public void shockPhone() {
        Vibrator vibrator = (Vibrator) context.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 192));
        vibrator.vibrate(100L);
    }

    public void shockPhoneTime(long time) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 175));
        vibrator.vibrate(time);
    }

    /**
     * Sends message 0 first, so the session shutdown runs and the 30-second cycle restarts even
     * when no container is found.
     */
    public void showMsgAD(final String key, final String taskId) {
        mHandler.sendEmptyMessage(0);
        // Reuse a cached ad container for this key, else look one up and cache it
        if (natMap != null && !natMap.isEmpty() && natMap.get(key) != null) {
            MainThread.post(new Runnable() {
                @Override
                public void run() {
                    AdSessionManager.getSharedInstance().showAdFromRequest((AdContainer) natMap.get(key), taskId);
                }
            });
        } else {
            final AdContainer container = NativeAdManager.getShared().findAdView(key);
            if (container != null) {
                natMap.put(key, container);
                MainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        AdSessionManager.getSharedInstance().showAdFromRequest(container, taskId);
                    }
                });
            }
        }

    }




    /**
     * Shows the dialog on mHandler's thread, using the parameters from the last pay result; before
     * any pay result arrives, nothing happens.
     */
    public void showPayFailDialog(){
        if (mHandler!=null){
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mPayParams!=null) {
                        PayManager.getInstance().showPayFailDialog(context,mPayParams);
                    }
                }
            });
        }
    }

    /*virtual*/ public void showToast(final String msg) {
        // Toast.makeText needs a thread with a Looper; useCDKey calls this from the main thread.
        Toast.makeText(context,msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 上报关卡开始统计事件。
     *
     * @param startName 关卡名称
     */
    public void startLevel(String startName) {
        AnalyticsDispatcher.getInstance().startLevel(startName);
    }

    public void updateADCfg() {
        AdSdkManager.getInstance().updateConfig();
    }
    /*virtual*/ public void getLoginNoticeConfig() {
        // Unlike the listener overload, this one asks AdSdkManager to show the login notice
        // instead of requesting its config.
        AdSdkManager.getInstance().showLoginNotice();
    }

    public void updateOrderState(String orderInfo) {
        // Uses ComponentRegistry.integralHandler, whereas getOrderData and the other order loaders
        // use orderData; with no handler, the call does nothing.
        NewIntegralHandler handler = ComponentRegistry.integralHandler;
        if (handler == null) {
            return;
        }
        handler.updateOrder(orderInfo);
    }

    public void updateOrderStateV3(String orderInfo) {
        IntegralV3Handler handler = ComponentRegistry.integralV3Handler;
        if (handler == null) {
            return;
        }
        handler.updateOrder(orderInfo);
    }


    /**
     * 上报道具消耗统计事件。
     *
     * @param key      统计项的唯一标识
     * @param tokenNum 数量
     * @param price    单价
     */
    public void use(String key, int tokenNum, double price) {
        AnalyticsDispatcher.getInstance().use(key,tokenNum,price);
    }
    /**
     * 上报道具奖励统计事件。
     *
     * @param key    事件标识关键字
     * @param amount 数量
     * @param price  单价
     */
    public void bonus(String key, int amount, double price,int source) {
        AnalyticsDispatcher.getInstance().bonus(key,amount,price,source);
    }
    /**
     * 上报自定义统计事件。
     *
     * @param eventId   事件标识
     * @param eventData 事件数据
     */
    public void TJCustomEvent(String eventId, String eventData) {
        AnalyticsDispatcher.getInstance().event(this.context, eventId, eventData);
    }

    public void TJCustomEvent(String eventId, HashMap<String, String> params) {
        AnalyticsDispatcher.getInstance().event(this.context, eventId, params);
    }

    public void openFeedback(String title, String content) {
        AdSdkManager.getInstance().submitFeedback(title, content);
    }
    /**
     * 打开反馈功能。
     *
     * @param title_content 反馈主题
     */
    public void openFeedback(String title_content) {
        AdSdkManager.getInstance().submitFeedback(title_content, "");
    }

    public void orderPay(int index, int payId) {
        PayManager.getInstance().orderPay(index, payId);
    }
    public void orderPay(int index, String roleInfo) {
        PayManager.getInstance().orderPay(index, roleInfo);
    }
    public void orderPay(int index, int payId, String roleInfo) {
        PayManager.getInstance().orderPay(index, payId, roleInfo);
    }
    public void orderPay(int index, int payId,int len, String roleInfo) {
        PayManager.getInstance().orderPay(index, payId, len,roleInfo);
    }

    /**
     * 上报游戏系统数据。
     */
    public void gameSystemReport(
            int serverId,
            String userId,
            int level,
            int serverTime,
            int vipLevel,
            String gameName,
            String diamondCount,
            String extraInfo) {
        // Each replacement runs only on a value that is present: gameName is skipped when null,
        // and the other two are skipped when null or empty.
        if (gameName != null) gameName = gameName.replace(Base64DecryptUtils.decrypt(new byte[]{},26), HexDecryptUtils.decrypt(new byte[]{},158));
        if (diamondCount != null && !diamondCount.isEmpty()){diamondCount=diamondCount.replace(HexDecryptUtils.decrypt(new byte[]{},12),HexDecryptUtils.decrypt(new byte[]{},191));}
        if (extraInfo != null && !extraInfo.isEmpty()){extraInfo=extraInfo.replace(HexDecryptUtils.decrypt(new byte[]{},4),HexDecryptUtils.decrypt(new byte[]{},27));}
        AdSdkManager.getInstance().reportGameSystem(serverId, userId, level, serverTime, vipLevel, gameName, diamondCount, extraInfo);
    }
    /**
     * 上报游戏登录数据。
     */
    public void gameSystemLogin(
            int serverId,
            String serverName,
            String userId,
            String userName,
            String accountStr,
            int vipLevel,
            int level,
            int money,
            int serverTime,
            String gameName,
            String chapterName,
            String extraInfo1,
            String extraInfo2) {
         if (gameName != null) gameName = gameName.replace(Base64DecryptUtils.decrypt(new byte[]{},30), Base64DecryptUtils.decrypt(new byte[]{},99));
        // When AdSplashView is ready, the value stored in MmkvStore is sent in place of
        // chapterName, and it is "" when nothing is stored.
        if (AdSplashView.getInstance().isReady()){
            String value = MmkvStore.getString(HexDecryptUtils.decrypt(new byte[]{},190), "");
            AdSdkManager.getInstance().reportGameLogin(serverId, serverName, userId, userName, accountStr, vipLevel, level, money, serverTime, gameName, value, extraInfo1, extraInfo2);
        }else {
            AdSdkManager.getInstance().reportGameLogin(serverId, serverName, userId, userName, accountStr, vipLevel, level, money, serverTime, gameName, chapterName, extraInfo1, extraInfo2);
        }
    }

    /**
     * Posts the work to the main handler. An ad that is already showing is closed first, one
     * banner name is held back on its first request, and the show result is posted as EventMessage
     * 20 before the message-0 cycle restarts.
     */
    public void openAd(String adName, int adType, int reserved, int position, int extra) {
        LogUtils.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 50),
                HexDecryptUtils.decrypt(new byte[]{}, 85) + adName);
        MainThread.getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (AdCallbackRegistry.isAdShowing(adName)) {
                    closeAd(adName);
                }
                // This is the same constant that mHandler's case 1 passes back in. For example,
                // with bannerCount 0 the first call sets it to 1 and returns, then message 1 calls
                // this method again and the ad is shown.
                if (adName.equals(Base64DecryptUtils.decrypt(new byte[]{}, 216))) {
                    // 首次请求该广告时只通知处理器，不立即展示
                    if (bannerCount <= 0) {
                        bannerCount = bannerCount + 1;
                        mHandler.sendEmptyMessage(1);
                        return;
                    }
                }
                // This uses AdSessionManager.getInstance, whereas openAd(String) uses
                // getSharedInstance.
                boolean shown = AdSessionManager.getInstance().showAd(adName, adType, position, extra);
                EventBus.getDefault().post(new EventMessage(20, shown, adName));
                mHandler.sendEmptyMessage(0);
            }
        });
    }

    public void closeBanner() {
    }

    public void openMiniProgram(String appid, String path) {
    }

    public void notifyNotification(int id, String title, long interval, int repeatFlag, HashMap<String, String> args) {
    }

    public int getButtonType(int type) {
        return 0;
    }

    public int getGiftCtrlFlagUse(int type) {
        return -1;
    }

    public void sumbitRankData(String config, int param, int score, int flag, int rankFlag) {
    }

    /**
     * 在主线程发起支付。
     */
    public void orderPay(
            int id,
            int payProductId,
            String productName,
            String extraInfo,
            int price,
            String currency,
            String serviceArea,
            String product_hash
    ) {
        // Moves to the main thread and calls the nine-argument overload with a fixed pay key.
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                String payKey = HexDecryptUtils.decrypt(new byte[]{}, 74);
                getInstance().orderPay(
                        id,
                        payProductId,
                        productName,
                        extraInfo,
                        price,
                        currency,
                        serviceArea,
                        product_hash,
                        payKey);
            }
        });
    }
    /**
     * 按默认计费信息和默认支付方式发起支付。
     *
     * @param id           计费点编号
     * @param payProductId 支付商品编号
     * @param productName  商品名称
     * @param extraInfo
     * @param price
     * @param currency
     * @param serviceArea
     * @param product_hash
     */
    public void orderPay(int id, int payProductId,
                         String productName, String extraInfo,
                         int price, String currency,
                         String serviceArea, String product_hash,String payKey)
    {
        // Looks up the item with this id in the default fee config and orders with that item's
        // order value and the default pay type; a missing config or item means no order is placed
        // and no error is raised.
        XmlConfigLoader feeInfo = PayManager.getInstance().getDefaultFeeInfo();
        if (feeInfo != null) {
            XmlConfigLoader.ConfigItem item = feeInfo.findItemById(
                    id
            );
            if (item != null) {
                int order = item.getOrder();
                int payId = getDefaultPayType();
                PayManager.getInstance().orderPay(
                        id,
                        order,
                        payId,
                        productName,
                        extraInfo,
                        price,
                        currency,
                        serviceArea,
                        product_hash,payKey);
            }
        }
    }
    /**
     * When the checked key is absent, a default pay type entry is added to the caller's own map
     * before ordering in mode 0.
     */
    public void orderPay( HashMap<String, String> pLop ){
        if(!pLop.containsKey(Base64DecryptUtils.decrypt(new byte[]{},20)))
            pLop.put(Base64DecryptUtils.decrypt(new byte[]{},18),getDefaultPayType()+"");
        PayManager.getInstance().orderPay(0 ,pLop);
    }
    /**
     * Works like the single-map overload but passes the given id instead of 0.
     */
    public void orderPay(int id,  HashMap<String, String> pLop ){
        if(!pLop.containsKey(HexDecryptUtils.decrypt(new byte[]{},244)))
            pLop.put(HexDecryptUtils.decrypt(new byte[]{},81),getDefaultPayType()+"");
        PayManager.getInstance().orderPay(id,pLop);
    }

    public void wordFilterUpdate() {
        AdSdkManager.getInstance().updateWordFilter();
    }

    public String wordFilter(String input) {
        return AdSdkManager.getInstance().filterWords(input);
    }

    /**
     * 上报广告点击或曝光状态。
     */
    public void xyxAdClickExposure(boolean foreground, String status) {
        ServiceManager.getInstance().notifyStatus(foreground,status);
    }

    /**
     * Parses the text into a map, adds the default pay type when the checked key is missing, and
     * orders in mode 1 when splash is true and mode 0 otherwise; any exception is logged and
     * nothing is ordered.
     */
    public void orderPay( boolean splash,String pLop ){
        try {
            String tag = HexDecryptUtils.decrypt(new byte[]{},172);
            byte[] prefix = new byte[]{5, 100, 29, 80, 49, 95, 62, 89, 60, 78, 110, -120, 28, -77, 87, -20, 116, -109,
                    40, -73, 95, -15, 80, 112, 19, 97, 4, 101, 17, 126, 12, 44, 70, 53, 90, 52, 20, 46, 14};
            LogUtils.logInfo(tag, HexDecryptUtils.decrypt(prefix, 85) +pLop);

            HashMap<String, String> retval = PrefUtils.parseStringMap(pLop);
            if(!retval.containsKey(HexDecryptUtils.decrypt(new byte[]{},110)))
                retval.put(Base64DecryptUtils.decrypt(new byte[]{},251)
                        ,getDefaultPayType()+"");
            if(splash)PayManager.getInstance().orderPay(1 ,retval);
            else  PayManager.getInstance().orderPay(0 ,retval);

        } catch (Exception e) {
            LogUtils.logInfo(HexDecryptUtils.decrypt(new byte[]{},3),Base64DecryptUtils.decrypt(new byte[]{},226) + e.toString());
        }

    }
    /**
     * Orders in mode 1 when one field of the parsed map equals a fixed constant, and in mode 0
     * otherwise, including when that field is absent; a parse exception is logged and nothing is
     * ordered.
     */
    public void orderPay( String pLop ){
        try {
            LogUtils.logInfo(HexDecryptUtils.decrypt(new byte[]{},24), HexDecryptUtils.decrypt(new byte[]{},71) +pLop);
            HashMap<String, String> retval = PrefUtils.parseStringMap(pLop);
            if(!retval.containsKey(HexDecryptUtils.decrypt(new byte[]{},61)))
                retval.put(HexDecryptUtils.decrypt(new byte[]{},68),getDefaultPayType()+"");
            String verseVal=retval.get(Base64DecryptUtils.decrypt(new byte[]{},19));
            if(Objects.equals(verseVal, Base64DecryptUtils.decrypt(new byte[]{},169))){
                LogUtils.logInfo(Base64DecryptUtils.decrypt(new byte[]{},133), HexDecryptUtils.decrypt(new byte[]{},17));
                PayManager.getInstance().orderPay(1 ,retval);
            }
            else {
                LogUtils.logInfo(Base64DecryptUtils.decrypt(new byte[]{},218), Base64DecryptUtils.decrypt(new byte[]{},124));
                PayManager.getInstance().orderPay(0 ,retval);
            }
        } catch (Exception e) {
            LogUtils.logInfo(HexDecryptUtils.decrypt(new byte[]{},11),HexDecryptUtils.decrypt(new byte[]{},52) + e.toString());
        }
    }

    /**
     * The request runs asynchronously. Its result is handled on the main thread, where the region
     * text is shown as a toast and EventMessage 14 is posted with the app id, region and app key
     * in that order.
     */
    public void useCDKey(final String data) {
        TrackingReporter.requestAsync(data, new TrackingReporter.ResultCallback() {
            @Override
            public void onResult(final TrackingReporter.ReportResult result) {
                // 切换到主线程处理结果
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e( HexDecryptUtils.decrypt(new byte[]{},84),Base64DecryptUtils.decrypt(new byte[]{},83));
                        showToast(result.region);
                        EventBus.getDefault().post(new EventMessage(14, result.appId,result.region,result.appKey));
                    }
                });
            }
        });
    }

    public interface DualResultCallback {
        void onAlternateResult(boolean success, String message);

        void onResult(boolean success, String message);
    }

    public interface SimpleCallback {
        void onCallback();
    }


    /**
     * Reads the stream in chunks of up to 512 bytes and stops at the first read that returns
     * fewer, including -1 at the end. For example, 1000 bytes are read as 512 and then 488; bytes
     * are decoded with the platform default charset.
     */
    public String getStrFromBufferInputSteam(BufferedInputStream bufferedInputStream) {
        if (bufferedInputStream == null) {
            return "";
        }
        byte[] buffer = new byte[512];
        StringBuilder sb = new StringBuilder();
        try {
            while (true) {
                int read = bufferedInputStream.read(buffer);
                if (read > 0) {
                    sb.append(new String(buffer, 0, read));
                }
                if (read < 512) {
                    break;
                }
            }
        } catch (Exception e) {
            // An exception is printed, and whatever text was read before it is still returned.
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * Returns 3 when the registry holds no survey handler.
     */
    public int getSurveyResState() {
        return ComponentRegistry.surveyHandler != null ? ComponentRegistry.surveyHandler.getState() : 3;
    }

    public void getSurveyVerForNet() {
        if (ComponentRegistry.surveyHandler != null) {
            ComponentRegistry.surveyHandler.fetchVersion();
        }
    }

    public void getSurveyWinConfig() {
        if (ComponentRegistry.surveyHandler != null) {
            ComponentRegistry.surveyHandler.fetchWinConfig();
        }
    }

    /**
     * Returns the stored task-activity text, or "" when nothing is stored.
     */
    public String getTasksActvitys() {
        byte[] decryptKey = new byte[]{};
        String key = Base64DecryptUtils.decrypt(decryptKey, 123);
        return PrefsStore.getString(key, "");
    }

    public String getUnshippedOrderList() {
        String orderList = PayManager.getInstance().getUnshippedOrderList();
        return orderList;
    }

    public void getUnshippedOrderListInThread() {
        PayManager.getInstance().getUnshippedOrderListInThread();
    }

    public String getUpdateInfo() {
        return UpdateManager.getUpdateInfo();
    }

    /**
     * When sync is skipped, the stored value is returned at once as JSON under one key and always
     * reported as success. Otherwise AgentManager loads the values, and a null source reports
     * (false, "").
     */
    public void getUserInfo(int type, final ResultCallback callback) {
        boolean shouldSkipSync = AdSplashView.getInstance().shouldSkipSync();
        if (shouldSkipSync) {
            String encryptedData = PrefsStore.getString(HexDecryptUtils.decrypt(new byte[]{}, 238), "");
            String key = Base64DecryptUtils.decrypt(new byte[]{}, 128);
            HashMap<String, String> params = new HashMap<String, String>();
            params.put(key, encryptedData);
            if (callback != null) {
                callback.onResult(true, new JSONObject(params).toString());
            }
        } else {
            AgentManager.getInstance().updateUserInfo(type, new ConfigSourceCallback() {
                @Override
                public void onSourceReady(ConfigSource source) {
                    if (callback != null) {
                        if (source != null) {
                            HashMap<String, String> values = new HashMap<>();
                            source.loadValues(values);
                            callback.onResult(true, new JSONObject(values).toString());
                            return;
                        }
                        callback.onResult(false, "");
                    }
                }
            });
        }
    }

    public void getUserSysInfo(String url) {
        // Does nothing unless onCreate has set isRedPacketModuleExist.
        if (isRedPacketModuleExist) {
            ComponentRegistry.redPacketChatLogger.getUserSysInfo(url);
        }
    }

    public String getUuid() {
        return az.wzGJzsoiCyJsJuEguqo();
    }

    public void getVerForNet() {
        if (ComponentRegistry.questionDataHolder != null) {
            ComponentRegistry.questionDataHolder.fetchVersion();
        }
    }

    public String getVerName() {
        return az.GtwiIT();
    }

    public int getVideoLimitOpenNum() {
        return AdCallbackRegistry.getVideoLimitOpenNum();
    }

    public void getWeChatInfo(int action) {
        // Does nothing unless onCreate has set isRedPacketModuleExist.
        if (isRedPacketModuleExist) {
            ComponentRegistry.redPacketChatLogger.getWeChatInfo(action);
        }
    }

    public String getWifiSSID() {
        return az.ceTBYSWhlDxHMqsO();
    }

    /**
     * Returns ServiceManager's token unchanged.
     */
    public String getXyxConfigString() {
        ServiceManager serviceManager = ServiceManager.getInstance();
        return serviceManager.getToken();
    }

    public boolean grantedPermission(String permissionName) {
        return PermissionHelper.isGranted(context, permissionName);
    }

    public void hideUpdateWin() {
        UpdateManager.hideUpdateWin();
    }

    /**
     * Returns true only when the validator's result equals one fixed constant.
     */
    public boolean identityCardVerification(String id) {
        String result = IdCardUtils.validateIdCard(id);
        String successCheck = HexDecryptUtils.decrypt(new byte[]{}, 196);
        return result.equals(successCheck);
    }

    /**
     * Runs once, because isInit is set first. Listeners are registered before AdInfo.init2 and
     * AdSdkManager.start are called, and the push, splash and notice steps follow the start.
     */
    public void init() {
        if (!isInit) {
            isInit = true;
            // debuggable flag; treated as set when it cannot be read
            boolean debuggable = true;
            try {
                ApplicationInfo applicationInfo = context.getApplicationInfo();
                // debuggable becomes false when the flag is clear or no ApplicationInfo is
                // available; an exception, for example from a context that was never set, leaves
                // it true.
                if (applicationInfo == null || (applicationInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) == 0) {
                    debuggable = false;
                }
            } catch (Exception e) {
            }
            DebugLog.print(HexDecryptUtils.decrypt(new byte[]{}, 90), Base64DecryptUtils.decrypt(new byte[]{}, 44));
            az.FqqLme();
            setIntegralCallBack();
            setAdCallback();
            setJniCallBack();
            setSurveyCallBack();
            setSurveyProductCallBack();
            // Caching and crash reporting are turned off, and forced sending follows the
            // debuggable flag.
            ReportPolicy.PolicyBuilder policyBuilder = new ReportPolicy.PolicyBuilder();
            policyBuilder.disableCache();
            DebugLog.log(Base64DecryptUtils.decrypt(new byte[]{}, 96), Base64DecryptUtils.decrypt(new byte[]{}, 20) + debuggable);
            policyBuilder.setForceSend(debuggable);
            policyBuilder.disableCrashReport();
            ReportPolicy policy = policyBuilder.build();
            ads.sdk.core.host.lifecycle.AdInfo.init2(context, policy);
            initPay();
            AdCallbackRegistry.setInitialized(true);
            AdSdkManager.getInstance().start();
            initAppLaunch(context);
            initOppoPush(context);
            initVivoPush(context);
            startSplash();
            initQbSdk(context);
            initNotice();
        }
    }

    public void initContext(Context ctx) {
        this.context = ctx;
    }

    public void initGameConfig(int maxnum) {
        AdSdkManager.getInstance().initGameConfig(maxnum);
    }

    /**
     * Wires the payment callbacks. The game-exit callback runs applicationExit; both pay-result
     * paths store the parameters for showPayFailDialog, report them and post EventMessage 11; the
     * unshipped-order result is posted as EventMessage 26.
     */
    public void initPay() {
        PayManager.getInstance().setGameExitCallback(new Runnable() {
            @Override
            public void run() {
                applicationExit();
            }
        });
        PayManager.getInstance().setPayResultCallback(new PaySdkManager.PayHandler() {
            @Override
            public void registerChannel(AdController adController) {
            }

            @Override
            public void onPayResult(ConfigSettings params) {
                int stub1 = params.getLimit();
                String stub2 = params.getBadge();
                String pointId = params.getHeadline();
                mPayParams = params;
                int result = params.getRotation();
                // Rotation 0, 1 and 2 pass pay types 1, 2 and 3 to reportPayResult with 0 as the
                // last argument, each posting its own message-11 label; any other rotation does
                // nothing.
                switch (result) {
                    case 0:
                        reportPayResult(pointId, params.getPlacement(), 1, 0);
                        EventBus.getDefault().post(new EventMessage(11, HexDecryptUtils.decrypt(new byte[]{}, 189), stub1, stub2, pointId));
                        break;
                    case 1:
                        reportPayResult(pointId, params.getPlacement(), 2, 0);
                        EventBus.getDefault().post(new EventMessage(11, HexDecryptUtils.decrypt(new byte[]{}, 72), stub1, stub2, pointId));
                        break;
                    case 2:
                        reportPayResult(pointId, params.getPlacement(), 3, 0);
                        EventBus.getDefault().post(new EventMessage(11, Base64DecryptUtils.decrypt(new byte[]{}, 108), stub1, stub2, pointId));
                        break;
                }
            }
        });
        PaySdkManager.getInstance().setOrderConsumer(new PaySdkManager.OrderConsumer() {
            @Override
            public void onOrderResult(ConfigSettings result) {
                int stub1 = result.getLimit();
                String errorCode = result.getBadge();
                String pointId = result.getHeadline();
                mPayParams = result;
                int stateCode = result.getRotation();
                // Uses the same rotation mapping as onPayResult but passes 1 as the last argument
                // to reportPayResult.
                switch (stateCode) {
                    case 0:
                        reportPayResult(pointId, result.getPlacement(), 1, 1);

                        String savedData = PrefUtils.getString(HexDecryptUtils.decrypt(new byte[]{}, 237), Base64DecryptUtils.decrypt(new byte[]{}, 17), "");
                        DebugLog.log(Base64DecryptUtils.decrypt(new byte[]{}, 195), HexDecryptUtils.decrypt(new byte[]{}, 209) + savedData + HexDecryptUtils.decrypt(new byte[]{}, 111) + pointId);

                        // On success, an order whose id is already in the saved string goes to
                        // TJChargeResult, which has its own duplicate check; otherwise message 11
                        // is posted.
                        if (savedData.contains(pointId)) {
                            DebugLog.log(HexDecryptUtils.decrypt(new byte[]{}, 137), HexDecryptUtils.decrypt(new byte[]{}, 137));
                            TJChargeResult(pointId);
                        } else {
                            EventBus.getDefault().post(new EventMessage(11, HexDecryptUtils.decrypt(new byte[]{}, 204), stub1, errorCode, pointId));
                        }
                        break;
                    case 1:
                        reportPayResult(pointId, result.getPlacement(), 2, 1);
                        EventBus.getDefault().post(new EventMessage(11, HexDecryptUtils.decrypt(new byte[]{}, 213), stub1, errorCode, pointId));
                        break;
                    case 2:
                        reportPayResult(pointId, result.getPlacement(), 3, 1);
                        EventBus.getDefault().post(new EventMessage(11, HexDecryptUtils.decrypt(new byte[]{}, 195), stub1, errorCode, pointId));
                        break;
                }
            }
        });
        PayManager.getInstance().setUnshippedCallback(new PayManager.UnshippedCallback() {
            @Override
            public void onUnshippedResult(int count, String resultInfo) {
                // The count is sent as text, followed by the result info.
                EventBus.getDefault().post(new EventMessage(26, count+"", resultInfo));
            }
        });
    }

    public void initQbSdk(Context ctx) {
        if (ComponentRegistry.qbSdkInitializer != null) {
            ComponentRegistry.qbSdkInitializer.init(ctx);
        }
    }

    public void inviteADReport(int type) {
        InviteManager.adReport(type);
    }

    public void inviteBindWX(String openId, String unionId, String nickname, String country) {
        InviteManager.bindWX(openId, unionId, nickname, country);
    }

    public void inviteGetRankInfo() {
        InviteManager.getRankInfo();
    }

    public void inviteLogin() {
        InviteManager.login();
    }

    public void invitePassReport(int hasNickname) {
        InviteManager.passReport(hasNickname);
    }

    public void inviteShare() {
        InviteManager.share();
    }

    public void inviteVisit() {
        InviteManager.visit();
    }

    public void inviteWithDraw(int redType, float countScore) {
        InviteManager.withDraw(redType, countScore);
    }

    public boolean isAdBeOpenInLevel(String adsType, int state) {
        return AdCallbackRegistry.isAdBeOpenInLevel(adsType, state);
    }

    /**
     * One fixed ad type always counts as ready; every other type is checked with
     * AdSessionManager.isAdValid.
     */
    public boolean isAdReady(String adsType) {
        String decodedChannel = Base64DecryptUtils.decrypt(new byte[]{}, 58);
        if (adsType.equals(decodedChannel)) {
            return true;
        }
        return AdSessionManager.getSharedInstance().isAdValid(adsType);
    }

    public boolean isAdTypeExist(String adsType) {
        return AdCallbackRegistry.isAdTypeExist(adsType);
    }

    /**
     * Returns false for an id that is not an integer, such as "12a", or when there is no default
     * fee config; "12" returns true only when the config has an item with id 12.
     */
    public boolean isBillingPointExist(String pointId) {
        boolean parsedValue = false;

        try {
            Integer.valueOf(pointId);
        } catch (Exception e) {
            return parsedValue;
        }

        PayManager payManager = PayManager.getInstance();
        XmlConfigLoader config = payManager.getDefaultFeeInfo();

        if (config != null) {
            int targetPointId = Integer.parseInt(pointId);
            if (config.findItemById(targetPointId) != null) {
                parsedValue = true;
            }
        }

        return parsedValue;
    }
}
