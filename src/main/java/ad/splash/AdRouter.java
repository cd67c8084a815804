/*
 * Forwards ad requests for an AdInfo to the SplashAd2 singleton, either loading it alone or with a
 * ViewTracker container. Closing releases the ad, or marks it closed and passes its keyword to the
 * shared AdSessionManager.
 */
package ad.splash;

import ad.manager.impl.AdInfo;
import ad.manager.impl.AdSessionManager;
import ad.manager.impl.ViewTracker;

/**
 * 小米广告操作转发类
 * 将广告的展示与析构请求转发给对应的处理对象
 */
public class AdRouter {

public boolean hasPermissions(String... permissions){
    return true;
}
// ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~展示
    public void showAd(AdInfo adInfo){
        SplashAd2.getInstance().loadSimple(adInfo);
    }

    public void loadAd(AdInfo adInfo, ViewTracker viewTracker){
        SplashAd2.getInstance().loadWithContainer(adInfo, viewTracker);
    }

//~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~析构

    public void destroyAd(AdInfo adInfo) {
        SplashAd2.getInstance().onAttach(adInfo);
    }

    public void releaseAd(AdInfo adContext) {
        adContext.release();
    }

    public void reportAdClosed(AdInfo adContext) {
        // A null context is ignored, so nothing is marked or tracked.
        if (adContext != null) {
            adContext.markClosed();
            AdSessionManager.getSharedInstance().trackKeyword(adContext.getKeyword());
        }
    }

}
