package sdk.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.torletor.manager.AgentManager;
import com.ex.dcdzz.mig.R;
import com.adcontrol.AdCallbackRegistry;
import com.webview.WebActivity;

import ads.sdk.core.AdSdkManager;
import ad.manager.impl.AdManager;
import ad.manager.impl.AdSessionManager;
import sdk.bridge.DebugLog;
import app.sdk.core.module.util.MainThread;
import app.asset.loader.ThreadUtils;
import app.config.PayManager;
import app.database.DatabaseInitializer;
import app.lifecycle.bridge.ConfigSource;
import app.lifecycle.bridge.ConfigSourceCallback;
import app.registry.ComponentRegistry;
import app.sdk.core.module.registry.handler.NotificationSettingsHandler;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class SdkBridge implements LifecycleObserver, Marker {
    public Context context;
    private InputDialog mCDKeyDialog;

    private boolean isOpenBanner;
    private DataRecord mOpenAdRecord;

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart(LifecycleOwner owner) {
        DebugLog.trace(Base64DecryptUtils.decrypt(new byte[]{}, 63), Base64DecryptUtils.decrypt(new byte[]{}, 9));
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop(LifecycleOwner owner) {
        DebugLog.trace(Base64DecryptUtils.decrypt(new byte[]{}, 228), HexDecryptUtils.decrypt(new byte[]{}, 96));
    }

    public static interface ResultCallback {
        void onResult(boolean success, String data);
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
        DebugLog.trace(Base64DecryptUtils.decrypt(new byte[]{}, 190), HexDecryptUtils.decrypt(new byte[]{}, 30) + adId);
        MainThread.getHandler().post(new Runnable() {
            @Override
            public void run() {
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
        AdManager.getInstance().runInitMethod();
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
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if(context instanceof Activity){
                    Intent intent1 = new Intent(context, WebActivity.class);
                    intent1.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 17), postUrl);
                    context.startActivity(intent1);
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


}
