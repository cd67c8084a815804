package ad.splash;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.ex.dcdzz.mig.R;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdImage;
import com.xiaomi.ad.mediation.feedad.MMAdFeed;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

import app.asset.loader.LogUtils;
import ads.sdk.core.AdSdkManager;
import ad.manager.impl.AdInfo;
import app.video.overlay.AdView;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告加载回调
 */
public class FeedAdManager$FeedAdLoadListener implements MMAdFeed.FeedAdListener {
    public final FeedAdManager feedAdManager;
    public final AdInfo adInfo;
    public final Activity activity;

    public FeedAdManager$FeedAdLoadListener(FeedAdManager feedAdManager, AdInfo adInfo, Activity activity) {
        this.feedAdManager = feedAdManager;
        this.adInfo = adInfo;
        this.activity = activity;
    }

    @Override
    public void onFeedAdLoadError(MMAdError mmAdError) {
        String msg = Base64DecryptUtils.decrypt(new byte[]{}, 173) + mmAdError.errorCode +
                HexDecryptUtils.decrypt(new byte[]{}, 209) + mmAdError.externalErrorCode +
                HexDecryptUtils.decrypt(new byte[]{}, 197) +
                mmAdError.errorMessage;
        LogUtils.logTrace(HexDecryptUtils.decrypt(new byte[]{}, 138), msg);

        adInfo.reportFailure(HexDecryptUtils.decrypt(new byte[]{}, 193), "",
                mmAdError.errorCode + HexDecryptUtils.decrypt(new byte[]{}, 60) + mmAdError.externalErrorCode,
                Base64DecryptUtils.decrypt(new byte[]{}, 199) + mmAdError.errorMessage);
    }

    @Override
    public void onFeedAdLoaded(List<MMFeedAd> list) {
        adInfo.onLoadStart();
        if (list != null && list.size() > 0 && list.get(0) != null) {
            MMFeedAd mmFeedAd = list.get(0);
            AdView adView = new AdView(AdSdkManager.getInstance().getApplication(), adInfo);
            adView.setTag(mmFeedAd);
            if (mmFeedAd.getAdLogo() != null) {
                adView.setCoverBitmap(mmFeedAd.getAdLogo());
            } else {
                adView.setCoverBitmap(((BitmapDrawable) activity.getResources().getDrawable(R.drawable.mi_adlogo)).getBitmap()); // 设置广告标识
            }
            String ctaText = mmFeedAd.getCTAText();
            String msg = Base64DecryptUtils.decrypt(new byte[]{}, 190) + ctaText + HexDecryptUtils.decrypt(new byte[]{}, 216) + mmFeedAd.getBrand();
            LogUtils.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 63), msg);
            adView.setAdName(mmFeedAd.getCTAText());
            adView.setSubtitle(mmFeedAd.getTitle());
            adView.setTitle(mmFeedAd.getDescription());
            if (TextUtils.isEmpty(adView.getAdName())) {
                adView.setTitle(mmFeedAd.getTitle());
            }
            if (mmFeedAd.getIcon() != null) {
                adView.setUrl(mmFeedAd.getIcon().getUrl());
            }
            adView.setDescription(HexDecryptUtils.decrypt(new byte[]{}, 168));
            List<String> tags = new ArrayList<>();
            for (MMAdImage image : mmFeedAd.getImageList()) {
                tags.add(image.getUrl());
            }
            adView.addTags(tags);
            adInfo.setDestroyCallback(new FeedAdManager$FeedAdLoadListener$DestroyAdCallback(this));
            adView.setLayoutListener(new FeedAdManager$FeedAdLoadListener$NativeViewRegisterCallback(this, adView));
            adView.setGroupListener(new FeedAdManager$FeedAdLoadListener$ViewRegisterCallback(this, adView));
            View video = mmFeedAd.getVideoView(activity);
            if (video != null) {
                adView.setMediaView(video);
            } else if (adView.getImage() == null
                    && adView.getTags().size() == 0 && TextUtils.isEmpty(adView.getUrl())) {
                LogUtils.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 239), Base64DecryptUtils.decrypt(new byte[]{}, 120));
                adInfo.reportFailure(Base64DecryptUtils.decrypt(new byte[]{}, 71),
                        Base64DecryptUtils.decrypt(new byte[]{}, 145),
                        HexDecryptUtils.decrypt(new byte[]{}, 134),
                        HexDecryptUtils.decrypt(new byte[]{}, 149));
                return;
            }
            FeedAdManager.getFeedAds(feedAdManager).put(adInfo.getId(), adView);
            adInfo.setAdView(adView);
        } else {
            LogUtils.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 235), HexDecryptUtils.decrypt(new byte[]{}, 174));
            adInfo.onLoadFailed("", Base64DecryptUtils.decrypt(new byte[]{}, 189));
        }
    }
}
