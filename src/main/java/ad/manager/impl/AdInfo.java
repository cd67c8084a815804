/*
 * Holds one ad request as a map of string parameters plus a state that normally runs NONE, LOADING
 * (set by prepare), LOADED, READY, SHOWN, and ends in CLOSED, EXPIRED or FAILED. Most of the many
 * network-callback aliases reduce to onLoaded, markShown, onClicked, onReward, markClosed or
 * setError. Those methods update the state and forward to AdSessionManager's shared instance, and
 * for loads and errors also to the optional SdkListener. Typed getters read the map and fall back
 * to an empty string or 0 when a key is missing or unparsable. release detaches the listener and
 * runs the destroy callback once.
 */
package ad.manager.impl;

import android.text.TextUtils;

import ads.sdk.core.DeviceInfo;
import app.asset.loader.LogUtils;
import app.asset.loader.PrefUtils;
import app.video.overlay.AdContainer;
import app.video.overlay.AdView;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * One ad request and its state: the ad position it was made for, the adapter and the network's ad type and id, its
 * parameters, and its life cycle (loaded, ready, shown, closed, failed), which it reports to the listener given by the
 * ad manager and to AdSessionManager's listeners.
 */
public class AdInfo {

    /**
     * The numeric order matters: onLoaded checks the range 2 to 4, and AdSessionManager treats 5
     * and above as ended.
     */
    public static final int STATE_NONE = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_LOADED = 2;
    public static final int STATE_READY = 3;
    public static final int STATE_SHOWN = 4;
    public static final int STATE_CLOSED = 5;
    public static final int STATE_EXPIRED = 6;
    public static final int STATE_FAILED = 7;
    /**
     * The step that AdSessionManager treats as a request's end; it equals STATE_CLOSED, 5.
     */
    public static final int STEP_FINISHED = STATE_CLOSED;

    // keys of the request's parameters
    public static final String KEY_ID = "id";
    public static final String KEY_NAME = "name";
    public static final String KEY_TYPE = "type";
    public static final String KEY_STATUS = "status";
    public static final String KEY_ADAPTER = "adapter";
    public static final String KEY_AD_TYPE = "adType";
    public static final String KEY_AD_ID = "adId";
    public static final String KEY_LOCATION = "location";

    /**
     * Shared by all instances through newId, starting at 1.
     */
    private static int nextId = 1;

    /**
     * Every parameter is stored as a string, numbers included; the getters parse on each read.
     */
    public HashMap<String, String> params = new HashMap<>();
    public int state = STATE_NONE;
    public int stateCode;
    /**
     * Raised by prepareOpen; a nonzero count makes AdSessionManager report a failure to listeners
     * even without the show flag.
     */
    public int showCount;
    /**
     * Set when the object is created, in milliseconds since the epoch, not when the ad loads.
     */
    public long timestamp = System.currentTimeMillis();
    public String errorCode;
    public String errorMsg;
    public SdkListener listener;
    /**
     * Maps an event name to its label; a second trackEvent for the same name replaces the label
     * before flushEvents runs.
     */
    public final HashMap<String, String> pendingEvents = new HashMap<>();

    public interface SdkListener {
        void onLoaded(AdContainer adResponse);

        void onError(String code, String msg);
    }

    public AdInfo() {
    }

    public AdInfo(HashMap<String, String> map) {
        applyParams(map);
    }

    /**
     * Synchronized so that concurrent callers get distinct ids: 1, 2, 3 and so on.
     */
    public static synchronized int newId() {
        return nextId++;
    }

    /**
     * Merges the parsed map into params without clearing older keys, and returns true only when
     * the id parses to zero or more, so a string with no id, or with id "abc", gives false.
     */
    public boolean parse(String json) {
        params.putAll(PrefUtils.parseStringMap(json));
        return getId() >= 0;
    }

    public String toJson() {
        return new JSONObject(params).toString();
    }

    public String get(String key) {
        String value = params.get(key);
        return value == null ? "" : value;
    }

