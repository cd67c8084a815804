package ad.manager.core.agent;

import ad.manager.impl.AdInfo;

// loads, shows and closes a network's reward videos
public abstract class RewardVideoAgent extends BaseAgent {

    public abstract void loadRewardVideo(AdInfo adInfo);

    public abstract void showRewardVideo(AdInfo adInfo);

    public abstract void closeRewardVideo(AdInfo adInfo);
}
