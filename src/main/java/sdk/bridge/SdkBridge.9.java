package sdk.bridge;
import android.content.Context;
import android.os.Vibrator;
import androidx.lifecycle.LifecycleObserver;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.torletor.manager.AgentManager;
import com.config.SdkSettings;
import com.domain.DomainSettings;
import com.error.ErrorSdk;
import com.log.LogSdk;
import com.progress.ProgressSdk;
import com.evtelin.dispatch.AnalyticsDispatcher;

import ad.manager.impl.AdSessionManager;
import ad.manager.impl.NativeAdManager;
import app.video.overlay.AdContainer;
import sdk.core.service.engine.api.AdSdkCore;
import app.update.TrackingReporter;
import app.registry.ComponentRegistry;
import app.sync.callback.ClockObserver;
import app.sync.callback.EventMarker;
import app.sync.callback.SyncListener;
import app.sync.callback.TimeSource;
import app.asset.loader.LogUtils;
import app.asset.loader.MainThread;
import app.asset.loader.PrefUtils;
import app.activation.verify.VerifyActivity;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class SdkBridge implements LifecycleObserver, Marker {

    public interface ResultCallback {
        void onResult(boolean grampus, String campus);
    }

    public interface NoticeConfigListener {
        void onSuccess(boolean grampus, String campus);

        void onFailure(boolean grampus, String campus);
    }

    public interface ExitCallback {
        void onExit();
    }

    public Context context;
    private HashMap<String, String> mDeeplinkParams;
    public String nodeInfo;
    public String sceneName;
    public boolean keyEnabled = false;

    private ExitCallback exitCallBack = null;

    private Map<String, Object> natMap = new HashMap<String, Object>();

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

    public void setIntegralCallBack() {
        if (ComponentRegistry.integralModule != null) {
            ComponentRegistry.integralModule.setMarker(new EventMarker() {
                @Override
                public void onEvent(String value) {
                    EventBus.getDefault().post(new EventMessage(25, value));
                }
            });
        }
    }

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
                SdkBridge.getInstance().CallNoticeConfigListener(key, status, msg);
                EventBus.getDefault().post(new EventMessage(23, key, status, msg));
            }
        });
        TrackingReporter.setConfigCallback(new TrackingReporter.ConfigCallback() {
            @Override
            public void onConfig(String str, String str2, String str3) {
                EventBus.getDefault().post(new EventMessage(14, str2, str, str3));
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
            ComponentRegistry.integralV3Handler.setTimeSource(new TimeSource() {
                @Override
                public long getTimestamp(String source) {
                    return System.currentTimeMillis();
                }
            });
        }
    }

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

    public void shockPhone() {
        Vibrator vibrator = (Vibrator) context.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 192));
        vibrator.vibrate(100L);
    }

    public void shockPhoneTime(long time) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 175));
        vibrator.vibrate(time);
    }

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

}
