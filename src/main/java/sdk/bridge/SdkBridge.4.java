package sdk.bridge;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.text.TextUtils;
import androidx.lifecycle.LifecycleObserver;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.signature.SignatureProvider;
import com.ehgrhg.bridge.ConfigBridge;
import com.cash.CashConfigLoader;
import com.invite.InviteManager;
import com.adkey.AdCallbackRegistry;
import com.reyun.tracking.utils.az;

import ad.manager.impl.AdInfo;
import ad.manager.impl.AdManager;
import ad.manager.impl.NativeAdManager;
import app.video.overlay.AdContainer;
import app.registry.ComponentRegistry;
import sdk.core.base.common.module.integral.IntegralV3Handler;
import sdk.core.base.common.module.integral.AdEngine;
import sdk.core.base.common.module.integral.InitModule;
import sdk.core.base.common.module.integral.NewIntegralHandler;
import app.toast.DensityUtils;
import app.asset.loader.LogUtils;
import app.asset.loader.NetIpCity;
import app.asset.loader.PrefUtils;
import app.asset.loader.AssetUtils;
import ads.sdk.core.AdSdkManager;
import app.update.TrackingReporter;
import app.ad.splash.AdSplashView;
import app.config.PayManager;
import app.config.XmlConfigLoader;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class SdkBridge implements LifecycleObserver, Marker {

    public Context context;
    public boolean keyEnabled = false;
    public boolean isRedPacketModuleExist = false;
    private NoticeConfigListener noticeConfigListener = null;
    private HashMap<String, String> mDeeplinkParams;
    private Map<String, Object> natMap = new HashMap<>(); 

    public String sceneName;
    public String nodeInfo;

    public String getAppid() {
        return az.WpgQbB();
    }

    public String getAssetsFileData(String fileName) {
        return AssetUtils.readAsset(fileName, AdSdkManager.getInstance().getContext());
    }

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

    public int getBannerHeight(String key) {
        String adUnitId = AdCallbackRegistry.resolveAdKey(key, 0, 0, 0, 0, 0);
        if (adUnitId == null || adUnitId.length() <= 0) {
            adUnitId = AdCallbackRegistry.resolveAdKey(key, 0, 0, 0, 0, 1);
        }
        if (adUnitId == null || adUnitId.length() <= 0) {
            return 0;
        }
        AdInfo adInfo = AdManager.getInstance().getAdInfo(adUnitId);
        if (adInfo == null) {
            return 0;
        }
        int sizeType = adInfo.getSizeType();
        int height;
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

    public HashMap<String, String> getDeeplinkParams() {
        return mDeeplinkParams;
    }

    public String getDefaultFeeInfo() {
        XmlConfigLoader defaultFee = PayManager.getInstance().getDefaultFeeInfo();
        return defaultFee != null ? defaultFee.getXmlContent() : "";
    }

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

    public void getHbGroupMsg(int type, String message) {
        if (isRedPacketModuleExist) {
            ComponentRegistry.redPacketChat.sendGroupMsg(type, message);
        }
    }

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

    public String getLaunchOption() {
        if (mDeeplinkParams == null) {
            return "";
        }
        JSONObject json = new JSONObject(mDeeplinkParams);
        return json.toString();
    }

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

    public String getNativeData(String key) {
        JSONObject result;
        Map<String, Object> map = new HashMap<>();
        AdContainer nativeAd = NativeAdManager.getShared().findAdView(key);
        if (nativeAd != null) {
            AdInfo adInfo = nativeAd.getController();
            map.put(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 7), adInfo.getTitle());
            map.put(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 212), nativeAd.getSubtitle());
            map.put(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 53), nativeAd.getAdName());
            map.put(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 25), nativeAd.getAdName2());
            result = new JSONObject(map);
            natMap.put(key, nativeAd);
        } else {
            return "";
        }
        return result.toString();
    }

    public int getNetState() {
        return az.rljQFtruZogDXkWJko();
    }

    public void getNodeInfo() {
        EventMessage msg = new EventMessage(18);
        EventBus.getDefault().post(msg);
    }

    public String getOaid() {
        return az.syTXiKVlso();
    }

    public String getOpenGLVersion() {
        ActivityManager systemService = (ActivityManager) context.getSystemService(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 76));
        ConfigurationInfo configurationInfo = systemService.getDeviceConfigurationInfo();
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

    public void getSceneName() {
        EventMessage msg = new EventMessage(9);
        EventBus.getDefault().post(msg);
    }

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

    public interface NoticeConfigListener {
        void onFailure(boolean flag, String data);

        void onSuccess(boolean flag, String data);
    }
}
