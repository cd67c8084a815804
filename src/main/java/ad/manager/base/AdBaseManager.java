/*
 * Abstract contract for an ad manager kept as a Singleton. Ad requests, progress, timeouts, checks
 * and closes arrive as JSON or ad strings. Activity and application lifecycle callbacks are handed
 * in. Loaded ads are attached to views, shown, reported and hidden by way of AdInfo records and
 * ViewTracker objects. The class holds no state and no code of its own, so any required order of
 * calls is set by each subclass.
 */
package ad.manager.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.View;

import ad.manager.impl.AdInfo;
import ad.manager.impl.ViewTracker;
import app.task.singleton.Singleton;
import app.video.overlay.AdContainer;

import java.util.List;

// the ad manager's contract: requests come in as JSON, the app's and activities' lifecycle is handed on
public abstract class AdBaseManager extends Singleton {

    public abstract void loadAd(String jsonStr);

    public abstract void onAdIgnored(String jsonStr);

    public abstract void onAdProgress(String jsonStr, int time);

    public abstract void onAdTimeout(String jsonStr);

    public abstract void activityOnCreate(Activity activity);

    public abstract void activityOnDestroy(Activity activity);

    public abstract void activityOnPause(Activity activity);

    public abstract void activityOnResume(Activity activity);

    /**
     * Receives the application and the context being attached, as in
     * Application.attachBaseContext, which Android runs before Application.onCreate.
     */
    public abstract void applicationAttachBaseContext(Application application, Context base);

    public abstract void applicationOnCreate(Application application);

    public abstract void loadAdConfig();

    public abstract void checkAd(String jsonStr);

    /**
     * Looks up the AdInfo record that matches a request given as JSON.
     */
    public abstract AdInfo getAdInfo(String jsonStr);

    public abstract int getAdPrice(int adId);

    public abstract boolean isEnabled();

    public abstract void attachView(View adView, String position);

    public abstract void attachViewForAd(View adView, String position, AdInfo adInfo);

    public abstract boolean handleAdResult(AdContainer response, ViewTracker adListener);

    public abstract boolean showLoadedAd(AdInfo loadedInfo, ViewTracker viewTracker);

    public abstract void closeAd(String adString);

    public abstract boolean isAdReady(AdInfo info);

    public abstract void reportAd(String adcId);

    public abstract void hideBanner();

    public abstract List<AdInfo> parseAdInfos(String loadString);

    public abstract void handleAdResponse(String jsonStr);
}
