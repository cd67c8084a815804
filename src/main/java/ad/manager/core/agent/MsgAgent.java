package ad.manager.core.agent;

import ad.manager.impl.AdInfo;

// loads a network's native ads (feed, icon, draw, message and express)
public abstract class MsgAgent extends BaseAgent {

    public abstract void loadFeedAd(AdInfo adInfo);

    public abstract void loadIconAd(AdInfo adInfo);

    public abstract void loadDrawAd(AdInfo adInfo);

    public abstract void loadMsgAd(AdInfo adInfo);

    public abstract void loadExpressAd(AdInfo adInfo);
}
