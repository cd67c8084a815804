/*
 * Routes ad requests to per-format agents chosen by the ad's type string: an init agent, a splash
 * agent, an interstitial agent, a reward-video agent, a banner agent and a message agent that also
 * serves feed, icon, draw and express loads. loadAD holds a request back with delayed main-thread
 * reposts until initialization and any one-time delay allow it, then dispatchAd picks the loader.
 * clearTimeOutAd, closeAD and openAD follow the same pattern: map the type to an index, call the
 * matching agent if it is non-null, and report unknown types through the ad's onError. The agent
 * fields and the delay counter are the shared state that every routing method reads.
 */
package ad.manager.core.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import ad.manager.impl.AdInfo;
import ad.manager.impl.AdParams;
import ad.manager.impl.ViewTracker;
import app.video.overlay.AdView;
import app.asset.loader.LogUtils;
import app.asset.loader.MainThread;

/**
 * Concrete subclasses must supply getName and checkAD; every other member has a default that
 * subclasses may keep or override.
 */
public abstract class AdAdapter {

    /**
     * Set during field initialization, so an overriding getLogTag runs before the subclass
     * constructor and its fields are assigned; an override must not depend on subclass instance
     * state.
     */
    public String TAG = getLogTag();
    /**
     * Each agent field is null until assigned, and a null agent makes the routing methods skip its
     * ad types. A null init agent is treated by loadAD and loadAdSource as if initialization were
     * already done.
     */
    public ad.manager.core.agent.InitAgent baseInitAgent;
    public ad.manager.core.agent.IntersitialAgent baseIntersitialAgent;
    public ad.manager.core.agent.SplashAgent baseSplashAgent;
    public ad.manager.core.agent.RewardVideoAgent baseRewardVideoAgent;
    public ad.manager.core.agent.MsgAgent baseMsgAgent;
    public ad.manager.core.agent.BannerAgent baseBannerAgent;
    /**
     * Delay in seconds applied to the next load that passes the initialization check. loadAD
     * resets it to zero once it schedules that wait, so it is consumed only once.
     */
    private int delayLoadAdTime = 0;

