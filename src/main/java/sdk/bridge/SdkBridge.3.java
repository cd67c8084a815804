package sdk.bridge;

import android.app.Activity;
import android.app.ActivityManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import androidx.lifecycle.LifecycleObserver;

import ad.manager.impl.AdInfo;
import ad.manager.impl.AdManager;
import ad.manager.impl.AdSessionManager;
import app.video.overlay.AdContainer;
import app.config.PayManager;
import ads.sdk.core.AdSdkManager;
import app.ad.splash.AdSplashView;
import app.registry.ComponentRegistry;
import app.sync.callback.event.MessageCallback;
import app.asset.loader.LogUtils;
import app.asset.loader.MainThread;
import app.asset.loader.PrefUtils;
import sdk.core.service.common.util.PrefsStore;
import app.activation.verify.StatsReporter;
import app.activation.verify.VerifyActivity;

import com.adpos.AdCallbackRegistry;
import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.cash.CashManager;
import com.ehgrhg.bridge.ConfigBridge;
import com.exposure.ExposureReporter;
import com.reyun.tracking.utils.az;
import com.evtelin.dispatch.AnalyticsDispatcher;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class SdkBridge implements LifecycleObserver,ActivityProvider{

    public int bannerCount = 0;
    private boolean isOpenBanner;
    private ExitCallback exitCallBack = null;
    private Map<String, Object> natMap = new HashMap<>();



    public void checkOrderId(String order) {
        PayManager.getInstance().checkOrderId(order);
    }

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
                map.putAll(PrefUtils.parseStringMap(payParams));
            } catch (Exception e) {
                LogUtils.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 93), HexDecryptUtils.decrypt(new byte[]{}, 185) + e.toString());
            }
        }

        AnalyticsDispatcher.getInstance().event(AdSdkManager.getInstance().getContext(), Base64DecryptUtils.decrypt(new byte[]{}, 12), map);
    }

    //获取验证状态
    public int authState() {
        String state = ConfigBridge.fetchConfig(Base64DecryptUtils.decrypt(new byte[]{}, 245));
        if (TextUtils.isEmpty(state)){
            return 0;
        }

        return state.equals(Base64DecryptUtils.decrypt(new byte[]{}, 178)) ? 0 : 1;
    }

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


    public interface ExitCallback{
        void onExit();
    }

    public Object doMethod(String name, List<Map> map) {
        Integer length = map.size();
        Class[] methodInputs  = {};
        Object[] methodArgs  = {};
        try {
            if (length>0){
                methodInputs  = new Class[length];
                methodArgs  = new Object[length];
                for(int i=0;i<length;i++){
                    methodInputs[i] = (Class<?>) map.get(i).get(HexDecryptUtils.decrypt(new byte[]{}, 176));
                    methodArgs[i] = map.get(i).get(HexDecryptUtils.decrypt(new byte[]{}, 59));
                }
            }
            Method method =  SdkBridge.this.getClass().getMethod(name, methodInputs);
            LogUtils.logTrace(Base64DecryptUtils.decrypt(new byte[]{}, 144), HexDecryptUtils.decrypt(new byte[]{}, 23)+method.getName());
            return method.invoke(SdkBridge.this, methodArgs);
        } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
            e.printStackTrace();
            return null;
        }
    }

    public void gameSystemBind(String openProjectNum, String serverType, String projectUrl, String appCode, String acctionData, int argsCount) {
        AdSdkManager.getInstance().gameSystemBind(openProjectNum, serverType, projectUrl, appCode, acctionData, argsCount);
    }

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


    public void applicationExit() {
        Activity activity = AdManager.getInstance().getTopActivity();
        ActivityManager manager = (ActivityManager)activity.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 23));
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

}