    /**
     * A missing id makes parseInt receive null and throw NumberFormatException, so both a missing
     * and a non-numeric id give -1.
     */
    public int getId() {
        try {
            return Integer.parseInt(params.get(KEY_ID));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    // the ad position's name
    public String getName() {
        return get(KEY_NAME);
    }

    public String getKey() {
        return getName();
    }

    public String getType() {
        return get(KEY_TYPE);
    }

    public String getStatus() {
        return get(KEY_STATUS);
    }

    public String getAdapterName() {
        return get(KEY_ADAPTER);
    }

    public String getAdType() {
        return get(KEY_AD_TYPE);
    }

    public String getAdId() {
        return get(KEY_AD_ID);
    }

    /**
     * Joins name and id with an underscore: name "banner" and id 3 give "banner_3", and a request
     * with no id ends in "_-1".
     */
    public String getAdKey() {
        return getName() + "_" + getId();
    }

    public String getLocation() {
        return get(KEY_LOCATION);
    }

    public HashMap<String, String> getParamMap() {
        return params;
    }

    public void putExtra(String key, String value) {
        params.put(key, value);
    }

    public void applyParams(HashMap<String, String> map) {
        if (map != null) {
            params.putAll(map);
        }
    }

    /**
     * A missing or non-numeric value gives 0, so a caller cannot tell it apart from a stored 0.
     */
    public int getIntValue(String key) {
        try {
            return Integer.parseInt(params.get(key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public int getOffsetY() {
        return getIntValue("offsetY");
    }

    public int getPrice() {
        return getIntValue("price");
    }

    public int getSizeType() {
        return getIntValue("sizeType");
    }

    public int getHeight() {
        return getIntValue("height");
    }

    // the native ad view's look: its placement, the device type its layout is for, its style and template
    public String getPlacement() {
        return get("placement");
    }

    public String getDeviceType() {
        return get("deviceType");
    }

    public int getAdStyle() {
        return getIntValue("adStyle");
    }

    public String getTemplateKey() {
        return get("templateKey");
    }

    // how the native ad is drawn (NativeAdManager picks its view by it), and the device model its layout is made for
    public String getRenderType() {
        return get("renderType");
    }

    public String getModelName() {
        return get("modelName");
    }

    // the names under which the bridge hands the request to the game: the position, the adapter, the network's ad id
    // and type, and the error of a failed request
    public String getTitle() {
        return getName();
    }

    public String getImageUrl() {
        return getAdapterName();
    }

    public String getDescription() {
        return getAdId();
    }

    public String getSourceType() {
        return getAdType();
    }

    public String getClickUrl() {
        return errorMsg == null ? "" : errorMsg;
    }

    /**
     * Gives -1 only when the key is absent; a present but non-numeric value gives 0 through
     * getIntValue.
     */
    public int getTrackType() {
        return params.containsKey("trackType") ? getIntValue("trackType") : -1;
    }

    public boolean isNativeExpress() {
        return "1".equals(params.get("nativeExpress"));
    }

    // events of the native ad's view, sent on by flushEvents()
    public void trackEvent(String event, String label) {
        pendingEvents.put(event, label);
    }

    /**
     * Each event is recorded with its own copy of params plus a "label" entry, so labels never
     * enter params; the queue is emptied afterwards.
     */
    public void flushEvents() {
        for (String event : pendingEvents.keySet()) {
            HashMap<String, String> map = new HashMap<>(params);
            map.put("label", pendingEvents.get(event));
            DeviceInfo.recordWithParams(event, map);
        }
        pendingEvents.clear();
    }

    public boolean isFloating() {
        return "1".equals(params.get("floating"));
    }

    /**
     * Only a failed request counts as disabled; closed and expired requests still return true.
     */
    public boolean isEnabled() {
        return state != STATE_FAILED;
    }

    public boolean isCached() {
        return state == STATE_LOADED || state == STATE_READY;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getState() {
        return state;
    }

    public int getShowCount() {
        return showCount;
    }

    public void setStateCode(int code) {
        stateCode = code;
    }

    public void setListener(SdkListener listener) {
        this.listener = listener;
    }

    public void prepare() {
        state = STATE_LOADING;
    }

    /**
     * Ignored while the request is already loaded, ready or shown, so a duplicate load callback
     * does nothing. From any other state, including closed, expired or failed, the request becomes
     * loaded again, and AdSessionManager shows it at once if its show flag is "1".
     */
    public void onLoaded(AdContainer adResponse) {
        if (state >= STATE_LOADED && state <= STATE_SHOWN) {
            return;
        }
        state = STATE_LOADED;
        if (listener != null) {
            listener.onLoaded(adResponse);
        }
        AdSessionManager.getSharedInstance().notifyAdLoaded(this);
    }

    public void markReady() {
        state = STATE_READY;
    }

    public void prepareOpen() {
        showCount++;
    }

    /**
     * Repeated show callbacks reach the listeners only once until the state changes again.
     */
    public void markShown() {
        if (state == STATE_SHOWN) {
            return;
        }
        state = STATE_SHOWN;
        AdSessionManager.getSharedInstance().notifyAdShown(this);
    }

    // the listeners' onAdReady hands a click on to the game
    public void onClicked() {
        AdSessionManager.getSharedInstance().notifyAdReady(this);
    }

    public void onReward() {
        AdSessionManager.getSharedInstance().notifyAdCompleted(this);
    }

    /**
     * A second close does nothing; the close step also makes AdSessionManager drop the position's
     * session.
     */
    public void markClosed() {
        if (state == STATE_CLOSED) {
            return;
        }
        state = STATE_CLOSED;
        AdSessionManager.getSharedInstance().notifyAdStepped(this, STEP_FINISHED);
    }

    /**
     * Changes only the state; unlike setError, neither this nor markRejected notifies anyone.
     */
    public void markTimedOut() {
        state = STATE_EXPIRED;
    }

    public void markRejected() {
        state = STATE_FAILED;
    }

    /**
     * Notifies on every call, even when the request has already failed; AdSessionManager then
     * drops the session and, for requests meant to be shown, reports a FAIL.
     */
    public void setError(String code, String msg) {
        state = STATE_FAILED;
        errorCode = code;
        errorMsg = msg;
        if (listener != null) {
            listener.onError(code, msg);
        }
        AdSessionManager.getSharedInstance().notifyAdFailed(this);
    }

    public void onError(String code, String msg) {
        setError(code, msg);
    }

    public void reportError(String code, String msg) {
        setError(code, msg);
    }

    // takes the state and parameters of the same request as handed back by an adapter
    public void updateFrom(AdInfo other) {
        // Merges params instead of replacing them and copies only state and stateCode; the
        // listener, showCount, errors and timestamp remain this object's own.
        if (other != null && other != this) {
            applyParams(other.params);
            state = other.state;
            stateCode = other.stateCode;
        }
    }

    public void copyFrom(AdInfo other) {
        updateFrom(other);
    }

    // an embedded ad shown for this request (another record with its id) is closed: the request takes its state, and ends
    public void closeChild(AdInfo child) {
        updateFrom(child);
        stop();
    }

    /**
     * A request that never started, or one already closed, is left alone; any other state, failed
     * and expired included, is marked closed and so reported.
     */
    public void stop() {
        if (state != STATE_CLOSED && state != STATE_NONE) {
            markClosed();
        }
    }

    /**
     * The callback is cleared before it runs, so a release from inside it, or a later one, does
     * not run it a second time.
     */
    public void release() {
        listener = null;
        if (destroyCallback != null) {
            DestroyCallback callback = destroyCallback;
            destroyCallback = null;
            callback.onDestroy();
        }
    }

    // the names under which the mediation layer's managers report the same life cycle
    public enum LogType {
        CLOSE, ERROR, WARN, CLICK, SHOW, EXPOSE
    }

    /**
     * Logs the type and unit id joined by a space, for example "SHOW unit1" under the event's
     * name.
     */
    public static void logEvent(String event, LogType type, String adUnitId) {
        LogUtils.logInfo(event, type + " " + adUnitId);
    }

    public boolean handled;
    public boolean result;
    public DestroyCallback destroyCallback;

    public interface DestroyCallback {
        void onDestroy();
    }

    public void setDestroyCallback(DestroyCallback callback) {
        destroyCallback = callback;
    }

    // the native ad's view holds the loaded ad
    public void setAdView(AdView adView) {
        // Counts as a load: the view is passed to onLoaded as the ad's container, so
        // SdkListener.onLoaded receives it.
        onLoaded(adView);
    }

    public boolean isVideoAd() {
        return "1".equals(params.get("videoAd"));
    }

    // the texts of the native ad's button: before and after the app is installed
    public void setActionText(String activeText, String downloadText) {
        params.put("activeText", activeText);
        params.put("downloadText", downloadText);
    }

    public void onLoadFailed(String code, String msg) {
        setError(code, msg);
    }

    public String getSlot() {
        return getLocation();
    }

    public String getKeyword() {
        return getName();
    }

    public String getEventType() {
        return getAdType();
    }

    public String getAdUnitId() {
        return getAdId();
    }

    public String getCodeId() {
        return getAdId();
    }

    public String getPositionId() {
        return getAdId();
    }

    public String getPlacementId() {
        return getAdId();
    }

    public boolean isNeedConfig() {
        return "1".equals(params.get("needConfig"));
    }

    public void setHandled(boolean handled) {
        this.handled = handled;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    // the network has answered; the outcome follows
    public void onLoadStart() {
    }

    public void onLoadFinished() {
    }

    /**
     * These four aliases report a load with no container, so SdkListener.onLoaded receives null.
     */
    public void onLoadSuccess() {
        onLoaded(null);
    }

    public void onAdReady() {
        onLoaded(null);
    }

    public void notifyLoaded() {
        onLoaded(null);
    }

    public void notifyReady() {
        onLoaded(null);
    }

    public void onShow() {
        markShown();
    }

    public void onShown() {
        markShown();
    }

    public void onShowStart() {
        markShown();
    }

    public void onAdShown() {
        markShown();
    }

    public void onAdExposed() {
        markShown();
    }

    public void notifyShown() {
        markShown();
    }

    // the show callback has run to its end
    public void onShowEnd() {
    }

    public void onClick() {
        onClicked();
    }

    public void onAdClicked() {
        onClicked();
    }

    public void notifyClicked() {
        onClicked();
    }

    public void notifyCompleted() {
        onReward();
    }

    public void onDismiss() {
        markClosed();
    }

    public void onAdDismissed() {
        markClosed();
    }

    public void onClose() {
        markClosed();
    }

    public void notifyClosed() {
        markClosed();
    }

    public void onSplashFinished() {
        markClosed();
    }

    // errors given as (kind, detail, code, message); the code and message when given, else the kind and detail
    public void reportError(String kind, String detail, String code, String msg) {
        // For example, kind "net", detail "timeout", an empty code and message "busy" give the
        // code "net" and the message "busy".
        setError(TextUtils.isEmpty(code) ? kind : code, TextUtils.isEmpty(msg) ? detail : msg);
    }

    public void reportFailure(String kind, String detail, String code, String msg) {
        reportError(kind, detail, code, msg);
    }

    public void reportLoadError(String kind, String detail, String code, String msg) {
        reportError(kind, detail, code, msg);
    }

    public void onError(String kind, String detail, String code, String msg) {
        reportError(kind, detail, code, msg);
    }

    public void onAdError(String kind, String detail, String code, String msg) {
        reportError(kind, detail, code, msg);
    }

    public void onLoadError(String kind, String detail, String code, String msg) {
        reportError(kind, detail, code, msg);
    }

    public void notifyError(String kind, String detail, String code, String msg) {
        reportError(kind, detail, code, msg);
    }

    public void notifyLoadError(String kind, String detail, String code, String msg) {
        reportError(kind, detail, code, msg);
    }

    @Override
    public String toString() {
        // Gives only the JSON of params; the state and errors are not included.
        return toJson();
    }
}