    public AdAdapter() {
    }
    public String getLogTag() {
        return AdAdapter.class.getSimpleName();
    }
    /**
     * Called again from its own delayed Runnable, so one request can pass through several reposts
     * before dispatchAd runs; the AdInfo passed in is kept unchanged across those retries.
     */
    public void loadAD(final AdInfo adInfo) {
        LogUtils.logDebug(this.TAG, Base64DecryptUtils.decrypt(new byte[]{}, 97) + adInfo.getAdType());
        String adType = adInfo.getAdType();
        // Because && binds tighter than ||, the request is deferred when an init agent exists but
        // is not initialized, or whenever a delay is pending, even if no init agent is set.
        if (this.baseInitAgent != null && !this.baseInitAgent.initialized || delayLoadAdTime != 0) {
            LogUtils.logDebug(this.TAG,  "" + adInfo.getAdId() + Base64DecryptUtils.decrypt(new byte[]{}, 125) + adInfo.getAdType());
            // Retry after 2 s while the SDK is not initialized, otherwise after the configured delay
            long t = this.baseInitAgent == null || this.baseInitAgent.initialized ? delayLoadAdTime * 1000 : 1000 * 2;
            // The delay is cleared only once initialization is no longer blocking. Example: with
            // delay 3 and init pending, retries run every 2000 ms with the delay kept; the first
            // retry after init waits 3000 ms and resets it, and the next call dispatches.
            if (this.baseInitAgent == null || this.baseInitAgent.initialized) {
                delayLoadAdTime = 0;
            }
            // The Runnable captures this adapter and the AdInfo. A request stuck behind an init
            // agent that never initializes keeps reposting every 2 seconds.
            MainThread.postDelayed2(new Runnable() {
                public void run() {
                    AdAdapter.this.loadAD(adInfo);
                }
            }, t);
        } else {
            this.dispatchAd(adType, adInfo);
        }
    }
    // Routes a load request to the agent that handles the ad type
    private void dispatchAd(String adType, AdInfo adInfo) {
        byte typeIndex = -1;
        // Switching on hashCode narrows the choice quickly, and each case then checks equals
        // before setting the index. A different string with the same hash therefore keeps index -1
        // and falls to the error branch.
        switch(adType.hashCode()) {
            case -1643404568:
                if (adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 8))) {
                    typeIndex = 0;
                }
                break;
            case -1396342996:
                if (adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 58))) {
                    typeIndex = 1;
                }
                break;
            case -985760068:
                if (adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 12))) {
                    typeIndex = 2;
                }
                break;
            case -895866265:
                if (adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 237))) {
                    typeIndex = 3;
                }
                break;
            case 108417:
                if (adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 73))) {
                    typeIndex = 4;
                }
                break;
            case 3091780:
                if (adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 37))) {
                    typeIndex = 5;
                }
                break;
            case 3226745:
                if (adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 43))) {
                    typeIndex = 6;
                }
                break;
            case 112202875:
                if (adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 214))) {
                    typeIndex = 7;
                }
                break;
            case 115328330:
                if (adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 188))) {
                    typeIndex = 8;
                }
                break;
            case 433879839:
                if (adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 149))) {
                    typeIndex = 9;
                }
                break;
            case 797318756:
                if (adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 99))) {
                    typeIndex = 10;
                }
        }

        // An index with an agent that is null is dropped without any callback. Only an index left
        // at -1 reaches onError.
        switch(typeIndex) {
            case 0:
                if (this.baseMsgAgent != null) {
                    this.baseMsgAgent.loadFeedAd(adInfo);
                }
                break;
            case 1:
                if (this.baseBannerAgent != null) {
                    this.baseBannerAgent.loadBanner(adInfo);
                }
                break;
            case 2:
                if (this.baseIntersitialAgent != null) {
                    this.baseIntersitialAgent.loadInterstitial(adInfo);
                }
                break;
            case 3:
                if (this.baseSplashAgent != null) {
                    this.baseSplashAgent.loadSplash(adInfo);
                }
                break;
            case 4:
                if (this.baseMsgAgent != null) {
                    this.baseMsgAgent.loadIconAd(adInfo);
                }
                break;
            case 5:
                if (this.baseMsgAgent != null) {
                    this.baseMsgAgent.loadDrawAd(adInfo);
                }
                break;
            case 6:
            // Two distinct type strings map to the same message-ad loader.
            case 10:
                if (this.baseMsgAgent != null) {
                    this.baseMsgAgent.loadMsgAd(adInfo);
                }
                break;
            case 7:
                if (this.baseRewardVideoAgent != null) {
                    this.baseRewardVideoAgent.loadRewardVideo(adInfo);
                }
                break;
            case 8:
                if (this.baseMsgAgent != null) {
                    this.baseMsgAgent.loadExpressAd(adInfo);
                }
                break;
            case 9:
                if (this.baseIntersitialAgent != null) {
                    this.baseIntersitialAgent.loadAlternateInterstitial(adInfo);
                }
                break;
            default:
                adInfo.onError("", Base64DecryptUtils.decrypt(new byte[]{}, 61));
        }

    }
    /**
     * No-op by default; loading and showing in one step is left to subclasses.
     */
    public void loadAndShowAD(AdInfo adInfo) {
    }
    /**
     * Starts initialization only when an init agent exists and is not yet initialized, so repeated
     * calls do not re-run init. The listener passed in adds no behaviour of its own.
     */
    public void loadAdSource(AdParams pl) {
        if (this.baseInitAgent != null && !this.baseInitAgent.initialized) {
            this.baseInitAgent.init(pl, new ad.manager.core.agent.InitAgent.InitListener() {
            });
        }
    }
    /**
     * Returns true by default with no work done.
     */
    public boolean init(Activity context) {
        return true;
    }
    public void applicationAttachBaseContext(Application application, Context context) {
    }
    public void applicationOnCreate(Application application) {
    }
    /**
     * Takes the ad out of the owning agent by its key, not by its AdInfo. Unlike dispatchAd, this
     * only has to find the agent, so many types share one target through the BaseAgent type.
     */
    public void clearTimeOutAd(AdInfo adInfo) {
        LogUtils.logDebug(this.TAG, Base64DecryptUtils.decrypt(new byte[]{}, 238) + adInfo.getAdType());
        String adType = adInfo.getAdType();
        // Uses its own hash table, which covers more types than dispatchAd, because timeouts can
        // be cleared for types that the other switches here do not list.
        byte typeIndex = -1;
        switch(adType.hashCode()) {
            case -2143881299:
                if (adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 82))) {
                    typeIndex = 0;
                }
                break;
            case -1733298371:
                if (adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 58))) {
                    typeIndex = 1;
                }
                break;
            case -1396342996:
                if (adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 68))) {
                    typeIndex = 2;
                }
                break;
            case -985760068:
                if (adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 218))) {
                    typeIndex = 3;
                }
                break;
            case -895866265:
                if (adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 99))) {
                    typeIndex = 4;
                }
                break;
            case 108417:
                if (adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 241))) {
                    typeIndex = 5;
                }
                break;
            case 3091780:
                if (adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 137))) {
                    typeIndex = 6;
                }
                break;
            case 3226745:
                if (adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 44))) {
                    typeIndex = 7;
                }
                break;
            case 112202875:
                if (adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 85))) {
                    typeIndex = 8;
                }
                break;
            case 115328330:
                if (adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 208))) {
                    typeIndex = 9;
                }
                break;
            case 433879839:
                if (adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 249))) {
                    typeIndex = 10;
                }
                break;
            case 797318756:
                if (adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 113))) {
                    typeIndex = 11;
                }
                break;
            case 2027751386:
                if (adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 129))) {
                    typeIndex = 12;
                }
        }

        ad.manager.core.agent.BaseAgent agent;
        // Message, feed, icon, draw and express style indices all resolve to the message agent. An
        // unknown type reports through onError and returns before any agent is touched.
        switch(typeIndex) {
            case 0:
            case 1:
            case 5:
            case 6:
            case 7:
            case 9:
            case 11:
            case 12:
                agent = this.baseMsgAgent;
                break;
            case 2:
                agent = this.baseBannerAgent;
                break;
            case 3:
            case 10:
                agent = this.baseIntersitialAgent;
                break;
            case 4:
                agent = this.baseSplashAgent;
                break;
            case 8:
                agent = this.baseRewardVideoAgent;
                break;
            default:
                adInfo.onError("", Base64DecryptUtils.decrypt(new byte[]{}, 138));
                return;
        }
        // A recognized type with an unassigned agent returns without reporting an error.
        if (agent == null) {
            return;
        }
        agent.removeAd(adInfo.getAdKey());
    }
    /**
     * The init agent is passed to the splash agent before openSplash so the splash path can see
     * the current initialization state. Without a splash agent the request is only logged.
     */
    public void openSplash(String channel, String packagename, String versionname, String versioncode) {
        if (this.baseSplashAgent != null) {
            this.baseSplashAgent.initAgent = this.baseInitAgent;
            this.baseSplashAgent.openSplash(channel, packagename, versionname, versioncode);
        } else {
            LogUtils.logInfo(this.TAG, Base64DecryptUtils.decrypt(new byte[]{}, 48));
        }

    }
    /**
     * Covers only five types. Any other type, including ones that dispatchAd can load, reaches
     * onError here.
     */
    public void closeAD(AdInfo adInfo) {
        LogUtils.logDebug(this.TAG, HexDecryptUtils.decrypt(new byte[]{}, 216) + adInfo.getAdType());
        String adType = adInfo.getAdType();
        byte typeIndex = -1;
        switch(adType.hashCode()) {
            case -1396342996:
                if (adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 129))) {
                    typeIndex = 0;
                }
                break;
            case -985760068:
                if (adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 71))) {
                    typeIndex = 1;
                }
                break;
            case -895866265:
                if (adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 42))) {
                    typeIndex = 2;
                }
                break;
            case 112202875:
                if (adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 237))) {
                    typeIndex = 3;
                }
                break;
            case 433879839:
                if (adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 168))) {
                    typeIndex = 4;
                }
        }

        switch(typeIndex) {
            case 0:
                if (this.baseBannerAgent != null) {
                    this.baseBannerAgent.closeBanner(adInfo);
                }
                break;
            case 1:
                if (this.baseIntersitialAgent != null) {
                    this.baseIntersitialAgent.closeInterstitial(adInfo);
                }
                break;
            case 2:
                if (this.baseSplashAgent != null) {
                    // The splash close call takes no AdInfo, so it closes whatever splash the
                    // agent currently holds.
                    this.baseSplashAgent.closeSplash();
                }
                break;
            case 3:
                if (this.baseRewardVideoAgent != null) {
                    this.baseRewardVideoAgent.closeRewardVideo(adInfo);
                }
                break;
            case 4:
                if (this.baseIntersitialAgent != null) {
                    this.baseIntersitialAgent.closeAlternateInterstitial(adInfo);
                }
                break;
            default:
                adInfo.onError("", Base64DecryptUtils.decrypt(new byte[]{}, 151));
        }

    }
    /**
     * The ViewTracker is forwarded only to the banner and splash agents. Interstitial and
     * reward-video shows receive just the AdInfo.
     */
    public void openAD(AdInfo adInfo, ViewTracker adListener) {
        LogUtils.logDebug(this.TAG, Base64DecryptUtils.decrypt(new byte[]{}, 71) + adInfo.getAdType());
        String adType = adInfo.getAdType();
        byte typeIndex = -1;
        switch(adType.hashCode()) {
            case -1643404568:
                if (adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 217))) {
                    typeIndex = 0;
                }
                break;
            case -1396342996:
                if (adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 79))) {
                    typeIndex = 1;
                }
                break;
            case -985760068:
                if (adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 215))) {
                    typeIndex = 2;
                }
                break;
            case -895866265:
                if (adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 73))) {
                    typeIndex = 3;
                }
                break;
            case 112202875:
                if (adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 129))) {
                    typeIndex = 4;
                }
                break;
            case 433879839:
                if (adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 93))) {
                    typeIndex = 5;
                }
        }

        switch(typeIndex) {
            // This type is recognized, so it gets no error, but no agent is called for it.
            case 0:
                break;
            case 1:
                if (this.baseBannerAgent != null) {
                    this.baseBannerAgent.showBanner(adInfo, adListener);
                }
                break;
            case 2:
                if (this.baseIntersitialAgent != null) {
                    this.baseIntersitialAgent.showInterstitial(adInfo);
                }
                break;
            case 3:
                if (this.baseSplashAgent != null) {
                    this.baseSplashAgent.showSplash(adInfo, adListener);
                }
                break;
            case 4:
                if (this.baseRewardVideoAgent != null) {
                    this.baseRewardVideoAgent.showRewardVideo(adInfo);
                }
                break;
            case 5:
                if (this.baseIntersitialAgent != null) {
                    this.baseIntersitialAgent.showAlternateInterstitial(adInfo);
                }
                break;
            default:
                adInfo.onError("", HexDecryptUtils.decrypt(new byte[]{}, 181));
        }

    }
    /**
     * Returns null by default, so callers must handle a null view unless a subclass overrides
     * this.
     */
    public AdView getNativeAd(AdInfo adInfo) {
        return null;
    }
    public void onResume() {
    }
    public void onPause() {
    }
    public void onDestroy() {
    }
    /**
     * Returns false by default; the base class takes no action on back presses.
     */
    public boolean onBackPressed() {
        return false;
    }
    /**
     * Value is in seconds and applies once: the next load after initialization waits this long,
     * then loadAD resets it to zero.
     */
    public void setDelayLoadAdTime(int delayLoadAdTime) {
        this.delayLoadAdTime = delayLoadAdTime;
    }
    public int getDelayLoadAdTime() {
        return this.delayLoadAdTime;
    }
    /**
     * Each concrete adapter must supply a name.
     */
    public abstract String getName();
    /**
     * Each concrete adapter must implement checkAD for the given ad.
     */
    public abstract void checkAD(AdInfo adInfo);
}
