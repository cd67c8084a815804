package sdk.bridge;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import androidx.lifecycle.LifecycleObserver;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.ehgrhg.bridge.ConfigBridge;
import com.balance.BalanceReporter;
import com.adcallback.AdCallbackRegistry;
import com.pvp.PvpClient;
import com.evtelin.dispatch.AnalyticsDispatcher;

import app.registry.ComponentRegistry;
import app.asset.loader.LogUtils;
import app.asset.loader.MainThread;
import app.asset.loader.PermissionUtils;
import app.config.PayManager;
import app.config.PaySdkManager;
import app.config.SessionReporter;
import app.video.overlay.AdContainer;
import ad.manager.impl.AdManager;
import ad.manager.impl.AdSessionManager;
import app.sdk.core.report.data.ActivityProvider;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class SdkBridge implements LifecycleObserver,Marker {
    public Context context;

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


    public void openYsAdLimitSize(final String adId, final int location, final int needHide, final int width, final int height, final int pave) {
        Log.i(HexDecryptUtils.decrypt(new byte[]
                {}, 193),  Base64DecryptUtils.decrypt(new byte[]{}, 184)+adId+ HexDecryptUtils.decrypt(new byte[]{}, 131)+location+
                Base64DecryptUtils.decrypt(new byte[]{}, 100)+needHide+ HexDecryptUtils.decrypt(new byte[]{}, 71)+width+
                Base64DecryptUtils.decrypt(new byte[]{}, 156)+height+ HexDecryptUtils.decrypt(new byte[]{}, 100)+pave);

        AdContainer vi = AdManager.getInstance4().fetchAdDefault(adId);
        if(AdCallbackRegistry.shouldCloseBeforeShow(adId) && vi!=null) {
            closeAd(adId);
        }

        boolean blPlay = false;
        if(vi!=null) {
            if(pave >= 1) {
                blPlay = AdSessionManager.getSharedInstance().showAdInternal(adId, location, needHide, width, height);
            } else {
                blPlay = AdSessionManager.getSharedInstance().showAdInternal(adId,location,needHide,0,height);
            }
            EventBus.getDefault().post(new EventMessage(20,blPlay,adId));
            mHandler.sendEmptyMessage(0);
        }else{
            String clS = AdCallbackRegistry.getAdType(adId);
            if(HexDecryptUtils.decrypt(new byte[]{}, 182).equals(clS) || Base64DecryptUtils.decrypt(new byte[]{}, 103).equals(clS) ||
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

    public boolean redeemEnable() {
        boolean blReturn = false;
        if(ComponentRegistry.integralHandler !=null) {
            String ds = ConfigBridge.fetchConfig(Base64DecryptUtils.decrypt(new byte[]{}, 31));
            if(!TextUtils.isEmpty(ds)) {
                blReturn = ds.equals(Base64DecryptUtils.decrypt(new byte[]{}, 178));
            }
        }
        LogUtils.logTrace(HexDecryptUtils.decrypt(new byte[]{}, 207), Base64DecryptUtils.decrypt(new byte[]{}, 153) +blReturn);
        return blReturn;
    }

    public void replenishmentPayOrder() {
        LogUtils.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 12), Base64DecryptUtils.decrypt(new byte[]{}, 51));
        SessionReporter.getInstance().runCycle();
    }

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

    public void reportPayResult(String sOrderId, int iRet, int iPayType, int iMoney) {
        LogUtils.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 75), Base64DecryptUtils.decrypt(new byte[]{}, 129));
        if(sOrderId != null && sOrderId.length() > 0) {
            HashMap payInfo = PayManager.getInstance().getPayGiftParam(sOrderId,iPayType == 2 || iPayType == 3);
            if(payInfo != null && !payInfo.isEmpty() && !payInfo.containsKey(Base64DecryptUtils.decrypt(new byte[]{}, 43))) {
                LogUtils.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 20), HexDecryptUtils.decrypt(new byte[]{}, 244));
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
        String seg = data;
        if(seg !="")
            seg = data.replace(Base64DecryptUtils.decrypt(new byte[]{}, 247), HexDecryptUtils.decrypt(new byte[]{}, 238));

        ActivityProvider.getInstance().reportUserData(seg);
    }

    public void reportUserGameInfo(String arg1, String arg2, int arg3, String arg4, String arg5, String arg6, int arg7, int arg8, String extra) {
        PaySdkManager.getInstance().reportUserGameInfo(arg1,arg2,arg3,arg4,arg5,arg6,arg7,arg8,extra);
    }

    public void requestPermissions(String pes) {
        String[] st =pes.split(HexDecryptUtils.decrypt(new byte[]{}, 212));
        PermissionUtils.requestPermissions(AdManager.getInstance4().getCurrentActivity(),st);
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

}
