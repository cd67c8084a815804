/*
 * Loads, shows and disposes of rewarded video ads through the mediation SDK, one ad per AdInfo id.
 * loadAd builds an MMAdConfig sized for the splash view's orientation and, on success, stores the
 * loaded ad in the shared map. showAd later fetches that ad, attaches a listener that forwards
 * click, show and error events to the AdInfo and sets the shared rewarded flag, then displays it.
 * Closing the ad runs finishAd, which reports reward or error, reports the close and drops the map
 * entry. destroyAd releases an ad without running that flow.
 */
package ad.splash.reward;

import android.app.Activity;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

import ads.sdk.core.AdSdkManager;
import app.ad.splash.AdSplashView;
import app.asset.loader.LogUtils;
import ad.manager.impl.AdInfo;
import ad.manager.impl.ViewTracker;
import sdk.report.stats.StatsReporter;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class OrderConfig {
    /**
     * Set true by the reward or video-complete callback and read by finishAd. It is reset only in
     * showAd, and only when an ad is found, so one flag covers every ad this object holds.
     */
    public boolean rewarded;
    /**
     * Prefix prepended to every log message written here.
     */
    public String tag;
    /**
     * Keyed by AdInfo id. It is filled on load success, loses an entry in finishAd and keeps its
     * key with a null value after destroyAd.
     */
    public HashMap<Integer, MMRewardVideoAd> ads;

    public OrderConfig() {
        tag = Base64DecryptUtils.decrypt(new byte[]{}, 67);
        rewarded = false;
        ads = new HashMap<>();
    }

    /**
     * Reached from the onAdClosed callback set up in showAd, but callable directly. The AdInfo
     * receives either onReward or onError, then onClose, in that order.
     */
    public void finishAd(AdInfo adInfo) {
        // A null adInfo does nothing, and the map is left untouched.
        if (adInfo != null) {
            // The reward is only granted once the video was completed or rewarded
            if (rewarded) {
                adInfo.onReward();
            } else {
                adInfo.onError(
                        HexDecryptUtils.decrypt(new byte[]{}, 220),
                        HexDecryptUtils.decrypt(new byte[]{}, 101),
                        "", "");
            }


            String logString = tag + HexDecryptUtils.decrypt(new byte[]{}, 86) + rewarded;
            LogUtils.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 17), logString);
            // onClose comes after the reward or error call, so the AdInfo already knows the
            // outcome when it is told of the close.
            adInfo.onClose();

            // Removal goes through the iterator so the map can change during the walk. Any entry
            // whose key matches the id is dropped, which in a map means at most one.
            if (ads != null && ads.size() > 0) {
                Iterator<Map.Entry<Integer, MMRewardVideoAd>> it = ads.entrySet().iterator();
                for (; it.hasNext(); ) {
                    Map.Entry<Integer, MMRewardVideoAd> ad = it.next();
                    if (ad.getKey() == adInfo.getId()) {
                        it.remove();
                    }
                }
            }
        }
    }

    public void showAd(AdInfo adInfo, ViewTracker viewTracker) {
        // This is null if the id never loaded, was already finished or was destroyed, because
        // destroyAd stores null under the key.
        MMRewardVideoAd ad = ads.get(adInfo.getId());
        // Showing uses the current activity, while loadAd uses the main activity.
        Activity activity = AdSdkManager.getInstance().getCurrentActivity();
        // On this early return the ad stays in the map and rewarded is not reset.
        if (activity == null) {
            String logString = tag + Base64DecryptUtils.decrypt(new byte[]{}, 42);
            LogUtils.logTrace(Base64DecryptUtils.decrypt(new byte[]{}, 246), logString);
            adInfo.onError(
                    Base64DecryptUtils.decrypt(new byte[]{}, 82),
                    Base64DecryptUtils.decrypt(new byte[]{}, 245),
                    "", "");
            return;
        }
        if (ad != null) {
            // Clearing the flag before the new listener is attached stops a reward from an earlier
            // ad carrying over into this one.
            rewarded = false;
            ad.setInteractionListener(new MMRewardVideoAd.RewardVideoAdInteractionListener() {
                @Override
                public void onAdClicked(MMRewardVideoAd mmRewardVideoAd) {
                    String logString = tag + HexDecryptUtils.decrypt(new byte[]{}, 75);
                    LogUtils.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 51), logString);
                    adInfo.onClick();
                }

                @Override
                public void onAdClosed(MMRewardVideoAd mmRewardVideoAd) {
                    String logString = tag + Base64DecryptUtils.decrypt(new byte[]{}, 150);
                    LogUtils.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 156), logString);
                    // Closing is the only listener event that leads to finishAd and removal from
                    // the map.
                    finishAd(adInfo);
                }

                @Override
                public void onAdError(MMRewardVideoAd mmRewardVideoAd, MMAdError mmAdError) {
                    String logString = tag + HexDecryptUtils.decrypt(new byte[]{}, 35) + mmAdError.errorCode + HexDecryptUtils.decrypt(new byte[]{}, 190) + mmAdError.externalErrorCode + Base64DecryptUtils.decrypt(new byte[]{}, 60) + mmAdError.errorMessage;
                    LogUtils.logTrace(HexDecryptUtils.decrypt(new byte[]{}, 138), logString);
                    // A playback error reports to the AdInfo but does not call finishAd, so the
                    // map entry remains.
                    adInfo.onError(
                            HexDecryptUtils.decrypt(new byte[]{}, 239),
                            "",
                            mmAdError.errorCode + "", Base64DecryptUtils.decrypt(new byte[]{}, 240) + mmAdError.externalErrorCode + HexDecryptUtils.decrypt(new byte[]{}, 140) + mmAdError.errorMessage);
                }

                @Override
                public void onAdReward(MMRewardVideoAd mmRewardVideoAd, MMAdReward mmAdReward) {
                    String logString = tag + Base64DecryptUtils.decrypt(new byte[]{}, 116);
                    LogUtils.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 72), logString);
                    // Either this callback or onAdVideoComplete is enough for finishAd to report a
                    // reward.
                    rewarded = true;
                }

                @Override
                public void onAdShown(MMRewardVideoAd mmRewardVideoAd) {
                    String logString = tag + Base64DecryptUtils.decrypt(new byte[]{}, 189);
                    LogUtils.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 229), logString);
                    adInfo.onShow();
                    // Stats are reported only after the AdInfo has been told the ad was shown.
                    StatsReporter.reportAdInfo(adInfo);
                }

                @Override
                public void onAdVideoComplete(MMRewardVideoAd mmRewardVideoAd) {
                    String logString = tag + HexDecryptUtils.decrypt(new byte[]{}, 118);
                    LogUtils.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 210), logString);
                    rewarded = true;
                }

                @Override
                public void onAdVideoSkipped(MMRewardVideoAd mmRewardVideoAd) {
                    // Skipping only logs. If neither reward nor completion fired before the skip,
                    // the flag stays false and finishAd reports an error on close.
                    String logString = tag + HexDecryptUtils.decrypt(new byte[]{}, 225);
                    LogUtils.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 195), logString);
                }
            });
            // The listener is attached before showing, so events raised while the ad is on screen
            // reach it.
            ad.showAd(activity);
        } else {
            String logString = tag + HexDecryptUtils.decrypt(new byte[]{}, 108);
            LogUtils.logTrace(Base64DecryptUtils.decrypt(new byte[]{}, 192), logString);
            adInfo.onError(
                    Base64DecryptUtils.decrypt(new byte[]{}, 95),
                    HexDecryptUtils.decrypt(new byte[]{}, 194),
                    "", "");
        }
    }

    /**
     * Every exception is caught and ignored, including a NullPointerException from a null adInfo.
     */
    public void destroyAd(AdInfo adInfo) {
        try {
            int adId = adInfo.getId();
            MMRewardVideoAd ad = ads.get(adId);
            if (ad != null) {
                // Null is stored before destroy is called, so the ad is already unreachable
                // through the map if destroy throws. A later showAd then takes its "no ad" error
                // branch.
                ads.put(adId, null);
                ad.destroy();
            }
        } catch (Exception e) {
        }
    }

    public void loadAd(AdInfo adInfo) {
        // Loading depends on the main activity, both for its Application and as the reward video
        // activity.
        Activity activity = AdSdkManager.getInstance().getMainActivity();
        if (activity == null) {
            String logString = tag + HexDecryptUtils.decrypt(new byte[]{}, 247);
            LogUtils.logTrace(Base64DecryptUtils.decrypt(new byte[]{}, 132), logString);
            adInfo.onError(
                    Base64DecryptUtils.decrypt(new byte[]{}, 138),
                    Base64DecryptUtils.decrypt(new byte[]{}, 72),
                    "", "");
            return;
        }
        MMAdRewardVideo mmAdRewardVideo = new MMAdRewardVideo(
                activity.getApplication(),
                adInfo.getPositionId());

        String logString = tag + Base64DecryptUtils.decrypt(new byte[]{}, 48);
        LogUtils.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 51), logString);

        MMAdConfig adConfig = new MMAdConfig();
        // These are portrait defaults, and both branches below overwrite the width and height.
        adConfig.imageWidth = 1080;
        adConfig.imageHeight = 1920;
        adConfig.rewardCount = 5;
        adConfig.rewardName = Base64DecryptUtils.decrypt(new byte[]{}, 66);
        adConfig.userId = Base64DecryptUtils.decrypt(new byte[]{}, 111);

        // Only an exact match with SCREEN_ORIENTATION_LANDSCAPE counts as horizontal and gives
        // 1920 by 1080 for image and view. Any other value, for example
        // SCREEN_ORIENTATION_SENSOR_LANDSCAPE, falls into the vertical 1080 by 1920 branch.
        boolean isHorizontal = AdSplashView.getInstance().getOrientation() == android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        if (isHorizontal == true) {
            adConfig.videoOrientation = MMAdConfig.Orientation.ORIENTATION_HORIZONTAL;
            adConfig.imageHeight = 1080;
            adConfig.imageWidth = 1920;
            adConfig.viewWidth = 1920;
            adConfig.viewHeight = 1080;
        } else {
            adConfig.videoOrientation = MMAdConfig.Orientation.ORIENTATION_VERTICAL;
            adConfig.imageHeight = 1920;
            adConfig.imageWidth = 1080;
            adConfig.viewWidth = 1080;
            adConfig.viewHeight = 1920;
        }

        adConfig.setRewardVideoActivity(activity);
        mmAdRewardVideo.load(adConfig, new MMAdRewardVideo.RewardVideoAdListener() {
            @Override
            public void onRewardVideoAdLoadError(MMAdError mmAdError) {
                String logString = tag + HexDecryptUtils.decrypt(new byte[]{}, 208) + mmAdError.errorCode + Base64DecryptUtils.decrypt(new byte[]{}, 60) + mmAdError.externalErrorCode + Base64DecryptUtils.decrypt(new byte[]{}, 244) + mmAdError.errorMessage;
                LogUtils.logTrace(HexDecryptUtils.decrypt(new byte[]{}, 214), logString);
                // A failed load goes to onLoadError rather than onError, and nothing is stored in
                // the map.
                adInfo.onLoadError(
                        HexDecryptUtils.decrypt(new byte[]{}, 143),
                        "",
                        mmAdError.errorCode + "", Base64DecryptUtils.decrypt(new byte[]{}, 231) + mmAdError.externalErrorCode + Base64DecryptUtils.decrypt(new byte[]{}, 97) + mmAdError.errorMessage);
            }

            @Override
            public void onRewardVideoAdLoaded(MMRewardVideoAd mmRewardVideoAd) {
                String logString = tag + HexDecryptUtils.decrypt(new byte[]{}, 140);
                LogUtils.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 174), logString);
                // The ad is stored before onLoadSuccess and onAdReady run, so a showAd triggered
                // from those callbacks can find it.
                ads.put(adInfo.getId(), mmRewardVideoAd);
                adInfo.onLoadSuccess();
                adInfo.onAdReady();
            }
        });
    }

    /**
     * Returns true for any arguments, including none.
     */
    public boolean checkPermissions(String... args) {
        return true;
    }
}
