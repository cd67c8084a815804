package ad.manager.core.agent;

import ad.manager.impl.AdInfo;

import java.util.HashMap;

// the base of an adapter's per-type workers: the ads it has loaded, by the request's key
public abstract class BaseAgent {

    public final HashMap<String, AdInfo> ads = new HashMap<>();

    public void removeAd(String adKey) {
        AdInfo adInfo = ads.remove(adKey);
        if (adInfo != null) {
            adInfo.release();
        }
    }
}
