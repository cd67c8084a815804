package sdk.bridge;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.torletor.manager.AgentManager;
import com.nativeconfig.NativeConfig;
import com.reyun.tracking.utils.az;
import com.netcash.NetCashApi;
import com.nativereport.NativeReporter;
import com.evtelin.dispatch.AnalyticsDispatcher;

import app.asset.loader.LogUtils;
import app.asset.loader.MainThread;
import app.registry.ComponentRegistry;
import app.crypto.bridge.StringDecryptor;
import app.lifecycle.bridge.ConfigSourceCallback;
import app.lifecycle.bridge.ConfigSource;
import app.config.PayManager;
import app.config.SessionReporter;
import app.config.XmlConfigLoader;
import app.video.overlay.AdContainer;
import ad.manager.impl.AdInfo;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class SdkBridge implements LifecycleObserver, ActivityProvider {
    private Map<String, Object> natMap = new HashMap();
    public Context context;
    public boolean isInit;
    public boolean isKey;
    public int keyTime = 6;
    public boolean isRedPacketModuleExist = false;

    //查询对应的模块是否存在
    public boolean isExistModule(String className) {
        if(className.contains(HexDecryptUtils.decrypt(new byte[]{(byte)0xE6}, 0xDC))){
            String[] k = className.split(HexDecryptUtils.decrypt(new byte[]{}, 0xb));
            String m = className.replaceAll(Base64DecryptUtils.decrypt(new byte[]{}, 0x43), HexDecryptUtils.decrypt(new byte[]{}, 0x98));
            String s = null;
            if(k.length == 2){
                s = k[0] + Base64DecryptUtils.decrypt(new byte[]{}, 0xf3) + k[1];
                s = StringDecryptor.getShared().decryptFlagged(s, false);
            }else{
                s = k[0] + Base64DecryptUtils.decrypt(new byte[]{}, 0x3b) + k[1] + HexDecryptUtils.decrypt(new byte[]{}, 0x34) + k[2];
                s = StringDecryptor.getShared().decryptFlagged(s, true);
            }

            LogUtils.logTrace(Base64DecryptUtils.decrypt(new byte[]{}, 0xC4), m + Base64DecryptUtils.decrypt(new byte[]{}, 0x29) + s);
            if(!TextUtils.isEmpty(s) && !s.equals(m)){
                return true;
            }
            AssetManager am = this.context.getAssets();
            try {
                String[]  list = am.list(Base64DecryptUtils.decrypt(new byte[]{}, 0xD8));
                // every entry is logged, so the scan does not stop at the first match
                boolean found = false;
                if (list != null && list.length > 0) {
                    for (String arr: list) {
                        LogUtils.logTrace(Base64DecryptUtils.decrypt(new byte[]{}, 0xDF),Base64DecryptUtils.decrypt(new byte[]{}, 0x36) + arr);
                        if(arr.contains(m)){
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

    public boolean isPayReady() {
        XmlConfigLoader buyInfo = PayManager.getInstance().getDefaultFeeInfo();
        return buyInfo != null && buyInfo.getItemCount() > 1;
    }

    public boolean isSameAdParam(AdInfo adInfo) {
        if (natMap != null && !natMap.isEmpty()) {
            for (Object boberRowWebView : natMap.values()) {
                if (boberRowWebView != null && adInfo.getAdId() == ((AdContainer) boberRowWebView).getController().getAdId()) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isSupportExit() {
        return PayManager.getInstance().isExitGame();
    }

    public boolean isSupportSocialAgent(int i) {
        return AgentManager.getInstance().isSupportSocialAgent(i);
    }

    public void kafkaReport(int type, String msg) {
        NativeReporter.report(type, msg);
    }

    public void login(int i, final ResultCallback resultCallback) {
        AgentManager.getInstance().login(i, new ConfigSourceCallback() {
            @Override
            public void onSourceReady(ConfigSource configSource) {
                if (resultCallback != null) {
                    if (configSource != null) {
                        configSource.getVersion();
                        throw null;
                    }
                    resultCallback.onResult(false, "");
                }
            }
        });
    }

    public void loginAndGetUserInfo(int type, final ResultCallback callback) {
        AgentManager.getInstance().login(type, new ConfigSourceCallback() {
            @Override
            public void onSourceReady(ConfigSource source) {
                if (source != null) {
                    source.getVersion();
                    throw null;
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

    public void netCashAwardCoins(int i) {
        NetCashApi.awardCoins(i);
    }

    public void netCashBindAL(String str) {
        NetCashApi.bindAl(str);
    }

    public void netCashBindWX(String str, String str2, String str3, String str4) {
        NetCashApi.bindWx(str, str2, str3, str4);
    }

    public void netCashCustomWithDraw(String str, float f) {
        NetCashApi.customWithDraw(str, f);
    }

    public void netCashEnterWallet() {
        NetCashApi.enterWallet();
    }

    public void netCashGetCoins() {
        NetCashApi.getCoins();
    }

    public void netCashGetNewWithDraw(String str, String str2, float f) {
        NetCashApi.getNewWithDraw(str, str2, f);
    }

    public void netCashGetPiggly() {
        NetCashApi.getPiggly();
    }

    public void netCashGetPigglyInfo() {
        NetCashApi.getPigglyInfo();
    }

    public void netCashGetRecordRequire(String str) {
        NetCashApi.getRecordRequire(str);
    }

    public void netCashGetRequireWithDraw(String str, String str2, float f) {
        NetCashApi.getRequireWithDraw(str, str2, f);
    }

    public void netCashGetUserInfo(String str, String str2) {
        NetCashApi.getUserInfo(str, str2);
    }

    public void netCashGetWithDrawConfig() {
        NetCashApi.getWithDrawConfig();
    }

    public void netCashLimitWithdraw(String str, int i, float f) {
        NetCashApi.limitWithdraw(str, i, f);
    }

    public void netCashLogin() {
        NetCashApi.login();
    }

    public void netCashQuickAward(int i, String str, int i2) {
        NetCashApi.quickAward(i, str, i2);
    }

    public void netCashWXLogin(String str, String str2, String str3, String str4) {
        NetCashApi.wxLogin(str, str2, str3, str4);
    }

    public void netCashWithDrawCoins(String str, int i, float f) {
        NetCashApi.withDrawCoins(str, i, f);
    }

    public void netCashWithdraw(String str, int i, float f) {
        NetCashApi.withdraw(str, i, f);
    }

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
                if (this.mHandler != null) {
                    this.mHandler.sendEmptyMessageDelayed(3, 1000);
                }
                if (!TextUtils.isEmpty(az.pIvrPwElYLQ())) {
                    Base64DecryptUtils.decrypt(new byte[]{}, 0x7b);
                }
    }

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
}
