package ad.manager.core.agent;

import ad.manager.impl.AdInfo;
import ad.manager.impl.ViewTracker;

// loads, shows and closes a network's banners
public abstract class BannerAgent extends BaseAgent {

    public abstract void loadBanner(AdInfo adInfo);

    public abstract void showBanner(AdInfo adInfo, ViewTracker viewTracker);

    public abstract void closeBanner(AdInfo adInfo);
}
