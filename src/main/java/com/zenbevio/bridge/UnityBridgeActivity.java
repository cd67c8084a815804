package com.zenbevio.bridge;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.base.IStart;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import sdk.bridge.ConfigItem;
import sdk.bridge.EventMessage;
import sdk.bridge.LifecycleDelegate;
import sdk.bridge.SdkBridge;
import app.launcher.ActivityLauncher;
import app.toast.DensityUtils;
import app.asset.loader.HexStringUtils;
import app.asset.loader.LogUtils;
import app.asset.loader.ThreadUtils;
import app.crypto.bridge.StringDecryptor;
import app.ad.splash.AdSplashView;
import app.consent.ConsentCallback;
import app.consent.ConsentManager;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UnityBridgeActivity extends UnityPlayerActivity implements LifecycleOwner, IStart {
    private String TAG = Base64DecryptUtils.decrypt(new byte[]{}, 232);

    public SdkBridge gameManager;
    public LifecycleDelegate gameLifecycle = new LifecycleDelegate(this);
    public ArrayList<Integer> payList = new ArrayList<>();
    public ArrayList<String> tradeList = new ArrayList<>();
    public ArrayList<String> tradeInfoList = new ArrayList<>();
    @Override
    public Lifecycle getLifecycle() {
        return gameLifecycle.getLifecycle();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            setRequestedOrientation(AdSplashView.getInstance().getScreenOrientation());
        } catch (Exception e) {

        }
        clickStartTime = 0;
        clickTime = 0;
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        init();
        gameLifecycle.onActivityCreated(savedInstanceState, this);
        // the age tips, until the player has accepted them
        ConsentManager.launchConsent(this, 0, new ConsentCallback() {
            @Override
            public void onAccept() {
            }

            @Override
            public void onDecline() {
            }
        });

        try {
            if (AdSplashView.getInstance().isHideUpdateWin()) {
                hideUpdateWin();
            }
            boolean forceUpdate = AdSplashView.getInstance().isForceUpdate();
            if (forceUpdate) {
                SdkBridge.getInstance().setForceUpdate(forceUpdate);
            }
        } catch (Exception e) {

        }
        SdkBridge.getInstance().setExitCallBack(new SdkBridge.ExitCallback() {
            @Override
            public void onExit() {
                LogUtils.logTrace(TAG, HexDecryptUtils.decrypt(new byte[]{}, 131));
                mUnityPlayer.destroy();
            }
        });
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        gameLifecycle.onNewIntent(this, intent);
    }

    @Override
    public void onStart() {
        super.onStart();
        gameLifecycle.onActivityStarted();
    }

    @Override
    public void onResume() {
        super.onResume();
        gameManager.setKeyEnable(gameManager.isKey(), 600);
        gameLifecycle.onActivityResumed(this);
        onWindowFocusChanged(true);
        test();
    }

    @Override
    public void onPause() {
        super.onPause();
        gameManager.setKeyEnable(false, 0);
        gameLifecycle.onActivityPaused(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        gameLifecycle.onActivityStopped();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        gameLifecycle.onActivityDestroyed();
    }

    @Override
    public void onBackPressed() {
        gameLifecycle.onSaveState();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        gameLifecycle.showAdIfAllowed(hasFocus);
        LogUtils.logTrace(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 126));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        gameLifecycle.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != 1) {
            requestPermissionsCallUnity(requestCode, permissions, grantResults, 3);
            return;
        }
        if (requestCode == 1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int denied = 0;
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    denied = 1;
                }
            }
            // 0: 全部授权  1: 被拒绝且不再提示  2: 被拒绝
            if (denied == 0) {
                requestPermissionsCallUnity(requestCode, permissions, grantResults, 0);
            } else if (!shouldShowRequestPermissionRationale(permissions[0])) {
                requestPermissionsCallUnity(requestCode, permissions, grantResults, 1);
            } else {
                requestPermissionsCallUnity(requestCode, permissions, grantResults, 2);
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void requestPermissionsCallUnity(int requestCode, String[] permissions, int[] grantResults, int state) {
        try {
            JSONObject json = new JSONObject();
            JSONArray array = new JSONArray();
            for (int i = 0; i < permissions.length; i++) {
                String item = HexDecryptUtils.decrypt(new byte[]{}, 31) + permissions[i] + HexDecryptUtils.decrypt(new byte[]{}, 93) + grantResults[i] + HexDecryptUtils.decrypt(new byte[]{}, 44);
                array.put(new JSONObject(item));
            }
            json.put(HexDecryptUtils.decrypt(new byte[]{}, 223), requestCode);
            json.put(HexDecryptUtils.decrypt(new byte[]{}, 183), state);
            json.put(Base64DecryptUtils.decrypt(new byte[]{}, 170), array);
            LogUtils.logTrace(TAG, HexDecryptUtils.decrypt(new byte[]{}, 184) + json.toString());
            UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 81),
                    Base64DecryptUtils.decrypt(new byte[]{}, 181), json.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void init() {
        ActivityLauncher.getInstance().setActivity(this);
        gameManager = SdkBridge.getInstance();
        gameManager.initContext(this);
        getLifecycle().addObserver(gameManager);
    }

    public void login(int type) {
        SdkBridge.getInstance().login(type, new SdkBridge.ResultCallback() {
            @Override
            public void onResult(boolean success, String data) {
                EventBus.getDefault().post(new EventMessage(0, success));
            }
        });
    }
    public void getUserInfo(int type) {
        SdkBridge.getInstance().getUserInfo(type, new SdkBridge.ResultCallback() {
            @Override
            public void onResult(boolean success, String data) {
                EventBus.getDefault().post(new EventMessage(1, success, data));
            }
        });
    }
    public void loginAndGetUserInfo(int type) {
        SdkBridge.getInstance().loginAndGetUserInfo(type, new SdkBridge.ResultCallback() {
            @Override
            public void onResult(boolean success, String data) {
                EventBus.getDefault().post(new EventMessage(2, success, data));
            }
        });
    }
    public void orderPay(int orderId) {
        ThreadUtils.runOnMainThread(new Runnable() {
            public void run() {
                SdkBridge.getInstance().orderPay(orderId);
            }
        });
    }
    public void orderPay(HashMap<String, String> payOrder) {
        ThreadUtils.runOnMainThread(new Runnable() {
            public void run() {
                SdkBridge.getInstance().orderPay(payOrder);
            }
        });
    }
    public void orderPay(String orderId) {
        ThreadUtils.runOnMainThread(new Runnable() {
            public void run() {
                SdkBridge.getInstance().orderPay(orderId);
            }
        });
    }
    public boolean isPayReady() {
        return SdkBridge.getInstance().isPayReady();
    }
    public int getDefaultPayType() {
        return SdkBridge.getInstance().getDefaultPayType();
    }
    public void orderPay(int orderId, int payType) {
        ThreadUtils.runOnMainThread(new Runnable() {
            public void run() {
                SdkBridge.getInstance().orderPay(orderId, payType);
            }
        });
    }
    public void orderPay(int orderId, String payParam) {
        ThreadUtils.runOnMainThread(new Runnable() {
            public void run() {
                SdkBridge.getInstance().orderPay(orderId, payParam);
            }
        });
    }
    public void orderPay(int orderId, int payType, String payParam) {
        ThreadUtils.runOnMainThread(new Runnable() {
            public void run() {
                SdkBridge.getInstance().orderPay(orderId, payType, payParam);
            }
        });
    }
    public void orderPay(int orderId, int payType, int count, String payParam) {
        ThreadUtils.runOnMainThread(new Runnable() {
            public void run() {
                SdkBridge.getInstance().orderPay(orderId, payType, count, payParam);
            }
        });
    }
    public void orderPay(int orderId, int payType, String itemId, String itemDesc, int itemVersion, String clientIp,String callbackUrl, String signature) {
        ThreadUtils.runOnMainThread(new Runnable() {
            public void run() {
                SdkBridge.getInstance().orderPay(orderId, payType, itemId, itemDesc, itemVersion, clientIp, callbackUrl, signature);
            }
        });
    }
    public void orderPay(int orderId, int payType, String itemId, String itemDesc, int itemVersion, String clientIp,String callbackUrl, String signature, String dnid) {
        ThreadUtils.runOnMainThread(new Runnable() {
            public void run() {
                SdkBridge.getInstance().orderPay(orderId, payType, itemId, itemDesc, itemVersion, clientIp, callbackUrl, signature, dnid);
            }
        });
    }
    public void orderPay(int orderId, HashMap<String, String> map) {
        ThreadUtils.runOnMainThread(new Runnable() {
            public void run() {
                SdkBridge.getInstance().orderPay(orderId, map);
            }
        });
    }
    public void updateOrderState(String orderId) {
        SdkBridge.getInstance().updateOrderState(orderId);
    }
    public void updateOrderStateV3(String orderId) {
        SdkBridge.getInstance().updateOrderStateV3(orderId);
    }
    public void certification(String name, String cardNo) {
        SdkBridge.getInstance().certification(cardNo, name);
    }
    public boolean identityCardVerification(String cardNo) {
        return SdkBridge.getInstance().identityCardVerification(cardNo);
    }
    public int getGiftCtrlFlagUse(int type) {
        return SdkBridge.getInstance().getGiftCtrlFlagUse(type);
    }
    public void getHbGroupMsg(int type, String args) {
        SdkBridge.getInstance().getHbGroupMsg(type, args);
    }
    public int getChargeStatus() {
        return SdkBridge.getInstance().getChargeStatus();
    }
    public int getButtonType(int type) {
        return SdkBridge.getInstance().getButtonType(type);
    }
    public int getHideAdFlag() {
        return SdkBridge.getInstance().getHideAdFlag();
    }
    public void setHideAdFlag(int flag) {
        SdkBridge.getInstance().setHideAdFlag(flag);
    }
    public void openFeedback() {
        ThreadUtils.runOnMainThread(new Runnable() {
            public void run() {
                SdkBridge.getInstance().openFeedback();
            }
        });
    }
    public void openFeedback(String url) {
        ThreadUtils.runOnMainThread(new Runnable() {
            public void run() {
                SdkBridge.getInstance().openFeedback(url);
            }
        });
    }
    public void openFeedback(String url, String param) {
        ThreadUtils.runOnMainThread(new Runnable() {
            public void run() {
                SdkBridge.getInstance().openFeedback(url, param);
            }
        });
    }
    public void openRank() {
        ThreadUtils.runOnMainThread(new Runnable() {
            public void run() {
                SdkBridge.getInstance().openRank();
            }
        });
    }
    public void openUserAgreement() {
        ThreadUtils.runOnMainThread(new Runnable() {
            public void run() {
                SdkBridge.getInstance().openUserAgreement();
            }
        });
    }
    public void openUserAgreementNoCompany() {
        ThreadUtils.runOnMainThread(new Runnable() {
            public void run() {
                SdkBridge.getInstance().openUserAgreementNoCompany();
            }
        });
    }
    public void openUserAgreementByWeb() {
        ThreadUtils.runOnMainThread(new Runnable() {
            public void run() {
                SdkBridge.getInstance().openUserAgreementByWeb();
            }
        });
    }
    public void openPrivacyPolicy() {
        ThreadUtils.runOnMainThread(new Runnable() {
            public void run() {
                SdkBridge.getInstance().openPrivacyPolicy();
            }
        });
    }
    public void openAppraise() {
        ThreadUtils.runOnMainThread(new Runnable() {
            public void run() {
                SdkBridge.getInstance().openAppraise();
            }
        });
    }
    public void sumbitRankData(String name, int score, int randkId, int extParam1, int extParam2) {
        ThreadUtils.runOnMainThread(new Runnable() {
            public void run() {
                SdkBridge.getInstance().sumbitRankData(name, score, randkId, extParam1, extParam2);
            }
        });
    }
    public void shockPhone() {
        SdkBridge.getInstance().shockPhone();
    }
    public void shockPhoneTime(long time) {
        SdkBridge.getInstance().shockPhoneTime(time);
    }
    public void openInnerUrl(String url) {
        ThreadUtils.runOnMainThread(new Runnable() {
            public void run() {
                SdkBridge.getInstance().openInnerUrl(url);
            }
        });
    }
    public void openMoreGame() {
        ThreadUtils.runOnMainThread(new Runnable() {
            public void run() {
                SdkBridge.getInstance().openMoreGame();
            }
        });
    }
    public String getXyxConfigString() {
        return SdkBridge.getInstance().getXyxConfigString();
    }
    public void setDomainType(int type) {
        SdkBridge.getInstance().setDomainType(type);
    }
    public void startLevel(String levelName) {
        ThreadUtils.runOnMainThread(new Runnable() {
            public void run() {
                SdkBridge.getInstance().startLevel(levelName);
            }
        });
    }
    public void finishLevel(String levelName, String result) {
        ThreadUtils.runOnMainThread(new Runnable() {
            public void run() {
                SdkBridge.getInstance().finishLevel(levelName, result);
            }
        });
    }
    public void failLevel(String levelName, String result) {
        ThreadUtils.runOnMainThread(new Runnable() {
            public void run() {
                SdkBridge.getInstance().failLevel(levelName, result);
            }
        });
    }
    public void closeAutoPos(String posId) {
        SdkBridge.getInstance().closeAutoPos(posId);
    }
    public void openAutoPos(String posId) {
        SdkBridge.getInstance().openAutoPos(posId);
    }
    public void exposure(String posId, String param) {
        SdkBridge.getInstance().exposure(posId, param);
    }
    public String getAppKey() {
        return SdkBridge.getInstance().getAppKey();
    }
    public String getAppName() {
        return SdkBridge.getInstance().getAppName();
    }
    public String getAssetsFileData(String fileName) {
        return SdkBridge.getInstance().getAssetsFileData(fileName);
    }
    public void setLogFlag(boolean hasLog) {
        SdkBridge.getInstance().setLogFlag(hasLog);
    }
    public String getAppid() {
        return SdkBridge.getInstance().getAppid();
    }
    public String getPrjid() {
        return SdkBridge.getInstance().getPrjid();
    }
    public String getChannel() {
        return SdkBridge.getInstance().getChannel();
    }
    public String getUpdateInfo() {
        return SdkBridge.getInstance().getUpdateInfo();
    }
    public void downloadApp(String url) {
        SdkBridge.getInstance().downloadApp(url);
    }
    public void hideUpdateWin() {
        SdkBridge.getInstance().hideUpdateWin();
    }
    public void reportUserGameInfo(String accountId, String accountName, int sex, String birthDay, String school, String FaceImgPath, int level, int vipLevel, String faction) {
        SdkBridge.getInstance().reportUserGameInfo(accountId, accountName, sex, birthDay, school, FaceImgPath, level, vipLevel, faction);
    }
    public void setGameName(String name) {
        SdkBridge.getInstance().setGameName(name);
    }
    public void setGameSystemUrl(String url) {
        SdkBridge.getInstance().setGameSystemUrl(url);
    }
    public void gameSystemLogin(String imei, String app, String xyx, int channelId, int subChannelId, int strategyId, int adCall, HashMap<String, String> ext, String reportUrl, String bindUrl, String imiLink) {
        SdkBridge.getInstance().gameSystemLogin(1001, "", imei, app, xyx, channelId, subChannelId, strategyId, adCall, ext, reportUrl, bindUrl, imiLink);
    }
    public void gameSystemLogin(String userId, String imei, String app, String xyx, int channelId, int subChannelId, int strategyId, int adCall, HashMap<String, String> ext, String reportUrl, String bindUrl, String imiLink) {
        SdkBridge.getInstance().gameSystemLogin(1001, userId, imei, app, xyx, channelId, subChannelId, strategyId, adCall, ext, reportUrl, bindUrl, imiLink);
    }
    public void gameSystemLogin(String imei, String app, String xyx, int channelId, int subChannelId, int strategyId, int adCall, String ext, String reportUrl, String bindUrl, String imiLink) {
        SdkBridge.getInstance().gameSystemLogin(1001, "", imei, app, xyx, channelId, subChannelId, strategyId, adCall, ext, reportUrl, bindUrl, imiLink);
    }
    public void gameSystemRegister(String app, String xyx, String reportUrl, int channelId, int subChannelId, int strategyId, int adCall, HashMap<String, String> ext, String bindUrl, String webUrl, String imiLink) {
        SdkBridge.getInstance().gameSystemLogin(1001, "", app, xyx, reportUrl, channelId, subChannelId, strategyId, adCall, ext, bindUrl, webUrl, imiLink);
    }
    public void gameSystemQuery(String userId, String imei, String app, String xyx, int channelId, int subChannelId, int strategyId, int adCall, HashMap<String, String> ext, String reportUrl, String bindUrl, String imiLink) {
        SdkBridge.getInstance().gameSystemLogin(1002, userId, imei, app, xyx, channelId, subChannelId, strategyId, adCall, ext, reportUrl, bindUrl, imiLink);
    }
    public void gameSystemQuery(String userId, String imei, String app, String xyx, int channelId, int subChannelId, int strategyId, int adCall, String ext, String reportUrl, String bindUrl, String imiLink) {
        SdkBridge.getInstance().gameSystemLogin(1002, userId, imei, app, xyx, channelId, subChannelId, strategyId, adCall, ext, reportUrl, bindUrl, imiLink);
    }
    public void gameSystemReport(String app, int channelId, int subChannelId, int strategyId, HashMap<String, String> ext, String reportUrl, String bindUrl) {
        SdkBridge.getInstance().gameSystemReport(2001, app, channelId, subChannelId, strategyId, ext, reportUrl, bindUrl);
    }
    public void gameSystemReport(String app, int channelId, int subChannelId, int strategyId, String ext, String reportUrl, String bindUrl) {
        SdkBridge.getInstance().gameSystemReport(2001, app, channelId, subChannelId, strategyId, ext, reportUrl, bindUrl);
    }
    public void gameSystemBind(String app, String xyx, String reportUrl, String bindUrl, String webUrl, int type) {
        SdkBridge.getInstance().gameSystemBind(app, xyx, reportUrl, bindUrl, webUrl, type);
    }
    public void share(HashMap<String, String> info) {
        ThreadUtils.runOnMainThread(new Runnable() {
            public void run() {
                SdkBridge.getInstance().share(info);
            }
        });
    }
    public void share(String json) {
        try {
            JSONObject object = new JSONObject(json);
            Iterator<String> iterator = object.keys();
            HashMap<String, String> shareInfo = new HashMap<>();
            while (iterator.hasNext()) {
                String key = iterator.next();
                shareInfo.put(key, object.getString(key));
            }
            ThreadUtils.runOnMainThread(new Runnable() {
                public void run() {
                    SdkBridge.getInstance().share(shareInfo);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    public boolean isMoreGameBtn() {
        return SdkBridge.getInstance().isMoreGameBtn();
    }
    public void openYsAd(String type, int option, int x, int y, int orientation) {
        ThreadUtils.runOnMainThread(new Runnable() {
            public void run() {
                SdkBridge.getInstance().openYsAd(type, option, y, orientation);
            }
        });
    }
    public void openYsAd(String type, int option, int x, int y, int width, int height) {
        ThreadUtils.runOnMainThread(new Runnable() {
            public void run() {
                SdkBridge.getInstance().openYsAdLimitSize(type, option, x, width, height, y);
            }
        });
    }
    public boolean isAdBeOpenInLevel(String type, int count) {
        return SdkBridge.getInstance().isAdBeOpenInLevel(type, count);
    }
    public void openAd(String type) {
        ThreadUtils.runOnMainThread(new Runnable() {
            public void run() {
                SdkBridge.getInstance().openAd(type);
            }
        });
    }
    public void openAd(String type, int option, int x, int y, int orientation) {
        ThreadUtils.runOnMainThread(new Runnable() {
            public void run() {
                SdkBridge.getInstance().openAd(type, option, x, y, orientation);
            }
        });
    }
    public void closeAd(String type) {
        ThreadUtils.runOnMainThread(new Runnable() {
            public void run() {
                SdkBridge.getInstance().closeAd(type);
            }
        });
    }
    public boolean isAdReady(String type) {
        return SdkBridge.getInstance().isAdReady(type);
    }
    public int getBannerHeight(String adId) {
        return SdkBridge.getInstance().getBannerHeight(adId);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(EventMessage message) {
        if (message != null) {
            Object[] args = message.getArgs();
            switch (message.getCode()) {
                case 0:
                    loginResultCallUnity((Boolean) args[0]);
                    break;
                case 1:
                    getUserInfoResultCallUnity((Boolean) args[0], (String) args[1]);
                    break;
                case 2:
                    getUserInfoResultCallUnity((Boolean) args[0], (String) args[1]);
                    break;
                case 11:
                    PayResultCallUnity((String) args[0], (Integer) args[1], (String) args[2], (String) args[3]);
                    break;
                case 21:
                    msgAdResultCall((String) args[0]);
                    break;
                case 20:
                    onAdStart((Boolean) args[0], (String) args[1]);
                    break;
                case 17:
                    requestApkUpdateCallUnity((String) args[0]);
                    break;
                case 3:
                    requestPushInfoCallUnity((Boolean) args[0]);
                    break;
                case 15:
                    requestPvpInfoCallUnity((Integer) args[0], (String) args[1], (String) args[2]);
                    break;
                case 7:
                    requestNetCashInfoCallUnity((Integer) args[0], (String) args[1], (String) args[2]);
                    break;
                case 12:
                    requestHbGroupInfoCallUnity((Integer) args[0], (String) args[1], (String) args[2]);
                    break;
                case 8:
                    requestInviteInfoCallUnity((Integer) args[0], (String) args[1], (String) args[2]);
                    break;
                case 9:
                    requestGetSceneNameCallUnity();
                    break;
                case 5:
                    requestCashInfoCallUnity((Integer) args[0], (Integer) args[1], (String) args[2]);
                    break;
                case 4:
                    requestGameParamCallUnity((String) args[0], (Integer) args[1]);
                    break;
                case 6:
                    requestIntegralDataCallUnity((String) args[0], (String) args[1]);
                    break;
                case 13:
                    requestQuestionCallUnity((String) args[0], (String) args[1]);
                    break;
                case 16:
                    requestSurveyCallUnity((String) args[0], (String) args[1]);
                    break;
                case 22:
                    openWxCustomerResultCallUnity((String) args[0], (String) args[1]);
                    break;
                case 14:
                    requestCDKeyCallUnity((String) args[0], (String) args[1], (String) args[2]);
                    break;
                case 23:
                    reportUserDataCallUnity((String) args[0], (Integer) args[1], (String) args[2]);
                    break;
                case 28:
                    accountLevelUnity((String) args[0]);
                    break;
                case 24:
                    authCertifyCallUnity((String) args[0]);
                    break;
                case 26:
                    unshippedCallUnity((String) args[0], (String) args[1]);
                    break;
                case 25:
                    coolSplashCallUnity((String) args[0], (String) args[1]);
                    break;
                case 27:
                    questionnaireUnity((Boolean) args[0]);
                    break;
                case 18:
                    requestGetNodeInfoCallUnity();
                    break;
                default:
                    break;
            }
        }
    }
    private int clickTime = 0;
    private long clickStartTime = 0;

    public void test() {
        FrameLayout view = new FrameLayout(this);
        view.setBackgroundColor(this.getResources().getColor(android.R.color.transparent));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 2秒内连续点击5次时，通过反射调用配置的类方法
                long currentTime = System.currentTimeMillis();
                if(currentTime - clickStartTime < 2000) {
                    clickTime ++;
                    if(clickTime >= 5){
                        clickTime = 0;
                        clickStartTime = 0;

                        LogUtils.logTrace(TAG,HexDecryptUtils.decrypt(new byte[]{}, 211));
                        String callClassName = StringDecryptor.getShared().decrypt(HexDecryptUtils.decrypt(new byte[]{}, 30));
                        LogUtils.logTrace(TAG,Base64DecryptUtils.decrypt(new byte[]{},153)+callClassName);
                        try {
                            Class clazz = Class.forName(callClassName);
                            Object instance = clazz.newInstance();
                            Class<?>[] params = {Activity.class};
                            Object[] args = {UnityBridgeActivity.this};
                            String callMethod = StringDecryptor.getShared().decryptWithKey(Base64DecryptUtils.decrypt(new byte[]{}, 132),Base64DecryptUtils.decrypt(new byte[]{}, 82));
                            if(TextUtils.isEmpty(callMethod)) {
                                callMethod = HexDecryptUtils.decrypt(new byte[]{}, 139);
                            }
                            Method method = clazz.getMethod(callMethod, params);
                            method.invoke(instance, args);
                        }catch (Exception e){
                            LogUtils.logTrace(TAG,HexDecryptUtils.decrypt(new byte[]{}, 124)+e.toString());
                        }
                    }
                }else{
                    clickTime = 1;
                    clickStartTime = currentTime;
                }
                LogUtils.logTrace(TAG,HexDecryptUtils.decrypt(new byte[]{}, 196)+ clickTime);

            }
        });
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(DensityUtils.dip2px(this,10f), DensityUtils.dip2px(this,60f));
        params.gravity = Gravity.RIGHT | Gravity.TOP;
        this.addContentView(view,params);

    }

    public void loginResultCallUnity(boolean success) {
        String resultStr = "";
        if (success) {
            resultStr =  HexDecryptUtils.decrypt(new byte[]{}, 100);
        }else{
            resultStr =  HexDecryptUtils.decrypt(new byte[]{}, 40);
        }
        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 103),
                HexDecryptUtils.decrypt(new byte[]{}, 29),resultStr);
    }

    public void getUserInfoResultCallUnity(boolean success,String data) {
        String resultStr = "";
        if (success) {
            resultStr = data + HexDecryptUtils.decrypt(new byte[]{}, 177);
        }else{
            resultStr = data +  HexDecryptUtils.decrypt(new byte[]{}, 206);
        }
        LogUtils.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 208),HexDecryptUtils.decrypt(new byte[]{}, 97)+resultStr);
        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 75),
                Base64DecryptUtils.decrypt(new byte[]{}, 200), resultStr);
    }
    public void PayResultCallUnity(String result,int orderId,String msg,String tradeId) {
        String resultStr =  Base64DecryptUtils.decrypt(new byte[]{}, 177);
        if (result.equals(HexDecryptUtils.decrypt(new byte[]{}, 173))) {
            payList.add(orderId);
            tradeList.add(tradeId + Base64DecryptUtils.decrypt(new byte[]{}, 253) + orderId);
            tradeInfoList.add(tradeId + Base64DecryptUtils.decrypt(new byte[]{}, 25) + orderId + Base64DecryptUtils.decrypt(new byte[]{}, 91) + msg);
            Log.e(TAG, HexDecryptUtils.decrypt(new byte[]{}, 12) +tradeId+HexDecryptUtils.decrypt(new byte[]{}, 143) + orderId + Base64DecryptUtils.decrypt(new byte[]{}, 53) + msg);
            resultStr = orderId + HexDecryptUtils.decrypt(new byte[]{}, 43) + msg;
        }else if(result.equals(HexDecryptUtils.decrypt(new byte[]{}, 140))){
            resultStr = orderId + HexDecryptUtils.decrypt(new byte[]{}, 150) + msg;
        }else if(result.equals(Base64DecryptUtils.decrypt(new byte[]{}, 232))){
            resultStr = orderId + Base64DecryptUtils.decrypt(new byte[]{}, 239) + msg;
        }
        resultStr = resultStr + HexDecryptUtils.decrypt(new byte[]{}, 76) +tradeId;
        Log.e(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 153) + resultStr);
        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 101),
                HexDecryptUtils.decrypt(new byte[]{}, 209), resultStr);
    }

    public void ClearPayList(int orderId) {
        for (int i = 0; i < payList.size(); i++) {
            if (payList.get(i).intValue() == orderId) {
                payList.remove(i);
                break;
            }
        }
    }

    public void ClearTradeIdList(String tradeId) {
        for (int i = 0; i < tradeList.size(); i++) {
            if (tradeList.get(i).contains(tradeId)) {
                tradeList.remove(i);
                break;
            }
        }
    }

    public void ClearTradeInfoList(String tradeId) {
        for (int i = 0; i < tradeInfoList.size(); i++) {
            if (tradeInfoList.get(i).contains(tradeId)) {
                tradeInfoList.remove(i);
                break;
            }
        }
    }

    public String[] GetLostTradeIdList() {
        String[] result = new String[tradeList.size()];
        for (int i = 0; i < tradeList.size(); i++) {
            Log.e(TAG, HexDecryptUtils.decrypt(new byte[]{}, 51) + tradeList.get(i));
            result[i] = tradeList.get(i);
        }
        return result;
    }

    public String[] GetLostTradeInfoList() {
        String[] result = new String[tradeInfoList.size()];
        for (int i = 0; i < tradeInfoList.size(); i++) {
            result[i] = tradeInfoList.get(i);
        }
        return result;
    }

    public int[] GetPayList() {
        int[] result = new int[payList.size()];
        for (int i = 0; i < payList.size(); i++) {
            result[i] = payList.get(i).intValue();
        }
        return result;
    }

    public boolean openNotificationSettings() {
        return SdkBridge.getInstance().openNotificationSettings();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adevent(ConfigItem item) {
        if (item != null) {
            String label = item.getLabel();
            String region = item.getRegion();
            int showType = item.getType();
            LogUtils.logTrace(HexDecryptUtils.decrypt(new byte[]{}, 103),HexDecryptUtils.decrypt( new byte[]{}, 250)+ item.getWidth()+HexDecryptUtils.decrypt(new byte[]{},31)+label);
            if(item.getWidth() == 0){//点击广告
                AdClickedCall(label);
            }else if(item.getWidth() == 3){
                if (!region.equals(HexDecryptUtils.decrypt(new byte[]{}, 87))) {
                    LogUtils.logTrace(Base64DecryptUtils.decrypt(new byte[]{}, 11),HexDecryptUtils.decrypt(new byte[]{}, 26) + showType);
                    if (showType == 0) {
                        AdResultCall(true, item);
                    } else{
                        AdResultCall(false, item);
                    }
                }
            }
        }
    }

    //广告被点击时通知Unity
    public void AdClickedCall(String label) {
        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 145), HexDecryptUtils.decrypt(new byte[]{}, 169), label);
    }

    //广告播放结果通知Unity
    public void AdResultCall(boolean bFlag, ConfigItem item) {
        String strCall = String.format(HexDecryptUtils.decrypt(new byte[]{}, 180),
                item.getLabel(),
                bFlag,              //是否成功
                item.getId(),
                item.getBaseUrl(),
                item.getSourceName(),
                item.getCategory(),
                item.getSubtitle(),
                item.isEnabled());

        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 36), Base64DecryptUtils.decrypt(new byte[]{}, 3), strCall);

        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 60), Base64DecryptUtils.decrypt(new byte[]{}, 53), item.toString());

    }

    public void showPayFailDialog(){
        SdkBridge.getInstance().showPayFailDialog();
    }

    public void setTjParameter(String args) {
        SdkBridge.getInstance().setTjParameter(args);
    }

    public void TJProfileSignIn(String account, String name) {
        SdkBridge.getInstance().profileSignIn(account, name);
    }

    public void TJProfileSignOff() {
        SdkBridge.getInstance().profileSignOff();
    }

    public void TJPayCharge(String currencyType, int currencyAmount, int cash) {
        SdkBridge.getInstance().reportPayResult(currencyType, SdkBridge.getInstance().getDefaultPayType(), currencyAmount, cash);
    }

    public void TJPay(double currencyAmount, double item, int cash) {
        SdkBridge.getInstance().TJPay(currencyAmount, item, cash);
    }

    public void TJPay(String currencyAmount, String item, int cash) {
        SdkBridge.getInstance().TJPay(Double.parseDouble(currencyAmount), Double.parseDouble(item), cash);
    }

    public void TJUse(String item, int number, double price) {
        SdkBridge.getInstance().use(item, number, price);
    }

    public void TJBuy(String item, int number, double price) {
        SdkBridge.getInstance().buy(item, number, price);
    }

    public void TJPayAndBuy(double money, String item, int number, double price, int cash) {
        SdkBridge.getInstance().TJPayAndBuy(money, item, number, price, cash);
    }

    public void TJPayAndBuy(String money, String item, int number, String price, int cash) {
        SdkBridge.getInstance().TJPayAndBuy(Double.parseDouble(money), item, number, Double.parseDouble(price), cash);
    }

    public void TJCustomEvent(String event, String param) {
        SdkBridge.getInstance().TJCustomEvent(event, param);
    }

    public void TJBonus(String item, int number, double price, int bonus) {
        SdkBridge.getInstance().bonus(item, number, price, bonus);
    }

    public void TJBonus(double bonus, int cash) {
        SdkBridge.getInstance().bonus(bonus, cash);
    }

    public void TJChargeResult(String iteminfo) {
        SdkBridge.getInstance().TJChargeResult(iteminfo);
    }

    public void TJCustomEvent(String event) {
        SdkBridge.getInstance().TJCustomEvent(event);
    }

    public void TJCustomEvent(String event, HashMap<String, String> params) {
        SdkBridge.getInstance().TJCustomEvent(event, params);
    }

    public void TJEventValue(String event, HashMap<String, String> params, int value) {
        SdkBridge.getInstance().TJEventValue(event, params, value);
    }

    public void TJEventValue(String event, String key, int value) {
        try {
            if (!TextUtils.isEmpty(key)) {
                HashMap<String, String> map = new HashMap<String, String>();
                JSONObject json = new JSONObject(key);
                Iterator<?> it = json.keys();
                while (it.hasNext()) {
                    String name = it.next().toString();
                    String content = json.getString(name);
                    if (!TextUtils.isEmpty(name)) {
                        map.put(name, content);
                    }
                }
                if (value == -1) {
                    SdkBridge.getInstance().TJCustomEvent(event, map);
                } else
                    SdkBridge.getInstance().TJEventValue(event, map, value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    public String getBuyChannel() {
        return SdkBridge.getInstance().getBuyChannel();
    }

    public String getBuyUserId() {
        return SdkBridge.getInstance().getBuyUserId();
    }

    public boolean isSupportExit() {
        return SdkBridge.getInstance().isSupportExit();
    }

    public void updateADCfg() {
         SdkBridge.getInstance().updateADCfg();
    }

    public void setPayZfbFirst() {
        SdkBridge.getInstance().setPayZfbFirst();
    }

    public void setPayWxFirst() {
        SdkBridge.getInstance().setPayWxFirst();
    }

    public boolean redeemEnable() {
        return SdkBridge.getInstance().redeemEnable();
    }

    public void netCashLogin() {
        SdkBridge.getInstance().netCashLogin();
    }

    public void netCashGetUserInfo(String userId, String isNew) {
        SdkBridge.getInstance().netCashGetUserInfo(userId, isNew);
    }

    public void netCashBindAL(String authCode) {
         SdkBridge.getInstance().netCashBindAL(authCode);
    }

    public void netCashGetRequireWithDraw(String awardType, String strDate, int subType) {
        SdkBridge.getInstance().netCashGetRequireWithDraw(awardType, strDate, subType);
    }

    public void netCashGetRequireWithDraw(String awardType, String strDate, float subType) {
        SdkBridge.getInstance().netCashGetRequireWithDraw(awardType, strDate, subType);
    }

    public void netCashGetNewWithDraw(String awardType, String strDate, float subType) {
        SdkBridge.getInstance().netCashGetNewWithDraw(awardType, strDate, subType);
    }

    public void netCashWithdraw(String awardType, int subType, float subArgs) {
        SdkBridge.getInstance().netCashWithdraw(awardType, subType, subArgs);
    }

    public void netCashWithdraw(int subType, float subArgs) {
        SdkBridge.getInstance().netCashWithdraw(HexDecryptUtils.decrypt(new byte[]{}, 178), subType, subArgs);
    }

    public void netCashLimitWithdraw(int awardType, float subType) {
        SdkBridge.getInstance().netCashLimitWithdraw(Base64DecryptUtils.decrypt(new byte[]{}, 204), awardType, subType);
    }

    public void netCashLimitWithdraw(String awardType, int subType, float subArgs) {
        SdkBridge.getInstance().netCashLimitWithdraw(awardType, subType, subArgs);
    }

    public void netCashBindWX(String authCode, String type, String recordid, String prize_source) { SdkBridge.getInstance().netCashBindWX(authCode, type, recordid, prize_source); }

    public void netCashWXLogin(String authCode, String type, String recordid, String prize_source) { SdkBridge.getInstance().netCashWXLogin(authCode, type,recordid,prize_source); }

    public void netCashQuickAward(int start_prize, String prize_source, int requir_redeem) { SdkBridge.getInstance().netCashQuickAward(start_prize, prize_source, requir_redeem); }

    public void netCashCustomWithDraw(String awardType, float subType) {
        SdkBridge.getInstance().netCashCustomWithDraw(awardType, subType);
    }

    public void netCashWithDrawCoins(String awardType, int subType, float subArgs) {
        SdkBridge.getInstance().netCashWithDrawCoins(awardType, subType, subArgs);
    }

    public void netCashAwardCoins(int subType) {
        SdkBridge.getInstance().netCashAwardCoins(subType);
    }

    public void netCashGetCoins() {
        SdkBridge.getInstance().netCashGetCoins();
    }

    public void netCashGetWithDrawConfig() {
        SdkBridge.getInstance().netCashGetWithDrawConfig();
    }

    public void netCashGetRecordRequire(String awardType) {
        SdkBridge.getInstance().netCashGetRecordRequire(awardType);
    }

    public void netCashGetPiggly() {
        SdkBridge.getInstance().netCashGetPiggly();
    }

    public void netCashGetPigglyInfo() {
        SdkBridge.getInstance().netCashGetPigglyInfo();
    }

    public void netCashEnterWallet() {
        SdkBridge.getInstance().netCashEnterWallet();
    }

    public void getIntegralData() {
        SdkBridge.getInstance().getIntegralData();
    }

    public void pullLaunchAppList(String from) {
        SdkBridge.getInstance().pullLaunchAppList(from);
    }

    public void getBlackConfig(String from) {
        SdkBridge.getInstance().getBlackConfig(from);
    }
    public String getConfigValue(String key) {

        return SdkBridge.getInstance().getConfigValue(key);
    }
    public String getConfigVigameValue(String key) {

        return SdkBridge.getInstance().getConfigVigameValue(key);
    }

    public void reportIntegral(String isNew) {
        SdkBridge.getInstance().reportIntegral(isNew);
    }

    public void reportBalance(int currencyAmount, int cash) {
        SdkBridge.getInstance().reportBalance(currencyAmount, cash);
    }

    public void reportAbTestAction(String abtestKey) {
        SdkBridge.getInstance().reportAbTestAction(abtestKey);
    }

    public void orderPayWithType(int orderid, int orderType,int amt, String pay_type) {
        ThreadUtils.runOnMainThread(new Runnable() {
            public void run() {
                SdkBridge.getInstance().orderPayWithType(orderid,orderType,amt,pay_type);
            }
        });
    }

    public void openMarket(String pkgName) {
        ThreadUtils.runOnMainThread(new Runnable() {
            public void run() {
                SdkBridge.getInstance().openMarket(pkgName);
            }
        });
    }

    public void openMarketPlus(String pkgName, String marketPkg) {
        ThreadUtils.runOnMainThread(new Runnable() {
            public void run() {
                SdkBridge.getInstance().openMarketPlus(pkgName, marketPkg);
            }
        });
    }

    public void closeAccount() {
        ThreadUtils.runOnMainThread(new Runnable() {
            public void run() {
                SdkBridge.getInstance().closeAccount();
            }
        });
    }

    public void initGameConfig(int gameCode) {
        SdkBridge.getInstance().initGameConfig(gameCode);
    }

    public void getLoginNoticeConfig() {
        SdkBridge.getInstance().getLoginNoticeConfig();
    }

    public void openActivityNotice() {
        ThreadUtils.runOnMainThread(new Runnable() {
            public void run() {
                SdkBridge.getInstance().openActivityNotice();
            }
        });
    }

    public void openActivityWeb(String url, String pkg) {
        ThreadUtils.runOnMainThread(new Runnable() {
            public void run() {
                SdkBridge.getInstance().openActivityWeb(url, pkg);
            }
        });
    }

    public void showMsgAD(String noticeId, String window) {
        SdkBridge.getInstance().showMsgAD(noticeId, window);
    }

    public void closeMSGAD(String startTime) {
        SdkBridge.getInstance().closeMSGAD(startTime);
    }

    public void getGameNoticeConfig() {
        SdkBridge.getInstance().getGameNoticeConfig();
    }

    public void getVerForNet() {
        SdkBridge.getInstance().getVerForNet();
    }

    public void getSurveyVerForNet() {
        SdkBridge.getInstance().getSurveyVerForNet();
    }

    public void openDialogWeb(String url, String title) {
        ThreadUtils.runOnMainThread(new Runnable() {
            public void run() {
                SdkBridge.getInstance().openDialogWeb(url, title);
            }
        });
    }

    public void openActivityPage() {
        ThreadUtils.runOnMainThread(new Runnable() {
            public void run() {
                SdkBridge.getInstance().openActivityPage();
            }
        });
    }

    public void openWxCustomer(String userId, String reportUrl) {
        SdkBridge.getInstance().openWxCustomer(userId, reportUrl, new SdkBridge.ResultCallback() {
            @Override
            public void onResult(boolean success, String data) {
                String message = "";
                String resultCode = "";
                try {
                    JSONObject json = new JSONObject(data);
                    resultCode = json.getString(HexDecryptUtils.decrypt(new byte[]{}, 105));
                    message = json.getString(HexDecryptUtils.decrypt(new byte[]{}, 228));
                }catch (JSONException e) {
                    e.printStackTrace();
                }
                EventBus.getDefault().post(new EventMessage(22, resultCode, message));
            }
        });
    }

    public void openWxCustomerResultCallUnity(String resultCode, String data) {
        String resultStr = "" + resultCode + Base64DecryptUtils.decrypt(new byte[]{}, 125) + data;
        LogUtils.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 188), Base64DecryptUtils.decrypt(new byte[]{}, 218) + resultStr);
        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 98), Base64DecryptUtils.decrypt(new byte[]{}, 141), resultStr);
    }

    public void reportUserData(String data) {
        SdkBridge.getInstance().reportUserData(data);
    }

    public void getReportUserData() {
        SdkBridge.getInstance().getReportUserData();
    }

    public void reportUserDataCallUnity(String orderid, int resultCode,String data) {
        LogUtils.logDebug(TAG, data);
        String resultStr = (resultCode == 0) ? HexDecryptUtils.decrypt(new byte[]{}, 65) : Base64DecryptUtils.decrypt(new byte[]{}, 53);
        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 205), HexDecryptUtils.decrypt(new byte[]{}, 220), "" + orderid + "#" + resultStr + "#" + data);
    }

    public void onPageStart(String page) {
        ThreadUtils.runOnMainThread(new Runnable() {
            public void run() {
                SdkBridge.getInstance().onPageStart(page);
            }
        });
    }

    public void onPageEnd(String page) {
        ThreadUtils.runOnMainThread(new Runnable() {
            public void run() {
                SdkBridge.getInstance().onPageEnd(page);
            }
        });
    }

    public boolean getKeyEnable() {
        return SdkBridge.getInstance().getKeyEnable();
    }
    public void setKeyEnable(boolean flag) {
        SdkBridge.getInstance().setKeyEnable(flag,0);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){//如果enable為false，則不處理按鍵
        if (!gameManager.getKeyEnable()){
            return false;
        }
        return super.onKeyDown(keyCode,event);
    }
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event){//如果enable為false，則不處理按鍵
        if (!gameManager.getKeyEnable()){
            return false;
        }
        return super.onKeyUp(keyCode,event);
    }

    public void setConsumeOrderSwitch(boolean flag) {
        SdkBridge.getInstance().setConsumeOrderSwitch(flag);
    }

    public boolean getConsumeOrderSwitch() {
        return SdkBridge.getInstance().getConsumeOrderSwitch();
    }

    public String getRedPacketSwitch() {
        return SdkBridge.getInstance().getRedPacketSwitch();
    }

    public String getLaunchOption() {
        return SdkBridge.getInstance().getLaunchOption();
    }

    public String getUnshippedOrderList() {
        return SdkBridge.getInstance().getUnshippedOrderList();
    }

    public void getUnshippedOrderListInThread() {
        SdkBridge.getInstance().getUnshippedOrderListInThread();
    }

    public boolean getAuditSwitch() {
        return SdkBridge.getInstance().getAuditSwitch();
    }

    public void openClientCenter(String appName, String emailSubject,boolean flag) {
        SdkBridge.getInstance().openClientCenter(appName, emailSubject, flag);
    }

    public void getProdouctDataV3() {
        SdkBridge.getInstance().getProdouctDataV3();
    }

    public void getOrderDataV3(String orderid) {
        SdkBridge.getInstance().getOrderDataV3(orderid);
    }

    public void getWeChatInfo(int action) {
        SdkBridge.getInstance().getWeChatInfo(action);
    }

    public void getLostOrderDataV3() {
        SdkBridge.getInstance().getLostOrderDataV3();
    }

    public void getLostOrderData() {
        SdkBridge.getInstance().getLostOrderData();
    }

    public String getPkgName() {
        return SdkBridge.getInstance().getPkgName();
    }
    public void getProdouctData() {
        SdkBridge.getInstance().getProdouctData();
    }
    public void getOrderData(String orderid) {
        SdkBridge.getInstance().getOrderData(orderid);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(String message) {
        if (!TextUtils.isEmpty(message) && message.contains(HexDecryptUtils.decrypt(new byte[]{}, 150))){
            String path = message.split(HexDecryptUtils.decrypt(new byte[]{}, 19))[1];
            UnityPlayer.UnitySendMessage(
                    HexDecryptUtils.decrypt(new byte[]{}, 94),
                    Base64DecryptUtils.decrypt(new byte[]{}, 49),
                    path);
        }else if (!TextUtils.isEmpty(message) && message.contains(Base64DecryptUtils.decrypt(new byte[]{}, 162))){
            String path = message.split(HexDecryptUtils.decrypt(new byte[]{}, 35))[1];
            UnityPlayer.UnitySendMessage(
                    Base64DecryptUtils.decrypt(new byte[]{}, 83),
                    HexDecryptUtils.decrypt(new byte[]{}, 183),Base64DecryptUtils.decrypt(new byte[]{}, 176)+ path);
        }else if (!TextUtils.isEmpty(message) && message.contains(Base64DecryptUtils.decrypt(new byte[]{}, 194))){
            String path = message.split(Base64DecryptUtils.decrypt(new byte[]{}, 127))[1];
            UnityPlayer.UnitySendMessage(
                    Base64DecryptUtils.decrypt(new byte[]{}, 242),
                    Base64DecryptUtils.decrypt(new byte[]{}, 41),Base64DecryptUtils.decrypt(new byte[]{}, 90)+ path);
        }
    }

    public void pvpLogin(String nick, String sex, String headImgUrl) {
        SdkBridge.getInstance().pvpLogin(nick, sex, headImgUrl);
    }
    public void pvpGameStart(String from) {
        SdkBridge.getInstance().pvpGameStart(from);
    }
    public void pvpReceiveAward(String from) {
        SdkBridge.getInstance().pvpReceiveAward(from);
    }
    public void pvpWithDraw(String from) { SdkBridge.getInstance().pvpWithDraw(from); }
    public void pvpAdReport(int from) {
        SdkBridge.getInstance().pvpAdReport(from);
    }
    public void pvpTicketReport(int dayFrom, int typeFrom) { SdkBridge.getInstance().pvpTicketReport(typeFrom, dayFrom); }
    public void pvpWithDrawList(int currentPage, int pageSize) {
        SdkBridge.getInstance().pvpWithDrawList(currentPage, pageSize);
    }
    public void pvpBindWX(String openId,String unionId,String nick){
        SdkBridge.getInstance().pvpBindWX(openId,unionId,nick);
    }

    public void inviteLogin(){
        SdkBridge.getInstance().inviteLogin();
    }

    public void inviteGetRankInfo(){
        SdkBridge.getInstance().inviteGetRankInfo();
    }

    public void inviteVisit(){
        SdkBridge.getInstance().inviteVisit();
    }

    public void inviteWithDraw(int redType, float countScore){
        SdkBridge.getInstance().inviteWithDraw(redType,countScore);
    }

    public void inviteShare(){
        SdkBridge.getInstance().inviteShare();
    }

    public void inviteADReport(int subArgs){
        SdkBridge.getInstance().inviteADReport(subArgs);
    }

    public void invitePassReport(int subArgs){
        SdkBridge.getInstance().invitePassReport(subArgs);
    }

    public void inviteBindWX(String imei,String inviteCode,String recordID,String source){
        SdkBridge.getInstance().inviteBindWX(imei,inviteCode,recordID,source);
    }

    public String getAndroidId() {
       return SdkBridge.getInstance().getAndroidId();
    }

    public int getCurBatteryLev() {
        return SdkBridge.getInstance().getCurBatteryLev();
    }

    public int getNetState() {
        return SdkBridge.getInstance().getNetState();
    }

    public String getWifiSSID() {
        return SdkBridge.getInstance().getWifiSSID();
    }

    public String getIp() {
        return SdkBridge.getInstance().getIp();
    }

    public String getCity() {
        return SdkBridge.getInstance().getCity();
    }
    public int getQuestionResState() {
        return SdkBridge.getInstance().getQuestionResState();
    }

    public boolean isExistModule(String className) {
        return gameManager.isExistModule(className);
    }

    public void getQuestionWinConfig() {
        SdkBridge.getInstance().getQuestionWinConfig();
    }

    public void getInviteInfo() {
        SdkBridge.getInstance().getInviteInfo();
    }

    public void getInviteDrawList(int currentPage, int pageSize) {
        SdkBridge.getInstance().getInviteDrawList(currentPage, pageSize);
    }

    public void getInviteDevoteList(int currentPage, int pageSize) {
        SdkBridge.getInstance().getInviteDevoteList(currentPage, pageSize);
    }

    public void getUserSysInfo(String appid) {
        SdkBridge.getInstance().getUserSysInfo(appid);
    }

    public String getDnid() {
        return SdkBridge.getInstance().getDnid();
    }
    public String getTasksActvitys() {
        return SdkBridge.getInstance().getTasksActvitys();
    }

    public String getSignature() {
        return SdkBridge.getInstance().getSignature();
    }

    public boolean grantedPermission(String args) {
        return SdkBridge.getInstance().grantedPermission(args);
    }

    public void requestPermissions(String args) {
        SdkBridge.getInstance().requestPermissions(args);
    }

    public void getSurveyWinConfig() {
        SdkBridge.getInstance().getSurveyWinConfig();
    }

    public void showToast(String msg) {
        ThreadUtils.runOnMainThread(new Runnable() {
            public void run() {
                SdkBridge.getInstance().showToast(msg);
            }
        });
    }

    public int getSurveyResState() {
        return SdkBridge.getInstance().getSurveyResState();
    }

    public void getChatList() {
        SdkBridge.getInstance().getChatList();
    }

    public String getCustomSwitch(String custom_switch_name) {
        return SdkBridge.getInstance().getCustomSwitch(custom_switch_name);
    }

    public void openIntegralActivity() {
        SdkBridge.getInstance().openIntegralActivity();
    }

    public void openNewIntegralActivity(String token) {
        SdkBridge.getInstance().openNewIntegralActivity(token);
    }

    public void openNewIntegralActivityV3(String userId) {
        SdkBridge.getInstance().openNewIntegralActivityV3(userId);
    }

    public boolean isBillingPointExist(String point) {
        return SdkBridge.getInstance().isBillingPointExist(point);
    }

    public boolean isAdTypeExist(String type) {
        return SdkBridge.getInstance().isAdTypeExist(type);
    }

    public void kafkaReport(int type, String data) {
        SdkBridge.getInstance().kafkaReport(type, data);
    }

    public void unshippedCallUnity(String orderId, String productId) {
        LogUtils.logDebug(TAG, HexDecryptUtils.decrypt(new byte[]{}, 71)+orderId+HexDecryptUtils.decrypt(new byte[]{}, 91)+productId);
        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 90),
                HexDecryptUtils.decrypt(new byte[]{}, 163), HexDecryptUtils.decrypt(new byte[]{}, 38)+orderId+Base64DecryptUtils.decrypt(new byte[]{}, 48)+productId);
    }

    public String consumePayOrder(String productId) {
        return SdkBridge.getInstance().consumePayOrder(productId);
    }

    public void replenishmentPayOrder() {
        SdkBridge.getInstance().replenishmentPayOrder();
    }

    public void msgAdResultCall(String args) {
        Log.e(HexDecryptUtils.decrypt(new byte[]{},169), HexDecryptUtils.decrypt(new byte[]{}, 205)+args);
        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{},200),
                Base64DecryptUtils.decrypt(new byte[]{},134), args);
    }

    public void onAdStart(boolean started, String args) {
        String resultStr = Boolean.toString(started) + HexDecryptUtils.decrypt(new byte[]{}, 81) + args;
        Log.e(HexDecryptUtils.decrypt(new byte[]{}, 21), HexDecryptUtils.decrypt(new byte[]{}, 47) + resultStr);
        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 141),
                Base64DecryptUtils.decrypt(new byte[]{}, 18), resultStr);
    }

    public void requestApkUpdateCallUnity(String args) {
        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{},197),
                HexDecryptUtils.decrypt(new byte[]{},37), args);

    }

    public void requestPushInfoCallUnity(boolean info) {
        String resultStr;
        if (info) {
            resultStr = Base64DecryptUtils.decrypt(new byte[]{}, 84);
        }else{
            resultStr = Base64DecryptUtils.decrypt(new byte[]{}, 222);
        }
        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 46),
                HexDecryptUtils.decrypt(new byte[]{}, 193), resultStr);

    }

    public void requestPvpInfoCallUnity(int resultCode, String imei, String tag) {
        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{},44),
                HexDecryptUtils.decrypt(new byte[]{}, 253),
                resultCode+ HexDecryptUtils.decrypt(new byte[]{}, 125)+imei+Base64DecryptUtils.decrypt(new byte[]{}, 140)+tag);
    }

    public void requestNetCashInfoCallUnity(int resultCode, String imei, String tag) {
        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{},162),
                HexDecryptUtils.decrypt(new byte[]{}, 102),
                resultCode+ Base64DecryptUtils.decrypt(new byte[]{}, 45)+imei+Base64DecryptUtils.decrypt(new byte[]{}, 191)+tag);
    }

    public void requestHbGroupInfoCallUnity(int resultCode, String imei, String tag) {
        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{},89),
                Base64DecryptUtils.decrypt(new byte[]{}, 161),
                resultCode+ Base64DecryptUtils.decrypt(new byte[]{}, 156)+imei+HexDecryptUtils.decrypt(new byte[]{}, 165)+tag);
    }

    public void requestInviteInfoCallUnity(int resultCode, String imei, String tag) {
        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 71),
                Base64DecryptUtils.decrypt(new byte[]{}, 203),
                resultCode+ HexDecryptUtils.decrypt(new byte[]{}, 208)+imei+HexDecryptUtils.decrypt(new byte[]{}, 0)+tag);
    }

    public void requestGetSceneNameCallUnity() {
        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{},149),
                HexDecryptUtils.decrypt(new byte[]{}, 47),"");
    }

    public void requestCashInfoCallUnity(int currentPage, int pageSize, String imei) {
        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 93),
                Base64DecryptUtils.decrypt(new byte[]{}, 52),
                imei+Base64DecryptUtils.decrypt(new byte[]{}, 29)+currentPage+HexDecryptUtils.decrypt(new byte[]{}, 172)+pageSize);
    }

    public void requestGameParamCallUnity(String key, int value) {
        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 138),
                Base64DecryptUtils.decrypt(new byte[]{}, 48), "" + value);
    }

    public void requestIntegralDataCallUnity(String type, String data) {
        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 75),
                HexDecryptUtils.decrypt(new byte[]{}, 113),
                type + Base64DecryptUtils.decrypt(new byte[]{}, 139) + data);
    }

    public void requestQuestionCallUnity(String type, String data) {
        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 100),
                HexDecryptUtils.decrypt(new byte[]{}, 157),
                type + HexDecryptUtils.decrypt(new byte[]{}, 187) + data);
    }

    public void requestSurveyCallUnity(String type, String data) {
        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 1),
                HexDecryptUtils.decrypt(new byte[]{}, 60), type + Base64DecryptUtils.decrypt(new byte[]{}, 48) + data);
    }

    public void requestGetNodeInfoCallUnity() {
        LogUtils.logTrace(Base64DecryptUtils.decrypt(new byte[]{}, 137),Base64DecryptUtils.decrypt(new byte[]{}, 38));
        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 5),
                Base64DecryptUtils.decrypt(new byte[]{}, 96),"");
    }

    public void coolSplashCallUnity(String status, String args) {
        LogUtils.logDebug(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 240)+status+Base64DecryptUtils.decrypt(new byte[]{},43)+args);
        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{},108),
                HexDecryptUtils.decrypt(new byte[]{},245), status+ HexDecryptUtils.decrypt(new byte[]{}, 240)+args);
    }

    public int authState() {
        return SdkBridge.getInstance().authState();
    }

    public void openAuth() {
        SdkBridge.getInstance().openAuth();
    }

    public void accountLevelUnity(String score) {
        LogUtils.logDebug(TAG, HexDecryptUtils.decrypt(new byte[]{}, 228)+score);
        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 129),
                HexDecryptUtils.decrypt(new byte[]{}, 27), score+"");
    }

    public void authCertifyCallUnity(String json) {
        try {
            LogUtils.logDebug(TAG, json);
            if (!TextUtils.isEmpty(json)) {
                int awardScore = 0;
                int stateCode = 1;
                boolean parsed;
                try {
                    try {
                        JSONObject jsonData = new JSONObject(json);
                        if (jsonData.has(Base64DecryptUtils.decrypt(new byte[]{}, 169))) {
                            stateCode = jsonData.getInt(HexDecryptUtils.decrypt(new byte[]{}, 215));
                            if (stateCode == 0 && jsonData.has(HexDecryptUtils.decrypt(new byte[]{}, 162))) {
                                String unSecrtyMessage = HexStringUtils.fromHex(jsonData.getString(Base64DecryptUtils.decrypt(new byte[]{}, 105)));
                                JSONObject dataJsonObject = new JSONObject(unSecrtyMessage);
                                if (dataJsonObject.has(Base64DecryptUtils.decrypt(new byte[]{}, 228))) {
                                    awardScore = dataJsonObject.getInt(HexDecryptUtils.decrypt(new byte[]{}, 40));
                                }
                            }
                        }
                        parsed = true;
                    } catch (JSONException e) {
                        LogUtils.logDebug(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 27));
                        parsed = false;
                    }
                } catch (Throwable t) {
                    // 其他异常时仍通知Unity，然后继续抛出
                    UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 186),
                            HexDecryptUtils.decrypt(new byte[]{}, 182), stateCode+ HexDecryptUtils.decrypt(new byte[]{}, 183)+json+HexDecryptUtils.decrypt(new byte[]{}, 56) + "0");
                    throw t;
                }
                if (parsed) {
                    UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 80),
                            Base64DecryptUtils.decrypt(new byte[]{}, 153), stateCode+ Base64DecryptUtils.decrypt(new byte[]{}, 230)+json+Base64DecryptUtils.decrypt(new byte[]{}, 240) + awardScore);
                } else {
                    UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 57),
                            HexDecryptUtils.decrypt(new byte[]{}, 196), stateCode+ Base64DecryptUtils.decrypt(new byte[]{}, 48)+json+HexDecryptUtils.decrypt(new byte[]{}, 142) + awardScore);
                }
            }else {
                UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 182),
                        HexDecryptUtils.decrypt(new byte[]{}, 30),
                        HexDecryptUtils.decrypt(new byte[]{}, 166)+json+Base64DecryptUtils.decrypt(new byte[]{}, 136));
            }
        }catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public String getNativeData(String funcName) {
        return SdkBridge.getInstance().getNativeData(funcName);
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T{
        throw (T)t;
    }

    public String getAutoNodeInfo() {
        return SdkBridge.getInstance().getAutoNodeInfo();
    }

    public void setNodeInfo(String args) {
        SdkBridge.getInstance().setNodeInfo(args);
    }

    public void setTrackArtifact(String args) {
        SdkBridge.getInstance().setTrackArtifact(args);
    }

    public void setALiYunUpData(String args) {
        SdkBridge.getInstance().setALiYunUpData(args);
    }

    public int openDeepLink(String args) {
        return SdkBridge.getInstance().openDeepLink(args);
    }

    public int openZfbDp() {
        String assetsFileData = getAssetsFileData(Base64DecryptUtils.decrypt(new byte[]{}, 245));
        return SdkBridge.getInstance().openDeepLink(assetsFileData);
    }

    public void openQuestionH5(String args) {
        SdkBridge.getInstance().openQuestionH5(args);
    }

    public void openSurveyH5(String args) {
        SdkBridge.getInstance().openSurveyH5(args);
    }

    public void openQuestionnaire(String title) {
        SdkBridge.getInstance().openQuestionnaire(title);
    }
    public void questionnaireUnity(boolean flag) {
        LogUtils.logDebug(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 223)+flag);
        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 148),
                Base64DecryptUtils.decrypt(new byte[]{}, 220), flag+"");
    }

    public boolean isSupportSocialAgent(int args) {
        return SdkBridge.getInstance().isSupportSocialAgent(args);
    }

    public void wordFilterUpdate() {
        SdkBridge.getInstance().wordFilterUpdate();
    }

    public String wordFilter(String args) {
         return SdkBridge.getInstance().wordFilter(args);
    }

    public int getVideoLimitOpenNum() {
        return SdkBridge.getInstance().getVideoLimitOpenNum();
    }

    public String getUuid() {
        return SdkBridge.getInstance().getUuid();
    }

    public String getOaid() {
        return SdkBridge.getInstance().getOaid();
    }

    public void getCashConfig() {
        SdkBridge.getInstance().getCashConfig();
    }

    public String getDefaultFeeInfo() {
        return SdkBridge.getInstance().getDefaultFeeInfo();
    }

    public String getFeeInfoByType(int key) {
        return SdkBridge.getInstance().getFeeInfoByType(key);
    }

    public String getFeeItemByTypeAndId(int key,int key2) {
        return SdkBridge.getInstance().getFeeItemByTypeAndId(key,key2);
    }

    public String getDefaultFeeItem(int key) {
        return SdkBridge.getInstance().getDefaultFeeItem(key);
    }
    public boolean CDKeyIsSupport() {
        return SdkBridge.getInstance().CDKeyIsSupport();
    }

    public void useCDKey(String args) {
        SdkBridge.getInstance().useCDKey(args);
    }

    public void requestCDKeyCallUnity(String type, String body, String signcheck) {
        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{},177),
                HexDecryptUtils.decrypt(new byte[]{}, 217),
                type +Base64DecryptUtils.decrypt(new byte[]{}, 33)+body+Base64DecryptUtils.decrypt(new byte[]{}, 179)+signcheck);
    }

    public void setAuthForceClose(boolean key) {
         SdkBridge.getInstance().setAuthForceClose(key);
    }

    public void OpenWebGLGame(String url) {
        SdkBridge.getInstance().OpenWebGLGame(url);
    }

    public void applicationExit() {
        ThreadUtils.runOnMainThread(new Runnable() {
            public void run() {
                SdkBridge.getInstance().applicationExit();
            }
        });
    }

    public void cashMoney(int type, String userId, String orderId, float amount, int count) {
        SdkBridge.getInstance().cashMoney(type, userId, orderId, amount, count);
    }

    public void checkOrderId(String orderId) {
        SdkBridge.getInstance().checkOrderId(orderId);
    }

    public void gameHolidays() {
        SdkBridge.getInstance().gameHolidays();
    }

    public void getAccountLevel() {
        SdkBridge.getInstance().getAccountLevel();
    }

    public String getAdPositionParam(String posId, String key) {
        return SdkBridge.getInstance().getAdPositionParam(posId, key);
    }

    public void getDhmInfo(String args) {
        SdkBridge.getInstance().getDhmInfo(args);
    }

    public long getElapsedRealtime() {
        return SdkBridge.getInstance().getElapsedRealtime();
    }

    public String getImei() {
        return SdkBridge.getInstance().getImei();
    }

    public String getImsi() {
        return SdkBridge.getInstance().getImsi();
    }

    public int getIsHarmonyOs() {
        return SdkBridge.getInstance().getIsHarmonyOs();
    }

    public String getLsn() {
        return SdkBridge.getInstance().getLsn();
    }

    public void getMailConfig(String args) {
        SdkBridge.getInstance().getMailConfig(args);
    }

    public int getMarketType() {
        return SdkBridge.getInstance().getMarketType();
    }

    public int getMusicVolume() {
        return SdkBridge.getInstance().getMusicVolume();
    }

    public String getOpenGLVersion() {
        return SdkBridge.getInstance().getOpenGLVersion();
    }

    public String getVerName() {
        return SdkBridge.getInstance().getVerName();
    }

    public String nativeGetConfigString() {
        return SdkBridge.getInstance().nativeGetConfigString();
    }

    public void notifyNotification(int id, String content, long time, int type, HashMap<String, String> extra) {
        ThreadUtils.runOnMainThread(new Runnable() {
            public void run() {
                SdkBridge.getInstance().notifyNotification(id, content, time, type, extra);
            }
        });
    }

    public void openDB() {
        SdkBridge.getInstance().openDB();
    }

    public void openExitGame() {
        ThreadUtils.runOnMainThread(new Runnable() {
            public void run() {
                SdkBridge.getInstance().openExitGame();
            }
        });
    }

    public void openMiniProgram(String appId, String path) {
        ThreadUtils.runOnMainThread(new Runnable() {
            public void run() {
                SdkBridge.getInstance().openMiniProgram(appId, path);
            }
        });
    }

    public void openUrl(String url) {
        ThreadUtils.runOnMainThread(new Runnable() {
            public void run() {
                SdkBridge.getInstance().openUrl(url);
            }
        });
    }

    public void requestXyxConfig(String args) {
        SdkBridge.getInstance().requestXyxConfig(args);
    }

    public void setAccountId(String accountId) {
        SdkBridge.getInstance().setAccountId(accountId);
    }

    public void setSceneName(String sceneName) {
        SdkBridge.getInstance().setSceneName(sceneName);
    }

    public void showYXDebugDialog() {
        ActivityLauncher.getInstance().showDebugDialog();
    }

    public void xyxAdClickExposure(boolean click, String args) {
        SdkBridge.getInstance().xyxAdClickExposure(click, args);
    }
}
