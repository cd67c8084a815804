package sdk.bridge;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;
import androidx.lifecycle.LifecycleObserver;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.adstate.AdCallbackRegistry;
import com.evtelin.dispatch.AnalyticsDispatcher;

import ads.sdk.core.AdSdkManager;
import ad.manager.impl.AdSessionManager;
import app.ad.splash.AdSplashView;
import app.asset.loader.LogUtils;
import app.asset.loader.ThreadUtils;
import app.asset.loader.MmkvStore;
import app.sdk.core.base.utils.MainThread;
import app.asset.loader.PrefUtils;
import app.config.ConfigSettings;
import app.config.PayManager;
import app.config.XmlConfigLoader;
import app.sdk.core.base.registry.integral.IntegralV3Handler;
import app.registry.ComponentRegistry;
import app.sdk.core.base.registry.integral.NewIntegralHandler;
import app.update.TrackingReporter;
import java.util.HashMap;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

/**
 * SDK桥接类，封装广告、支付、数据上报等对游戏层暴露的接口。
 */
public class SdkBridge implements LifecycleObserver, ActivityProvider {

    public Context context;

    private ConfigSettings mPayParams;

    public int bannerCount = 0;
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
        AdSdkManager.getInstance().showLoginNotice();
    }

    public void updateOrderState(String orderInfo) {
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
        if (gameName != null) gameName = gameName.replace(Base64DecryptUtils.decrypt(new byte[]{},26), HexDecryptUtils.decrypt(new byte[]{},158));
        String extraStr = extraInfo;
        if (diamondCount != null && !diamondCount.isEmpty()){diamondCount=diamondCount.replace(HexDecryptUtils.decrypt(new byte[]{},12),HexDecryptUtils.decrypt(new byte[]{},191));}
        if (extraStr != null && !extraStr.isEmpty()){extraStr=extraStr.replace(HexDecryptUtils.decrypt(new byte[]{},4),HexDecryptUtils.decrypt(new byte[]{},27));}
        AdSdkManager.getInstance().reportGameSystem(serverId, userId, level, serverTime, vipLevel, gameName, diamondCount, extraStr);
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
        if (AdSplashView.getInstance().isReady()){
            String value = MmkvStore.getString(HexDecryptUtils.decrypt(new byte[]{},190), "");
            AdSdkManager.getInstance().reportGameLogin(serverId, serverName, userId, userName, accountStr, vipLevel, level, money, serverTime, gameName, value, extraInfo1, extraInfo2);
        }else {
            AdSdkManager.getInstance().reportGameLogin(serverId, serverName, userId, userName, accountStr, vipLevel, level, money, serverTime, gameName, chapterName, extraInfo1, extraInfo2);
        }
    }

    public void openAd(String adName, int adType, int reserved, int position, int extra) {
        LogUtils.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 50),
                HexDecryptUtils.decrypt(new byte[]{}, 85) + adName);
        MainThread.getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (AdCallbackRegistry.isAdShowing(adName)) {
                    closeAd(adName);
                }
                if (adName.equals(Base64DecryptUtils.decrypt(new byte[]{}, 216))) {
                    // 首次请求该广告时只通知处理器，不立即展示
                    int count = bannerCount;
                    if (count <= 0) {
                        bannerCount = count + 1;
                        mHandler.sendEmptyMessage(1);
                        return;
                    }
                }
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
    public void orderPay( HashMap<String, String> pLop ){
        if(!pLop.containsKey(Base64DecryptUtils.decrypt(new byte[]{},20)))
            pLop.put(Base64DecryptUtils.decrypt(new byte[]{},18),getDefaultPayType()+"");
        PayManager.getInstance().orderPay(0 ,pLop);
    }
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

    public void useCDKey(final String data) {
        TrackingReporter.requestAsync(data, new TrackingReporter.ResultCallback() {
            @Override
            public void onResult(final TrackingReporter.ReportResult result) {
                // 切换到主线程处理结果
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e( HexDecryptUtils.decrypt(new byte[]{},84),Base64DecryptUtils.decrypt(new byte[]{},83));
                        showToast(result.appKey);
                        EventBus.getDefault().post(new EventMessage(14, result.appId,result.region,result.appKey));
                    }
                });
            }
        });
    }

    public interface ResultCallback {
        void onResult(boolean success, String message);
    }

    public interface DualResultCallback {
        void onAlternateResult(boolean success, String message);

        void onResult(boolean success, String message);
    }

    public interface SimpleCallback {
        void onCallback();
    }
}
