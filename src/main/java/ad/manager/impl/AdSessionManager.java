/*
 * Keeps the latest request for each ad position in sessions and drives requests through
 * CardManager's getInstance4 instance. showAd either loads a new request that carries the show
 * flag, or flags or shows an existing one. AdInfo's state changes call back into the notify
 * methods, which show flagged requests once loaded, pass events to the registered Impl listeners
 * and drop finished or failed requests from sessions. Positions and their parameters come from
 * AdCallbackRegistry, and shutdown reloads ended positions and shows the automatic ones.
 */
package ad.manager.impl;

import android.app.Activity;

import com.adconfig.AdCallbackRegistry;

import ads.sdk.core.AdSdkManager;
import app.video.overlay.AdContainer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Shows and closes ads by position: each position of the ad config gets a request (an AdInfo) that the ad manager
 * loads through the position's adapter; a request asked to show is shown once it has loaded. Each request's life
 * cycle goes on to the listeners (Impl) and the splash callbacks (AdCallback).
 */
public class AdSessionManager {

    // set on a request that is to be shown once it has loaded
    public static final String KEY_SHOW = "show";

    private static AdSessionManager instance;

    /**
     * Maps a position name to its latest request; entries are removed only while they still hold
     * the same record, so an older request's end leaves a newer one in place.
     */
    public final ConcurrentHashMap<String, AdInfo> sessions = new ConcurrentHashMap<>();
    public final List<Impl> listeners = new ArrayList<>();
    public final List<AdCallback> callbacks = new ArrayList<>();
    public String keyword;

    public interface Impl {
        void onAdCompleted(AdInfo adInfo);

        void onAdStepped(AdInfo adInfo, int step);

        void onAdShow(AdInfo adInfo, AdEventType eventType, AdRecord adRecord);

        void onAdReady(AdInfo adInfo);
    }

    public interface AdCallback {
        void onAdLoaded();

        void onAdShow();

        void onAdProgress(int progress);

        void onAdClosed();
    }

    public static synchronized AdSessionManager getSharedInstance() {
        if (instance == null) {
            instance = new AdSessionManager();
        }
        return instance;
    }

    public static AdSessionManager getInstance() {
        return getSharedInstance();
    }

