/*
 * Routes ad messages to seven handler objects built in the constructor, choosing the handler from
 * each message's event type. Requests that arrive before the SDK manager reports itself
 * initialized are held back: handleMessage and reportEvent keep the latest one in currentMessage,
 * enqueueMessage keeps others in pendingMessages by ad id, and connect starts initialization. When
 * initialization succeeds, the held current message is routed by placement id and each pending
 * message is replayed through enqueueMessage, which then loads it. After loading,
 * dispatchWithContext shows an ad in a given ViewTracker, dispatchByType closes or removes it, and
 * processMessage releases it from every handler.
 */
package ad.splash;

import android.app.Activity;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.asset.loader.LogUtils;
import ad.manager.impl.AdInfo;
import ad.manager.impl.ViewTracker;
import ad.splash.reward.OrderConfig;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class EventManager {

    public static EventManager instance;

    /**
     * Builds the instance on the first call, which also runs the constructor's setup of every
     * handler; later calls return that same object.
     */
    public static EventManager getInstance() {
        if (instance == null) {
            instance = new EventManager();
        }
        return instance;
    }

    /**
     * Messages held by enqueueMessage before initialization, keyed by the text of their ad id, so
     * a second message with the same id replaces the first. Emptied after the held messages are
     * replayed in connect's success callback.
     */
    public Map<String, AdInfo> pendingMessages = new HashMap<>();
    /**
     * The one message from handleMessage or reportEvent waiting for initialization; each early
     * call overwrites it, so only the latest is routed when initialization succeeds.
     */
    public AdInfo currentMessage;
    /**
     * The handlers are picked by the event-type index used in enqueueMessage, dispatchWithContext
     * and dispatchByType: index 3 goes here, 0, 1, 2 and 6 to notifyHandler, 8 to stateHandler, 5
     * to callbackHandler, 7 to trackHandler, and 4 and 9 to reportHandler.
     */
    public BannerAdManager deliveryHandler;
    /**
     * No event-type index selects this handler; it is reached only through processMessage.
     */
    public InterstitialAdCache actionHandler;
    // express (template-rendered) ads are feed ads to the mediation SDK, loaded and shown the same way
    public FeedAdManager stateHandler;
    /**
     * A second, separate FeedAdManager: this one serves indexes 0, 1, 2 and 6 while stateHandler
     * serves index 8, so the two groups never share one instance.
     */
    public FeedAdManager notifyHandler;
    /**
     * Besides index 5, this is the target of routeByTag when the placement id matches its fixed
     * value.
     */
    public AdRouter callbackHandler;
    public OrderConfig trackHandler;
    public FullScreenInterstitialManager reportHandler;

    /**
     * Each handler is created and given one setup call right away, so all seven exist and are set
     * up before any message can be routed.
     */
    public EventManager() {
        deliveryHandler = new BannerAdManager();
        deliveryHandler.loadConfig();
        actionHandler = new InterstitialAdCache();
        actionHandler.checkPermissions();
        stateHandler = new FeedAdManager();
        stateHandler.computeAdSize();
        notifyHandler = new FeedAdManager();
        notifyHandler.computeAdSize();
        callbackHandler = new AdRouter();
        callbackHandler.hasPermissions();
        trackHandler = new OrderConfig();
        trackHandler.checkPermissions();
        reportHandler = new FullScreenInterstitialManager();
        reportHandler.isAllowed();
    }

    /**
     * Routes an incoming message at once when the SDK is ready; otherwise it becomes
     * currentMessage and waits for connect's success callback.
     */
    public void handleMessage(AdInfo message, String placementId) {
        if (!MiMoSdkManager.getInstance().isInitialized()) {
            // 如果未初始化，则优先需要初始化
            currentMessage = message;
            // The message's own placement id is passed as connect's first argument, which is what
            // initSdk receives.
            connect(message.getPlacementId(), placementId);
            return;
        }
        // Skips the event-type switch entirely: the choice depends only on placementId, through
        // routeByTag.
        routeByTag(message, placementId);
    }

    /**
     * Static helpers that let the anonymous callback in connect reach this object's fields and
     * routing through the outer instance.
     */
    public static void forwardMessage(EventManager eventManager, AdInfo message, String placementId) {
        eventManager.routeByTag(message, placementId);
    }

    public static Map getPendingMessages(EventManager eventManager) {
        return eventManager.pendingMessages;
    }

    public static AdInfo getCurrentMessage(EventManager eventManager) {
        return eventManager.currentMessage;
    }

    /**
     * Wraps the four caller values in a new AdInfo and follows the same ready-or-wait path as
     * handleMessage, except that connect receives adId rather than the message's placement id.
     */
    public void reportEvent(String eventType, String adId, String slot, String placementId) {
        HashMap<String, String> params = new HashMap<>();
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 179), eventType);
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 77), adId);
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 255), slot);
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 25), placementId);
        // Two fixed key/value pairs are added on top of the four caller values, giving the map six
        // entries.
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 122), HexDecryptUtils.decrypt(new byte[]{}, 162));
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 112), HexDecryptUtils.decrypt(new byte[]{}, 197));
        AdInfo reportMessage = new AdInfo(params);
        if (!MiMoSdkManager.getInstance().isInitialized()) {
            // Replaces any message already waiting, as in handleMessage.
            currentMessage = reportMessage;
            connect(adId, placementId);
            return;
        }
        routeByTag(reportMessage, placementId);
    }


    public void onActivityCreated(Activity activity) {
    }

    /**
     * Needs at least one argument, since args[0] is read without a length check; it starts
     * initialization with a null placement id and returns true whether or not initialization was
     * actually started.
     */
    public boolean startSession(String... args) {
        String adId = args[0];
        connect(adId, null);
        return true;
    }


    /**
     * Hands the message to the release or destroy call of all seven handlers, including
     * actionHandler, which is used nowhere else, so the caller need not know which handler loaded
     * it.
     */
    public void processMessage(AdInfo message) {
        deliveryHandler.releaseBanner(message);
        actionHandler.destroyAd(message);
        stateHandler.releaseAd(message);
        notifyHandler.releaseAd(message);
        callbackHandler.releaseAd(message);
        trackHandler.destroyAd(message);
        reportHandler.destroyAd(message);
    }

    /**
     * Loads an ad for the message once the SDK is ready; before that, the message is only stored
     * and connect is not called here, so it waits until another path starts initialization.
     */
    public void enqueueMessage(final AdInfo message) {
        String eventType = message.getEventType();
        if (!MiMoSdkManager.getInstance().isInitialized()) {
            // String concatenation turns a null ad id into the key "null", so null-id messages
            // replace each other.
            pendingMessages.put("" + message.getAdId(), message);
        } else {
            // Logs the event type, ad id and current pending count before routing.
            String format = HexDecryptUtils.decrypt(new byte[]{}, 165) + eventType + Base64DecryptUtils.decrypt(new byte[]{}, 66) + message.getAdId()
                    + Base64DecryptUtils.decrypt(new byte[]{}, 187) + pendingMessages.size();
            LogUtils.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 19), format);
            // Event types are matched by hash first, then by the decrypted name
            int index = -1;
            switch (eventType.hashCode()) {
                case -2143881299:
                    if (eventType.equals(HexDecryptUtils.decrypt(new byte[]{}, 115))) {
                        index = 0;
                    }
                    break;
                case -1733298371:
                    if (eventType.equals(HexDecryptUtils.decrypt(new byte[]{}, 192))) {
                        index = 1;
                    }
                    break;
                case -1643404568:
                    if (eventType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 255))) {
                        index = 2;
                    }
                    break;
                case -1396342996:
                    if (eventType.equals(HexDecryptUtils.decrypt(new byte[]{}, 230))) {
                        index = 3;
                    }
                    break;
                case -985760068:
                    if (eventType.equals(HexDecryptUtils.decrypt(new byte[]{}, 249))) {
                        index = 4;
                    }
                    break;
                case -895866265:
                    if (eventType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 162))) {
                        index = 5;
                    }
                    break;
                case 108417:
                    if (eventType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 199))) {
                        index = 6;
                    }
                    break;
                case 112202875:
                    if (eventType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 248))) {
                        index = 7;
                    }
                    break;
                case 115328330:
                    if (eventType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 90))) {
                        index = 8;
                    }
                    break;
                case 433879839:
                    if (eventType.equals(HexDecryptUtils.decrypt(new byte[]{}, 123))) {
                        index = 9;
                    }
                    break;
                default:
                    break;
            }
            // An event type whose hash matches no case, or whose text differs despite a matching
            // hash, leaves index at -1, and the default branch drops the message without calling
            // any handler.
            switch (index) {
                // For example, an event type with hash 108417 that passes the equals check gets
                // index 6 and reaches the same loadAdByType call as indexes 0, 1 and 2.
                case 0:
                case 1:
                case 2:
                case 6:
                    notifyHandler.loadAdByType(message);
                    break;
                case 3:
                    deliveryHandler.cacheBanner(message);
                    break;
                case 4:
                    // Indexes 4 and 9 both log and then call the same reportHandler.loadAd; only
                    // their log text differs.
                    String s2 = HexDecryptUtils.decrypt(new byte[]{}, 159) + eventType + Base64DecryptUtils.decrypt(new byte[]{}, 240)
                            + message.getAdId() + HexDecryptUtils.decrypt(new byte[]{}, 104)
                            + message.getSlot();
                    LogUtils.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 77), s2);
                    reportHandler.loadAd(message);
                    break;
                case 5:
                    // a splash loads when it is shown: its load only hands the request to SplashAd2
                    callbackHandler.destroyAd(message);
                    break;
                case 7:
                    String s = Base64DecryptUtils.decrypt(new byte[]{}, 39) +
                        eventType + HexDecryptUtils.decrypt(new byte[]{}, 102) + message.getAdId()
                        + HexDecryptUtils.decrypt(new byte[]{}, 31) + message.getSlot();

                    LogUtils.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 135), s);
                    // Index 7 loads through trackHandler after logging the ad id and slot.
                    trackHandler.loadAd(message);
                    break;
                case 8:
                    stateHandler.loadFeedAd(message);
                    break;
                case 9:
                    String s1 = Base64DecryptUtils.decrypt(new byte[]{}, 167) + eventType + HexDecryptUtils.decrypt(new byte[]{}, 14)
                            + message.getAdId() + Base64DecryptUtils.decrypt(new byte[]{}, 68)
                            + message.getSlot();
                    LogUtils.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 77), s1);
                    reportHandler.loadAd(message);
                    break;
                default:
                    break;
            }
        }


    }

    /**
     * Starts SDK initialization at most once while it is pending: the connecting flag is set
     * before initSdk, so any later call during that wait does nothing, and its adId and
     * placementId are never used.
     */
    public void connect(final String adId, final String placementId) {
        if (!MiMoSdkManager.getInstance().isInitialized() && !connecting) {
            connecting = true;
            MiMoSdkManager.getInstance().initSdk(adId, new MiMoSdkManager.InitCallback() {
                @Override
                public void onSuccess() {
                    // Logs how many messages were held while waiting.
                    String s = Base64DecryptUtils.decrypt(new byte[]{}, 253) + getPendingMessages(EventManager.this).size();
                    LogUtils.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 47), s);
                    // 优先处理消息
                    if (getCurrentMessage(EventManager.this) != null) {
                        // routeByTag is called directly rather than handleMessage, so the message
                        // is not held again; it uses the placementId captured by the connect call
                        // that started initialization.
                        forwardMessage(EventManager.this, getCurrentMessage(EventManager.this), placementId);
                    }
                    // 处理挂起队列
                    if (getPendingMessages(EventManager.this) != null && getPendingMessages(EventManager.this).size() > 0) {
                        // Each message goes back through enqueueMessage, which now takes its
                        // initialized branch and loads it through the index switch.
                        for (AdInfo message : (Collection<AdInfo>) getPendingMessages(EventManager.this).values()) {
                            enqueueMessage(message);
                        }
                        // Cleared only after every held message has been replayed, so none is
                        // dropped before it is handed on.
                        getPendingMessages(EventManager.this).clear();
                    }
                }
            });
        }
    }

    /**
     * Set when initialization starts; together with the initialized check in connect it stops a
     * second initSdk call.
     */
    public boolean connecting;

    /**
     * Shows an already loaded ad inside adContext, using the same event-type index as
     * enqueueMessage but calling each handler's show step; unlike the load path there is no
     * initialization check, so the caller must invoke it only after loading.
     */
    public void dispatchWithContext(final AdInfo message, ViewTracker adContext) {
        String eventType = message.getEventType();
        int index = -1;
        switch (eventType.hashCode()) {
            case -2143881299:
                if (eventType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 45))) {
                    index = 0;
                }
                break;
            case -1733298371:
                if (eventType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 5))) {
                    index = 1;
                }
                break;
            case -1643404568:
                if (eventType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 80))) {
                    index = 2;
                }
                break;
            case -1396342996:
                if (eventType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 142))) {
                    index = 3;
                }
                break;
            case -985760068:
                if (eventType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 59))) {
                    index = 4;
                }
                break;
            case -895866265:
                if (eventType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 85))) {
                    index = 5;
                }
                break;
            case 108417:
                if (eventType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 254))) {
                    index = 6;
                }
                break;
            case 112202875:
                if (eventType.equals(HexDecryptUtils.decrypt(new byte[]{}, 181))) {
                    index = 7;
                }
                break;
            case 115328330:
                if (eventType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 4))) {
                    index = 8;
                }
                break;
            case 433879839:
                if (eventType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 247))) {
                    index = 9;
                }
                break;
            default:
                break;
        }
        switch (index) {
            case 0:
            case 1:
            case 2:
            case 6:
                // Indexes 0, 1, 2 and 6 share notifyHandler here as they do for loading, so a
                // message is shown by the same handler that loaded it.
                notifyHandler.onAdPrepared(message, adContext);
                break;
            case 3:
                deliveryHandler.requestBanner(message, adContext);
                break;
            case 4:
                String s1 = HexDecryptUtils.decrypt(new byte[]{}, 246) + eventType +
                        Base64DecryptUtils.decrypt(new byte[]{}, 215)
                        + message.getAdId() + Base64DecryptUtils.decrypt(new byte[]{}, 232)
                        + message.getSlot();
                LogUtils.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 104), s1);
                reportHandler.showAd(message, adContext);
                break;
            case 5:
                // Index 5 calls loadAd here, at show time, rather than in enqueueMessage.
                callbackHandler.loadAd(message, adContext);
                break;
            case 7:
                String s = Base64DecryptUtils.decrypt(new byte[]{}, 224) +
                        eventType + Base64DecryptUtils.decrypt(new byte[]{}, 202) + message.getAdId()
                        + HexDecryptUtils.decrypt(new byte[]{}, 93) + message.getSlot();
                LogUtils.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 28), s);
                trackHandler.showAd(message, adContext);
                break;
            case 8:
                stateHandler.onAdPrepared(message, adContext);
                break;
            case 9:
                String s2 = HexDecryptUtils.decrypt(new byte[]{}, 32) + eventType +
                        Base64DecryptUtils.decrypt(new byte[]{}, 52)
                        + message.getAdId() + HexDecryptUtils.decrypt(new byte[]{}, 215)
                        + message.getSlot();
                LogUtils.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 149), s2);
                reportHandler.showAd(message, adContext);
                break;
            default:
                break;
        }

    }

    /**
     * Closes or removes an ad once it is done, mapping the event type to a handler exactly as the
     * load and show methods do and ignoring unmatched types.
     */
    public void dispatchByType(final AdInfo message) {
        String eventType = message.getEventType();
        String format = HexDecryptUtils.decrypt(new byte[]{}, 159) + eventType;
        LogUtils.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 86), format);
        int index = -1;
        switch (eventType.hashCode()) {
            case -2143881299:
                if (eventType.equals(HexDecryptUtils.decrypt(new byte[]{}, 16))) {
                    index = 0;
                }
                break;
            case -1733298371:
                if (eventType.equals(HexDecryptUtils.decrypt(new byte[]{}, 174))) {
                    index = 1;
                }
                break;
            case -1643404568:
                if (eventType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 201))) {
                    index = 2;
                }
                break;
            case -1396342996:
                if (eventType.equals(HexDecryptUtils.decrypt(new byte[]{}, 55))) {
                    index = 3;
                }
                break;
            case -985760068:
                if (eventType.equals(HexDecryptUtils.decrypt(new byte[]{}, 169))) {
                    index = 4;
                }
                break;
            case -895866265:
                if (eventType.equals(HexDecryptUtils.decrypt(new byte[]{}, 84))) {
                    index = 5;
                }
                break;
            case 108417:
                if (eventType.equals(HexDecryptUtils.decrypt(new byte[]{}, 87))) {
                    index = 6;
                }
                break;
            case 112202875:
                if (eventType.equals(HexDecryptUtils.decrypt(new byte[]{}, 166))) {
                    index = 7;
                }
                break;
            case 115328330:
                if (eventType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 158))) {
                    index = 8;
                }
                break;
            case 433879839:
                if (eventType.equals(HexDecryptUtils.decrypt(new byte[]{}, 82))) {
                    index = 9;
                }
                break;
            default:
                break;
        }
        switch (index) {
            case 0:
            case 1:
            case 2:
            case 6:
                notifyHandler.removeAd(message);
                break;
            case 3:
                deliveryHandler.removeBanner(message);
                break;
            case 4:
            // Indexes 4 and 9 share one close call, just as they share loadAd and showAd in the
            // other two dispatch methods.
            case 9:
                reportHandler.closeAd(message);
                break;
            case 5:
                callbackHandler.reportAdClosed(message);
                break;
            case 7:
                trackHandler.finishAd(message);
                break;
            case 8:
                stateHandler.removeAd(message);
                break;
            default:
                break;
        }
    }

    /**
     * Chooses between two handlers by comparing placementId with a fixed value; TextUtils.equals
     * accepts null without throwing, so a null placementId from startSession is safe here.
     */
    public final void routeByTag(AdInfo message, String placementId) {
        if (TextUtils.equals(placementId, HexDecryptUtils.decrypt(new byte[]{}, 38))) {
            callbackHandler.showAd(message);
        } else {
            // Every placement id that doesn't match goes to notifyHandler, whatever the message's
            // event type.
            notifyHandler.retryLoad(message);
        }
    }

}
