package sdk.bridge;

import android.content.Context;
import androidx.lifecycle.LifecycleObserver;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.reyun.tracking.utils.az;
import com.evtelin.dispatch.AnalyticsDispatcher;

import ads.sdk.core.AdSdkManager;
import app.asset.loader.LogUtils;
import app.asset.loader.PrefUtils;
import sdk.core.service.callback.ResultCallback;
import app.config.PayManager;
import app.config.SessionReporter;
import app.sdk.core.session.AppInfo;
import app.sdk.core.session.SessionInfo;
import java.util.HashMap;

public class SdkBridge implements LifecycleObserver, ActivityProvider {


    public Context context;




    public void TJChargeResult( String orderId) {

        if (SessionReporter.getInstance().isSupportedVersion()) {
            SessionReporter.getInstance().queryEventAsync( orderId, new ResultCallback() {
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
        if(allChargeOrder.contains(orderId)){
            LogUtils.logInfo( Base64DecryptUtils.decrypt(new byte[]{}, 52),
                    HexDecryptUtils.decrypt(new byte[]{}, 117) + orderId);
            return;
        }
        allChargeOrder = allChargeOrder + orderId;
        PrefUtils.putString( HexDecryptUtils.decrypt(new byte[]{}, 88),
                HexDecryptUtils.decrypt(new byte[]{}, 131), allChargeOrder);
        LogUtils.logInfo( Base64DecryptUtils.decrypt(new byte[]{}, 173),
                HexDecryptUtils.decrypt(new byte[]{}, 49) + allChargeOrder);

        //从本地 订单ID结构 获取结构体
       HashMap orderData = PayManager.getInstance().getPayGiftParam(orderId,true);
        //发起充值统计
        if (orderData == null || orderData.isEmpty()){
            LogUtils.logInfo( HexDecryptUtils.decrypt(new byte[]{}, 237),
                    HexDecryptUtils.decrypt(new byte[]{}, 170) + orderId);
            HashMap<String, String> payData = new HashMap<>();
            payData.put( HexDecryptUtils.decrypt(new byte[]{}, 137),orderId);
            AnalyticsDispatcher.getInstance().event( AdSdkManager.getInstance().getContext(),
                    HexDecryptUtils.decrypt(new byte[]{}, 27),payData);
            return;
        }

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





}