    public void registerListener(Impl listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    public void registerCallback(AdCallback callback) {
        synchronized (callbacks) {
            callbacks.add(callback);
        }
    }

    public AdInfo findAd(String position) {
        return position == null ? null : sessions.get(position);
    }

    public Activity findTopActivity() {
        return AdSdkManager.getInstance().getCurrentActivity();
    }

    public void trackKeyword(String keyword) {
        this.keyword = keyword;
    }

    public boolean showAd(String position) {
        return showAdInternal(position, 0, 0, 0, 0);
    }

    public boolean showAd(String position, int adType, int location, int extra) {
        return showAdInternal(position, location, 0, 0, 0);
    }

    public boolean showAdAt(String position, int location, int needHide, int pave) {
        return showAdInternal(position, location, needHide, 0, 0);
    }

    /**
     * All extras are stored as strings, so location 2 becomes "2"; every public overload passes a
     * width and height of 0.
     */
    public boolean showAdInternal(String position, int location, int needHide, int width, int height) {
        HashMap<String, String> extras = new HashMap<>();
        extras.put(AdInfo.KEY_LOCATION, "" + location);
        extras.put("needHide", "" + needHide);
        extras.put("width", "" + width);
        extras.put("height", "" + height);
        AdInfo adInfo = findAd(position);
        extras.put(KEY_SHOW, "1");
        // A loading or cached request is reused rather than starting a second load for the same
        // position.
        if (adInfo != null && (adInfo.isCached() || adInfo.getState() == AdInfo.STATE_LOADING)) {
            adInfo.applyParams(extras);
            // A loading request returns true now and is shown later from notifyAdLoaded, because
            // the show flag was just merged into its params; a cached request is shown at once.
            return adInfo.getState() == AdInfo.STATE_LOADING || CardManager.getInstance4().showLoadedAd(adInfo, null);
        }
        adInfo = loadAd(position, extras);
        // False when the config has no such position, the manager returned no record, or the load
        // already failed during the call.
        return adInfo != null && adInfo.getState() != AdInfo.STATE_FAILED;
    }

    // a new request for the position (with the given extras), handed to the ad manager; null when the config has no
    // such position
    public AdInfo loadAd(String position, HashMap<String, String> extras) {
        HashMap<String, String> params = AdCallbackRegistry.getPosition(position);
        if (params == null) {
            return null;
        }
        AdInfo request = new AdInfo(params);
        // Extras are applied after the config's params, so they override keys with the same name;
        // null extras change nothing.
        request.applyParams(extras);
        request.putExtra(AdInfo.KEY_ID, "" + AdInfo.newId());
        CardManager manager = CardManager.getInstance4();
        manager.loadAd(request.toJson());
        // The session stores the manager's own record for this id, not the local request, so state
        // changes made on the manager's record are the ones seen here; with no record found,
        // nothing is stored and null is returned.
        AdInfo adInfo = manager.getAdInfoById(request.getId());
        if (adInfo != null) {
            sessions.put(position, adInfo);
        }
        return adInfo;
    }

    public boolean isAdValid(String position) {
        AdInfo adInfo = findAd(position);
        return adInfo != null && adInfo.isCached() && !AdCallbackRegistry.isAdBlocked(position);
    }

    public void closeAd(String position) {
        AdInfo adInfo = findAd(position);
        if (adInfo != null) {
            CardManager.getInstance4().closeAdInfo(adInfo);
        }
    }

    public void closeMessageAd(AdInfo adInfo) {
        if (adInfo != null) {
            CardManager.getInstance4().closeAdInfo(adInfo);
        }
    }

    public boolean showAdFromRequest(AdContainer container, String taskId) {
        if (container == null || container.getController() == null) {
            return false;
        }
        container.getController().putExtra("taskId", taskId);
        CardManager manager = CardManager.getInstance4();
        return manager.handleAdResult(container, manager.createAdListener(container.getController()));
    }

    // loads the config's positions that have no live request and shows the positions opened by themselves
    public void shutdown() {
        List<String> positions;
        synchronized (AdCallbackRegistry.class) {
            positions = new ArrayList<>(AdCallbackRegistry.positions.keySet());
        }
        for (String position : positions) {
            AdInfo adInfo = findAd(position);
            // Closed, expired and failed requests (state 5 and above) are replaced by a fresh load
            // without the show flag.
            if (adInfo == null || adInfo.getState() >= AdInfo.STATE_CLOSED) {
                adInfo = loadAd(position, null);
            }
            // Automatic positions are shown unless already shown, and showAd reuses a request that
            // is loading or cached.
            if (adInfo != null && AdCallbackRegistry.autoPositions.contains(position)
                    && adInfo.getState() != AdInfo.STATE_SHOWN) {
                showAd(position);
            }
        }
        CardManager.getInstance4().cleanExpiredAds();
    }

    public void onAppForeground() {
        shutdown();
    }

    public List<Impl> listeners() {
        synchronized (listeners) {
            // Returns a copy so that a listener can register others while being notified without
            // disturbing the loop.
            return new ArrayList<>(listeners);
        }
    }

    public AdRecord record(AdInfo adInfo) {
        return new AdRecord(adInfo.getAdId(), adInfo.getName(), adInfo.getAdapterName(), adInfo.getAdType());
    }

    public void notifyAdLoaded(AdInfo adInfo) {
        if ("1".equals(adInfo.getParamMap().get(KEY_SHOW))) {
            CardManager.getInstance4().showLoadedAd(adInfo, null);
        }
    }

    public void notifyAdReady(AdInfo adInfo) {
        for (Impl listener : listeners()) {
            listener.onAdReady(adInfo);
        }
    }

    public void notifyAdCompleted(AdInfo adInfo) {
        for (Impl listener : listeners()) {
            listener.onAdCompleted(adInfo);
        }
    }

    public void notifyAdShown(AdInfo adInfo) {
        for (Impl listener : listeners()) {
            listener.onAdShow(adInfo, AdEventType.SUCCESS, record(adInfo));
        }
    }

    // a request that was only loaded fails without a word to the game
    public void notifyAdFailed(AdInfo adInfo) {
        // The two-argument remove acts only if the position still maps to this record.
        sessions.remove(adInfo.getName(), adInfo);
        // A failure stays silent only when the request was never asked to show, meaning there is
        // no show flag and showCount is 0.
        if (!"1".equals(adInfo.getParamMap().get(KEY_SHOW)) && adInfo.getShowCount() == 0) {
            return;
        }
        for (Impl listener : listeners()) {
            listener.onAdShow(adInfo, AdEventType.FAIL, record(adInfo));
        }
    }

    public void notifyAdStepped(AdInfo adInfo, int step) {
        if (step == AdInfo.STEP_FINISHED) {
            // A finished request leaves sessions, so the next showAd or shutdown starts a new load
            // for that position.
            sessions.remove(adInfo.getName(), adInfo);
        }
        for (Impl listener : listeners()) {
            listener.onAdStepped(adInfo, step);
        }
    }
}
