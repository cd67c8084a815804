/*
 * Abstract per-network splash worker that loads splash ads, shows them through a ViewTracker and
 * closes them, keeping a reference to an InitAgent and taking channel and version data in
 * openSplash.
 */
package ad.manager.core.agent;

import ad.manager.impl.AdInfo;
import ad.manager.impl.ViewTracker;

// loads, shows and closes a network's splash ads
public abstract class SplashAgent extends BaseAgent {

    public InitAgent initAgent;

    public abstract void loadSplash(AdInfo adInfo);

    public abstract void openSplash(String channel, String packageName, String versionName, String versionCode);

    public abstract void showSplash(AdInfo adInfo, ViewTracker viewTracker);

    public abstract void closeSplash();
}
