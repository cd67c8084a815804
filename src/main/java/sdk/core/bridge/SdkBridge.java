package sdk.core.bridge;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import androidx.lifecycle.LifecycleObserver;

import ad.manager.impl.AdSessionManager;
import ads.sdk.core.AdSdkManager;
import sdk.core.module.base.config.ApiService;
import ads.sdk.core.ReportPolicy;
import app.ad.splash.AdSplashView;
import app.registry.ComponentRegistry;
import sdk.core.module.plugin.registry.api.AdEngine;
import sdk.core.module.plugin.registry.api.CachePathConfig;
import sdk.core.module.plugin.registry.api.SurveyHandler;
import sdk.bridge.DebugLog;
import sdk.core.module.plugin.util.JsonUtils;
import sdk.bridge.PermissionHelper;
import sdk.core.module.plugin.util.PrefsStore;
import app.config.ConfigSettings;
import app.config.PayManager;
import app.config.PaySdkManager;
import app.config.XmlConfigLoader;
import app.lifecycle.bridge.ConfigSource;
import app.lifecycle.bridge.ConfigSourceCallback;
import app.activation.verify.IdCardUtils;

import com.adconfig.AdCallbackRegistry;
import com.torletor.manager.AgentManager;
import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.dl.ads.AdController;
import com.invite.InviteManager;
import com.reyun.tracking.utils.az;
import com.updater.UpdateManager;

import java.io.BufferedInputStream;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * SDK 核心入口类
 * 游戏通过 SdkBridge.getInstance() 调用所有SDK功能
 */
public class SdkBridge implements LifecycleObserver, ActivityProvider {

    public Context context;
    public boolean isRedPacketModuleExist = false;
    public boolean isInit;

    public interface ResultCallback {
        void onResult(boolean success, String resultString);
    }

    public String getStrFromBufferInputSteam(BufferedInputStream bufferedInputStream) {
        if (bufferedInputStream == null) {
            return "";
        }
        byte[] bArr = new byte[512];
        StringBuilder sb = new StringBuilder();
        try {
            while (true) {
                int read = bufferedInputStream.read(bArr);
                if (read > 0) {
                    sb.append(new String(bArr, 0, read));
                }
                if (read < 512) {
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    public int getSurveyResState() {
        SurveyHandler ds = ComponentRegistry.surveyHandler;
        return ds != null ? ds.getState() : 3;
    }

    public void getSurveyVerForNet() {
        SurveyHandler vu = ComponentRegistry.surveyHandler;
        if (vu != null) {
            vu.fetchVersion();
        }
    }

    public void getSurveyWinConfig() {
        SurveyHandler ds = ComponentRegistry.surveyHandler;
        if (ds != null) {
            ds.fetchWinConfig();
        }
    }

    public String getTasksActvitys() {
        byte[] decryptKey = new byte[]{};
        String key = Base64DecryptUtils.decrypt(decryptKey, 123);
        String activityList = PrefsStore.getString(key, "");
        return activityList;
    }

    public String getUnshippedOrderList() {
        String orderList = PayManager.getInstance().getUnshippedOrderList();
        return orderList;
    }

    public void getUnshippedOrderListInThread() {
        PayManager.getInstance().getUnshippedOrderListInThread();
    }

    public String getUpdateInfo() {
        String updateData = UpdateManager.getUpdateInfo();
        return updateData;
    }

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
                public void onSourceReady(ConfigSource cs) {
                    if (callback != null) {
                        if (cs != null) {
                            cs.loadValues(new HashMap<>());
                            throw null;
                        }
                        callback.onResult(false, "");
                    }
                }
            });
        }
    }

    public void getUserSysInfo(String url) {
        if (isRedPacketModuleExist) {
            ComponentRegistry.redPacketChatLogger.getUserSysInfo(url);
        }
    }

    public String getUuid() {
        return az.wzGJzsoiCyJsJuEguqo();
    }

    public void getVerForNet() {
        AdEngine cloud = ComponentRegistry.questionDataHolder;
        if (cloud != null) {
            cloud.fetchVersion();
        }
    }

    public String getVerName() {
        return az.GtwiIT();
    }

    public int getVideoLimitOpenNum() {
        return AdCallbackRegistry.getVideoLimitOpenNum();
    }

    public void getWeChatInfo(int action) {
        if (isRedPacketModuleExist) {
            ComponentRegistry.redPacketChatLogger.getWeChatInfo(action);
        }
    }

    public String getWifiSSID() {
        return az.ceTBYSWhlDxHMqsO();
    }

    public String getXyxConfigString() {
        ServiceManager serviceManager = ServiceManager.getInstance();
        return serviceManager.getToken();
    }

    public boolean grantedPermission(String permissionName) {
        Context ctx = this.context;
        return PermissionHelper.isGranted(ctx, permissionName);
    }

    public void hideUpdateWin() {
        UpdateManager.hideUpdateWin();
    }

    public boolean identityCardVerification(String id) {
        String result = IdCardUtils.validateIdCard(id);
        String successCheck = HexDecryptUtils.decrypt(new byte[]{}, 196);
        return result.equals(successCheck);
    }

    public void init() {
        if (!isInit) {
            isInit = true;
            // debuggable flag; treated as set when it cannot be read
            boolean z = true;
            try {
                ApplicationInfo applicationInfo = context.getApplicationInfo();
                if (applicationInfo == null || (applicationInfo.flags & 2) == 0) {
                    z = false;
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
            ReportPolicy.PolicyBuilder policyBuilder = new ReportPolicy.PolicyBuilder();
            policyBuilder.disableCache();
            DebugLog.log(Base64DecryptUtils.decrypt(new byte[]{}, 96), Base64DecryptUtils.decrypt(new byte[]{}, 20) + z);
            policyBuilder.setForceSend(z);
            policyBuilder.disableCrashReport();
            ReportPolicy policy = policyBuilder.build();
            ApiService.init(context, policy);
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

    private ConfigSettings mPayParams;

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
                switch (stateCode) {
                    case 0:
                        reportPayResult(pointId, result.getPlacement(), 1, 1);

                        String savedData = JsonUtils.getString(HexDecryptUtils.decrypt(new byte[]{}, 237), Base64DecryptUtils.decrypt(new byte[]{}, 17), "");
                        DebugLog.log(Base64DecryptUtils.decrypt(new byte[]{}, 195), HexDecryptUtils.decrypt(new byte[]{}, 209) + savedData + HexDecryptUtils.decrypt(new byte[]{}, 111) + pointId);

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
                EventBus.getDefault().post(new EventMessage(26, count+"", resultInfo));
            }
        });
    }

    public void initQbSdk(Context ctx) {
        CachePathConfig ru = ComponentRegistry.qbSdkInitializer;
        if (ru != null) {
            ru.init(ctx);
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

    public boolean isAdReady(String adsType) {
        String decodedChannel = Base64DecryptUtils.decrypt(new byte[]{}, 58);
        if (adsType.equals(decodedChannel)) {
            return true;
        }
        AdSessionManager taskY = AdSessionManager.getSharedInstance();
        return taskY.isAdValid(adsType);
    }

    public boolean isAdTypeExist(String adsType) {
        return AdCallbackRegistry.isAdTypeExist(adsType);
    }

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
