package sdk.bridge;
import androidx.lifecycle.LifecycleObserver;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.adsdk.AdCallbackRegistry;
import sdk.bridge.DebugLog;
import ads.sdk.core.AdSdkManager;
import ad.manager.impl.AdInfo;
import ad.manager.impl.AdRecord;
import ad.manager.impl.AdEventType;
import ad.manager.impl.AdSessionManager;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SdkBridge implements LifecycleObserver, Marker {

    private boolean isOpenBanner;

    public int bannerCount = 0;

    private Map<String,Object> natMap = new HashMap();

    public void setAdCallback() {
        AdCallbackRegistry.setCallback(new AdCallbackRegistry.AdCallback() {
            @Override
            public void onProgress(int progress) {
                DebugLog.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 199), HexDecryptUtils.decrypt(new byte[]{}, 89)+progress);
            }

            @Override
            public void onLoaded() {
                DebugLog.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 59), HexDecryptUtils.decrypt(new byte[]{}, 227));
                DebugLog.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 186), Base64DecryptUtils.decrypt(new byte[]{}, 60)+isOpenBanner);
                adConfigLoaded();
            }
        });

        AdSessionManager.getSharedInstance().registerListener(new AdSessionManager.Impl() {
            @Override
            public void onAdCompleted(AdInfo adInfo) {
                if (adInfo != null) {
                    ConfigItem item = new ConfigItem(adInfo.getId(),
                            adInfo.getTitle(),
                            adInfo.getImageUrl(),
                            adInfo.getDescription(),
                            adInfo.getSourceType(),
                            adInfo.getStatus(),
                            0,
                            2,
                            adInfo.getHeight(),
                            adInfo.getClickUrl(),
                            adInfo.isEnabled());
                    EventBus.getDefault().post(item);
                }
            }

            @Override
            public void onAdStepped(AdInfo adInfo, int step) {
                if (adInfo != null) {
                    DebugLog.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 97), HexDecryptUtils.decrypt(new byte[]{}, 252)+step+HexDecryptUtils.decrypt(new byte[]{}, 63)+adInfo.getStatus()+Base64DecryptUtils.decrypt(new byte[]{}, 155)+adInfo);
                    if (step == AdInfo.STEP_FINISHED) {
                        if (adInfo.getStatus().equals(Base64DecryptUtils.decrypt(new byte[]{}, 221))
                                || adInfo.getStatus().equals(HexDecryptUtils.decrypt(new byte[]{}, 146))) {
                            if(bannerCount>0) mHandler.sendEmptyMessage(1);

                            if (adInfo.getStatus().equals(HexDecryptUtils.decrypt(new byte[]{}, 20))) {

                                if (!isSameAdParam(adInfo)) return;

                                Map<String, Object> map_config = new HashMap<>();
                                map_config.put(HexDecryptUtils.decrypt(new byte[]{}, 139), adInfo.getId());
                                map_config.put(HexDecryptUtils.decrypt(new byte[]{}, 44), adInfo.getTitle());
                                map_config.put(Base64DecryptUtils.decrypt(new byte[]{}, 117), adInfo.getImageUrl());
                                map_config.put(Base64DecryptUtils.decrypt(new byte[]{}, 170), adInfo.getDescription());
                                map_config.put(HexDecryptUtils.decrypt(new byte[]{}, 196), adInfo.getSourceType());
                                map_config.put(HexDecryptUtils.decrypt(new byte[]{}, 30), adInfo.getStatus());
                                map_config.put(Base64DecryptUtils.decrypt(new byte[]{}, 122), 0);
                                map_config.put(HexDecryptUtils.decrypt(new byte[]{}, 81), 3);
                                map_config.put(HexDecryptUtils.decrypt(new byte[]{}, 238), adInfo.getHeight());
                                map_config.put(Base64DecryptUtils.decrypt(new byte[]{}, 139), adInfo.getClickUrl());
                                map_config.put(HexDecryptUtils.decrypt(new byte[]{}, 71), adInfo.isEnabled() ? 0 : 1);
                                map_config.put(Base64DecryptUtils.decrypt(new byte[]{}, 14), adInfo.getTimestamp());
                                ConfigItem item = new ConfigItem(map_config);

                                natMap.remove(adInfo.getId());

                                EventBus.getDefault().post(new EventMessage(21, item.toString()));
                            }
                        }
                    }
                }
            }

            @Override
            public void onAdShow(AdInfo adInfo, AdEventType eventType, AdRecord adRecord) {
                if(adInfo != null) {
                    DebugLog.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 50), Base64DecryptUtils.decrypt(new byte[]{}, 28)+adInfo.getName()+Base64DecryptUtils.decrypt(new byte[]{}, 124)+adInfo.getId()+Base64DecryptUtils.decrypt(new byte[]{}, 230)+eventType);
                    if (eventType == AdEventType.SUCCESS) {
                        if (adInfo.getStatus().equals(HexDecryptUtils.decrypt(new byte[]{}, 209))
                                || adInfo.getStatus().equals(HexDecryptUtils.decrypt(new byte[]{}, 2))) {
                            closeBanner();
                        }

                        Map<String, Object> map_config = new HashMap<>();
                        map_config.put(Base64DecryptUtils.decrypt(new byte[]{}, 75), adInfo.getId());
                        map_config.put(Base64DecryptUtils.decrypt(new byte[]{}, 25), adInfo.getTitle());
                        map_config.put(Base64DecryptUtils.decrypt(new byte[]{}, 232), adInfo.getImageUrl());
                        map_config.put(Base64DecryptUtils.decrypt(new byte[]{}, 252), adInfo.getDescription());
                        map_config.put(Base64DecryptUtils.decrypt(new byte[]{}, 49), adInfo.getSourceType());
                        map_config.put(Base64DecryptUtils.decrypt(new byte[]{}, 63), adInfo.getStatus());
                        map_config.put(HexDecryptUtils.decrypt(new byte[]{}, 138), 0);
                        map_config.put(Base64DecryptUtils.decrypt(new byte[]{}, 144), 3);
                        map_config.put(HexDecryptUtils.decrypt(new byte[]{}, 12), adInfo.getHeight());
                        map_config.put(Base64DecryptUtils.decrypt(new byte[]{}, 16), adInfo.getClickUrl());
                        map_config.put(HexDecryptUtils.decrypt(new byte[]{}, 91), adInfo.isEnabled() ? 0 : 1);
                        map_config.put(HexDecryptUtils.decrypt(new byte[]{}, 65), adInfo.getTimestamp());
                        ConfigItem item = new ConfigItem(map_config);

                        EventBus.getDefault().post(item);

                    } else {
                        Map<String, Object> map_config = new HashMap<>();
                        map_config.put(Base64DecryptUtils.decrypt(new byte[]{}, 144), adInfo.getId());
                        map_config.put(Base64DecryptUtils.decrypt(new byte[]{}, 114), adInfo.getTitle());
                        map_config.put(HexDecryptUtils.decrypt(new byte[]{}, 88), adInfo.getImageUrl());
                        map_config.put(HexDecryptUtils.decrypt(new byte[]{}, 4), adInfo.getDescription());
                        map_config.put(HexDecryptUtils.decrypt(new byte[]{}, 239), adInfo.getSourceType());
                        map_config.put(HexDecryptUtils.decrypt(new byte[]{}, 82), adInfo.getStatus());
                        map_config.put(Base64DecryptUtils.decrypt(new byte[]{}, 123), 1);
                        map_config.put(HexDecryptUtils.decrypt(new byte[]{}, 11), 3);
                        map_config.put(HexDecryptUtils.decrypt(new byte[]{}, 118), adInfo.getHeight());
                        map_config.put(HexDecryptUtils.decrypt(new byte[]{}, 146), adInfo.getClickUrl());
                        map_config.put(Base64DecryptUtils.decrypt(new byte[]{}, 223), adInfo.isEnabled() ? 0 : 1);
                        map_config.put(HexDecryptUtils.decrypt(new byte[]{}, 73), adInfo.getTimestamp());
                        ConfigItem item = new ConfigItem(map_config);
                        item.setResultText(adRecord.getPlacementId());

                        EventBus.getDefault().post(item);
                    }
                }
            }

            @Override
            public void onAdReady(AdInfo adInfo) {
                if(adInfo != null) {
                    DebugLog.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 167), Base64DecryptUtils.decrypt(new byte[]{}, 72)+adInfo.getStatus());

                    if (adInfo.getStatus().equals(HexDecryptUtils.decrypt(new byte[]{}, 199))) {
                        closeAd(adInfo.getId());
                    }

                    ConfigItem item = new ConfigItem(adInfo.getId(),
                            adInfo.getTitle(),
                            adInfo.getImageUrl(),
                            adInfo.getDescription(),
                            adInfo.getSourceType(),
                            adInfo.getStatus(),
                            0,
                            0,
                            adInfo.getHeight(),
                            adInfo.getClickUrl(),
                            adInfo.isEnabled());
                    EventBus.getDefault().post(item);
                }
            }
        });

        AdSessionManager.getSharedInstance().registerCallback(new AdSessionManager.AdCallback() {
            @Override
            public void onAdLoaded() {
                DebugLog.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 202), HexDecryptUtils.decrypt(new byte[]{}, 184));
                EventBus.getDefault().post(new EventMessage(25, HexDecryptUtils.decrypt(new byte[]{}, 44), HexDecryptUtils.decrypt(new byte[]{}, 248)));
            }

            @Override
            public void onAdShow() {
                DebugLog.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 187), HexDecryptUtils.decrypt(new byte[]{}, 237));
                EventBus.getDefault().post(new EventMessage(25, HexDecryptUtils.decrypt(new byte[]{}, 28), Base64DecryptUtils.decrypt(new byte[]{}, 146)));
            }

            @Override
            public void onAdProgress(int progress) {
                DebugLog.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 16), HexDecryptUtils.decrypt(new byte[]{}, 125)+progress);
                EventBus.getDefault().post(new EventMessage(25, Base64DecryptUtils.decrypt(new byte[]{}, 143), ""+progress));
            }

            @Override
            public void onAdClosed() {
                DebugLog.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 64), Base64DecryptUtils.decrypt(new byte[]{}, 66));
                EventBus.getDefault().post(new EventMessage(25, Base64DecryptUtils.decrypt(new byte[]{}, 86), Base64DecryptUtils.decrypt(new byte[]{}, 72)));
            }
        });

        // 已有配置时，3秒后发送消息2
        if(AdSdkManager.getCurrent().getConfig()!=null) mHandler.sendEmptyMessageDelayed(2, 3000);
    }

}
