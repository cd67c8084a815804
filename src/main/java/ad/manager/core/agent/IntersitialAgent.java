/*
 * Abstract per-network worker for interstitial ads, with separate load, show and close calls for a
 * primary and an alternate ad, keeping BaseAgent's map of ads by key.
 */
package ad.manager.core.agent;

import ad.manager.impl.AdInfo;

// loads, shows and closes a network's interstitial ads
public abstract class IntersitialAgent extends BaseAgent {

    public abstract void loadInterstitial(AdInfo adInfo);

    public abstract void loadAlternateInterstitial(AdInfo adInfo);

    public abstract void showInterstitial(AdInfo adInfo);

    public abstract void showAlternateInterstitial(AdInfo adInfo);

    public abstract void closeInterstitial(AdInfo adInfo);

    public abstract void closeAlternateInterstitial(AdInfo adInfo);
}
