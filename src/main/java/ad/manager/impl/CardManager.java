/*
 * Manages ad loading, showing and closing for the app, plus the on-screen containers the ads are
 * drawn in. During attachBaseContext, loadAdConfig reads XML asset entries to collect adapter
 * class names, and loadAdapter creates each AdAdapter by reflection; application and activity
 * lifecycle calls are then forwarded to every adapter. Requests arrive as JSON strings that
 * ConfigStore turns into maps. loadAd stores a new AdInfo in adInfos under its id, and later calls
 * (check, show, close, timeout) find that AdInfo by the id in their map. They then route it either
 * to the adapter whose name matches, or to NativeAdBridge for certain statuses. Ad views go into
 * FrameLayouts that are built once per activity and cached in layoutCache, and banner hiding and
 * restoring share visibleState, layoutMode, lastWidth and bannerWidth. Most adapter and view work
 * is posted to the main thread through ThreadUtils or MainThread.
 */
package ad.manager.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.adconfig.AdCallbackRegistry;
import com.qq.e.base.IInApp;

import ad.manager.base.AdBaseManager;
import ad.manager.core.impl.AdAdapter;
import ads.sdk.core.AdSdkManager;
import app.ad.splash.AdSplashView;
import app.asset.loader.AssetLoader;
import app.asset.loader.LogUtils;
import app.asset.loader.MainThread;
import app.asset.loader.ThreadUtils;
import app.config.store.RequestUrlBuilder;
import app.crypto.bridge.StringDecryptor;
import app.loader.ConfigStore;
import app.registry.ComponentRegistry;
import app.registry.component.AdConfigCallback;
import app.registry.component.AdDispatcher;
import app.registry.component.AdFilter;
import app.toast.AdViewUtil;
import app.video.overlay.AdContainer;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Method;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public final class CardManager extends AdBaseManager {
    /**
     * Outer key is the activity's hashCode as a string; the inner map goes from a position key to
     * the container for that position. Several keys can point at the same container. An activity's
     * entry is dropped in activityOnDestroy, so a new activity instance gets new containers.
     */
    public ConcurrentHashMap<String, HashMap<String, FrameLayout>> layoutCache = new ConcurrentHashMap<>();
    public Application application = null;
    /**
     * Filled only by loadAdapter, and only with adapters whose init returned true.
     * findAdapterByName searches it in list order, and every lifecycle callback is sent to each
     * entry.
     */
    public List<AdAdapter> adapters = new ArrayList<>();
    /**
     * Holds every AdInfo parsed by loadAd, keyed by its id. findAdInfo, getAdInfoById and the show
     * and close paths read from it. removeAdInfo removes entries, and so does cleanExpiredAds for
     * expired or closed ones; the show paths start that cleanup once the map holds more than 30
     * entries.
     */
    public ConcurrentHashMap<Integer, AdInfo> adInfos = new ConcurrentHashMap<>();
    /**
     * Set by createContainer when an activity's containers are first built: three fifths of the
     * longer screen side, or -1 (the value of LayoutParams.MATCH_PARENT). hideBanner uses it as
     * the restore width when no width was saved in lastWidth.
     */
    public int bannerWidth = -1;
    public boolean enabled = true;
    /**
     * Starts at 1. hideBannerContainer sets it to 0 as it shrinks or hides the banner container,
     * and hideBanner sets it back to 1 as it restores the container. Each method returns early
     * when the flag already has its own target value, so repeated calls do not queue duplicate
     * work.
     */
    public int visibleState = 1;
    /**
     * Chooses how the banner container is hidden and restored. With 1 its size is switched between
     * 1x1 and a restored width, with 2 it is also set to GONE and back, and any other value only
     * changes visibility. It starts at 0.
     */
    public int layoutMode = 0;
    /**
     * -3 means no width is saved. That value cannot be confused with MATCH_PARENT (-1) or
     * WRAP_CONTENT (-2). hideBannerContainer stores the container's real width here before
     * shrinking it to 1x1, and hideBanner uses that width and then resets the field to -3.
     */
    public int lastWidth = -3;
    /**
     * Because this constant is true, the AssertionError check in loadAdapter can never throw.
     */
    private static final boolean assertionsOff = true;


    public CardManager() {
        new Handler(Looper.getMainLooper());
    }

    /**
     * Returns the single instance that AdBaseManager keeps for this class, cast to CardManager;
     * getInstance is just an alias for it.
     */
    public static CardManager getInstance4() {
        return (CardManager) AdBaseManager.getInstance(CardManager.class);
    }

    public static CardManager getInstance() {
        return getInstance4();
    }

    /**
     * Returns null when there is no top activity. For either of two reserved location keys, a
     * container is returned only when the top activity implements IInApp; any other location goes
     * to createContainer. location must be non-null, because equals is called on it.
     */
    public FrameLayout getBannerContainer(String location) {
        Activity topActivity = getTopActivity();
        if (topActivity == null) {
            return null;
        }
        if (!location.equals(Base64DecryptUtils.decrypt(new byte[]{}, 46)) && !location.equals(HexDecryptUtils.decrypt(new byte[]{}, 243))
                || topActivity instanceof IInApp) {
            return createContainer(topActivity, location);
        }
        return null;
    }

    /**
     * Continues only when the ad's type matches one of two keys. It then calls runInitMethod on
     * the main thread after a 2000 ms delay. Both handleAdResult and showLoadedAd call this after
     * merging a shown ad's state.
     */
    public final void scheduleDelayedRefresh(AdInfo adInfo) {
        if ((adInfo == null || !adInfo.getType().equals(HexDecryptUtils.decrypt(new byte[]{}, 74)))
                && !adInfo.getType().equals(Base64DecryptUtils.decrypt(new byte[]{}, 133))) {
            return;
        }
        MainThread.postDelayed2(new Runnable() {
            @Override
            public void run() {
                CardManager.this.runInitMethod();
            }
        }, 2000L);
    }

    /**
     * A new AdInfo is built from the JSON, and nothing at all happens when parse returns false.
     * When parsing succeeds, the AdInfo is stored before the adapter work is posted, so checkAd,
     * closeAd or onAdTimeout can find it by id even before the adapter has started loading.
     */
    @Override
    public void loadAd(String jsonStr) {
        final AdInfo adInfo = new AdInfo();
        if (adInfo.parse(jsonStr)) {
            // The lock covers only the map insert and the posting. The posted body runs later on
            // the main thread, outside this lock.
            synchronized (this) {
                adInfos.put(adInfo.getId(), adInfo);
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        String adapterName = adInfo.getAdapterName();
                        AdAdapter adapter = findAdapterByName(adapterName);
                        if (adapter != null) {
                            // For four status values, a listener is attached that saves the loaded
                            // AdContainer in NativeAdBridge under the ad id. getAdSource and
                            // fetchAd read it back from there, and the timeout, close and remove
                            // paths delete it.
                            if (adInfo.getStatus().equals(HexDecryptUtils.decrypt(new byte[]{}, 42))
                                    || adInfo.getStatus().equals(Base64DecryptUtils.decrypt(new byte[]{}, 140))
                                    || adInfo.getStatus().contains(Base64DecryptUtils.decrypt(new byte[]{}, 68))
                                    || adInfo.getStatus().equals(Base64DecryptUtils.decrypt(new byte[]{}, 227))) {
                                adInfo.setListener(new AdInfo.SdkListener() {
                                    @Override
                                    public void onLoaded(AdContainer adResponse) {
                                        NativeAdBridge.getInstance().putNativeData(adInfo.getId(), adResponse);
                                        String msg = HexDecryptUtils.decrypt(new byte[]{}, 222) + adInfo.getId();
                                        LogUtils.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 50), msg);
                                    }

                                    @Override
                                    public void onError(String code, String msg) {
                                        String errorMsg = Base64DecryptUtils.decrypt(new byte[]{}, 71) + adInfo.getId();
                                        LogUtils.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 160), errorMsg);
                                    }
                                });
                            }
                            // prepare runs before loadAD, so the adapter receives an AdInfo that
                            // has already been set up. The status is then recorded with
                            // EventTracker.
                            adInfo.prepare();
                            adapter.loadAD(adInfo);
                            EventTracker.getInstance().recordEvent(adInfo.getStatus());
                            return;
                        }
                        // When no adapter has this name, the failure is reported through the
                        // AdInfo itself with the adapter name appended. The AdInfo stays in
                        // adInfos.
                        adInfo.reportError("", Base64DecryptUtils.decrypt(new byte[]{}, 251) + adapterName);
                        String msg = HexDecryptUtils.decrypt(new byte[]{}, 155) + adapterName;
                        LogUtils.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 194), msg);
                    }
                });
            }
        }
    }

    @Override
    public void onAdIgnored(String jsonStr) {

    }

    @Override
    public void onAdProgress(String jsonStr, int time) {

    }

    /**
     * The matching AdInfo is marked as timed out, and AdSessionManager is told about it right away
     * on the calling thread. Adapter cleanup waits for the main thread.
     */
    @Override
    public void onAdTimeout(String jsonStr) {
        final HashMap<String, String> params = ConfigStore.parseJsonMap(jsonStr);
        final AdInfo adInfo = findAdInfoByMap(params);
        if (adInfo != null) {
            adInfo.markTimedOut();
            AdSessionManager.getSharedInstance().notifyAdReady(adInfo);
        }
        // The adapter is looked up only for a found AdInfo, so the posted body below always has a
        // non-null adInfo.
        final AdAdapter adapter = adInfo != null ? findAdapterByName(adInfo.getAdapterName()) : null;
        if (adapter != null) {
            ThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        String state = adInfo.getStatus();
                        // For two status values the native data kept under this id is dropped
                        // first. Then the adapter clears its timed-out ad, and expired or closed
                        // entries are purged. Any Throwable in these steps is caught and only
                        // logged.
                        if (state.equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 171))
                                || state.equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 27))) {
                            NativeAdBridge.getInstance().removeNativeData(adInfo.getId());
                        }
                        adapter.clearTimeOutAd(adInfo);
                        CardManager.this.cleanExpiredAds();
                    } catch (Throwable t) {
                        LogUtils.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 113), Base64DecryptUtils.decrypt(new byte[]{}, 178));
                    }
                }
            });
        }
    }

    /**
     * Static, so every instance shares it. loadAdConfig clears it and refills it without
     * duplicates, and loadAdClasses reads it.
     */
    public static final List<String> adClassNames = new ArrayList<>();

    /**
     * Tries every collected class name through loadAdapter; a name that fails to load or init is
     * skipped and the loop goes on.
     */
    public final void loadAdClasses() {
        for (String className : adClassNames) {
            loadAdapter(className);
        }
    }

    @Override
    public void activityOnCreate(Activity activity) {

    }

    /**
     * Every adapter gets onDestroy, whichever activity is being destroyed. Only this activity's
     * cached containers are dropped.
     */
    @Override
    public void activityOnDestroy(Activity activity) {
        for (AdAdapter adapter : adapters) {
            if (adapter != null) {
                adapter.onDestroy();
            }
        }
        // The key is built the same way as in createContainer, so it finds the entry created for
        // this activity.
        String hashCodeStr = "" + activity.hashCode();
        if (layoutCache.containsKey(hashCodeStr)) {
            layoutCache.remove(hashCodeStr);
        }
    }

    @Override
    public void activityOnPause(Activity activity) {
        for (AdAdapter adapter : adapters) {
            if (adapter != null) {
                adapter.onPause();
            }
        }
    }

    @Override
    public void activityOnResume(Activity activity) {
        LogUtils.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 178), HexDecryptUtils.decrypt(new byte[]{}, 2));
        for (AdAdapter adapter : adapters) {
            if (adapter != null) {
                adapter.onResume();
            }
        }
    }

    /**
     * The order matters. application is set first because loadAdConfig reads assets through it.
     * The config is read before loadAdClasses because that method walks adClassNames. Only then
     * can the freshly loaded adapters receive attachBaseContext, followed by the optional config
     * callback and the ConfigStore cache load.
     */
    @Override
    public void applicationAttachBaseContext(Application application, Context base) {
        this.application = application;
        loadAdConfig();
        loadAdClasses();
        if (adapters.size() > 0) {
            for (int i = 0; i < adapters.size(); i++) {
                adapters.get(i).applicationAttachBaseContext(application, base);
            }
        }
        AdConfigCallback cb = ComponentRegistry.adConfigCallback;
        if (cb != null) {
            cb.load();
        }
        ConfigStore.loadCache();
    }

    /**
     * Stores the application again and forwards onCreate to each adapter loaded during
     * attachBaseContext.
     */
    @Override
    public void applicationOnCreate(Application application) {
        this.application = application;
        if (adapters.size() > 0) {
            for (int i = 0; i < adapters.size(); i++) {
                adapters.get(i).applicationOnCreate(application);
            }
        }
    }

    /**
     * Rebuilds adClassNames from asset entries. A folder key is produced by StringDecryptor, and
     * each listed resource is treated as an XML document. The text of the first element with a
     * given tag becomes a class name, and repeated names are skipped. An exception stops the whole
     * loop, so names from the entries before the failing one stay in the list.
     */
    @Override
    public void loadAdConfig() {
        adClassNames.clear();
        try {
            String key = StringDecryptor.getShared().decrypt(Base64DecryptUtils.decrypt(new byte[]{}, 91));
            List<String> assetList = AssetLoader.listResources(this.application, key);
            String tag = HexDecryptUtils.decrypt(new byte[]{}, 154);
            LogUtils.logInfo(tag, HexDecryptUtils.decrypt(new byte[]{}, 214) + assetList.size());
            for (int i = 0; i < assetList.size(); i++) {
                String content = assetList.get(i);
                DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                DocumentBuilder db = dbf.newDocumentBuilder();
                // getBytes uses the platform default charset when turning the XML text back into
                // bytes for the parser.
                ByteArrayInputStream stream = new ByteArrayInputStream(content.getBytes());
                Document doc = db.parse(stream);
                Element mainElement = doc.getDocumentElement();
                if (mainElement != null) {
                    // item(0) gives null when the document has no such element, so that document
                    // adds no name.
                    Element adElement = (Element) mainElement.getElementsByTagName(HexDecryptUtils.decrypt(new byte[]{}, 160)).item(0);
                    if (adElement != null && !adClassNames.contains(adElement.getTextContent())) {
                        adClassNames.add(adElement.getTextContent());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Application getApplication() {
        return this.application;
    }

    /**
     * Finds the stored AdInfo from the JSON (applying any extra params) and asks its adapter on
     * the main thread to check the ad. When the adapter is unknown, this is only logged.
     */
    @Override
    public void checkAd(String jsonStr) {
        final HashMap<String, String> map = ConfigStore.parseJsonMap(jsonStr);
        final AdInfo adInfo = findAdInfoByMap(map);
        if (adInfo != null) {
            synchronized (this) {
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        String adapterName = adInfo.getAdapterName();
                        AdAdapter adapter = findAdapterByName(adapterName);
                        if (adapter != null) {
                            adapter.checkAD(adInfo);
                        } else {
                            String msg = Base64DecryptUtils.decrypt(new byte[]{}, 63) + adapterName;
                            LogUtils.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 52), msg);
                        }
                    }
                });
            }
        }
    }

    /**
     * A null or empty string returns null without being parsed; otherwise this is the same map
     * lookup the other entry points use.
     */
    @Override
    public AdInfo getAdInfo(String jsonStr) {
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }
        HashMap<String, String> map = ConfigStore.parseJsonMap(jsonStr);
        return findAdInfoByMap(map);
    }

    // Builds the fixed set of containers once per activity and caches them by position key.
    public final FrameLayout createContainer(Activity activity, String position) {
        // Same cache key format as activityOnDestroy, so the two must stay in step.
        String hashCodeStr = "" + activity.hashCode();
        HashMap<String, FrameLayout> map = layoutCache.get(hashCodeStr);
        // A cached map that lacks the requested position falls through to the end of the method,
        // where an extra container is created for it.
        if (map != null) {
            if (map.containsKey(position)) {
                return map.get(position);
            }
        } else {
            // First call for this activity: six containers are created in a fixed order and added
            // with addContentView, so each one is drawn above those added before it. The first
            // container fills the screen and is stored under one key.
            map = new HashMap<>();
            FrameLayout.LayoutParams bannerTopParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            FrameLayout topContainer = new FrameLayout(activity);
            topContainer.setTag(HexDecryptUtils.decrypt(new byte[]{}, 68));
            activity.addContentView(topContainer, bannerTopParams);
            map.put(HexDecryptUtils.decrypt(new byte[]{}, 61), topContainer);
            // The second container also fills the screen but has bottom-center gravity. Both puts
            // below store this same container, so a lookup with either key returns it.
            FrameLayout.LayoutParams bannerBottomParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            bannerBottomParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            FrameLayout bottomContainer = new FrameLayout(activity);
            bottomContainer.setTag(Base64DecryptUtils.decrypt(new byte[]{}, 255));
            activity.addContentView(bottomContainer, bannerBottomParams);
            map.put(HexDecryptUtils.decrypt(new byte[]{}, 42), bottomContainer);
            map.put(Base64DecryptUtils.decrypt(new byte[]{}, 24), bottomContainer);
            // The banner container's width depends on the screen shape measured below, and its
            // height wraps its content.
            FrameLayout bannerContainer = new FrameLayout(activity);
            bannerContainer.setTag(Base64DecryptUtils.decrypt(new byte[]{}, 73));
            WindowManager wm = (WindowManager) activity.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 70));
            DisplayMetrics metrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(metrics);
            int width = metrics.widthPixels;
            int height = metrics.heightPixels;
            // width ends up as the shorter side
            if (width >= height) {
                int tmp = height;
                height = width;
                width = tmp;
            }
            // Example: 1080x1920 gives width 1080 and height 1920, a ratio of 0.5625. That is not
            // above 0.8, so bannerWidth becomes -1 (full width) unless the splash orientation is
            // 0. A 1800x2000 screen gives a ratio of 0.9 and bannerWidth = 2000*3/5 = 1200. At
            // exactly 0.8 the full width is still used.
            if ((float) width / height > 0.8 || AdSplashView.getInstance().getOrientation() == 0) {
                // The multiplication happens before the integer division, so 1920 gives 5760/5 =
                // 1152 and not 1920/5*3.
                bannerWidth = height * 3 / 5;
            } else {
                bannerWidth = -1;
            }
            String msg = Base64DecryptUtils.decrypt(new byte[]{}, 60) + bannerWidth + Base64DecryptUtils.decrypt(new byte[]{}, 24) + metrics.heightPixels;
            LogUtils.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 158), msg);
            // The width comes from the field, which is shared by all activities, so the most
            // recently built activity decides the value hideBanner later restores.
            FrameLayout.LayoutParams bannerParams = new FrameLayout.LayoutParams(bannerWidth, FrameLayout.LayoutParams.WRAP_CONTENT);
            bannerParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            activity.addContentView(bannerContainer, bannerParams);
            map.put(Base64DecryptUtils.decrypt(new byte[]{}, 64), bannerContainer);
            map.put(Base64DecryptUtils.decrypt(new byte[]{}, 114), bannerContainer);
            FrameLayout.LayoutParams loadingParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            FrameLayout loadingFrame = new FrameLayout(activity);
            loadingFrame.setTag(Base64DecryptUtils.decrypt(new byte[]{}, 89));
            activity.addContentView(loadingFrame, loadingParams);
            map.put(HexDecryptUtils.decrypt(new byte[]{}, 232), loadingFrame);
            map.put(HexDecryptUtils.decrypt(new byte[]{}, 212), loadingFrame);
            // A 1x1 container with no tag. It still takes children, and hideBanner checks its
            // child count.
            FrameLayout.LayoutParams initParams = new FrameLayout.LayoutParams(1, 1);
            FrameLayout initContainer = new FrameLayout(activity);
            activity.addContentView(initContainer, initParams);
            map.put(Base64DecryptUtils.decrypt(new byte[]{}, 10), initContainer);
            FrameLayout.LayoutParams injectParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            FrameLayout injectContainer = new FrameLayout(activity);
            injectContainer.setTag(Base64DecryptUtils.decrypt(new byte[]{}, 80));
            activity.addContentView(injectContainer, injectParams);
            map.put(HexDecryptUtils.decrypt(new byte[]{}, 193), injectContainer);
            map.put(HexDecryptUtils.decrypt(new byte[]{}, 61), injectContainer);
            // The map is cached before returning, so later calls for this activity reuse these
            // containers instead of adding more layers.
            layoutCache.put(hashCodeStr, map);
            if (map.get(position) != null) {
                return map.get(position);
            }
        }
        // For a position that is none of the built-in keys, a new full-screen container tagged
        // with the position is added on top and cached. Each unknown key therefore gets one
        // container of its own per activity.
        FrameLayout container = new FrameLayout(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        container.setTag(position);
        activity.addContentView(container, params);
        map.put(position, container);
        layoutCache.put(hashCodeStr, map);
        return container;
    }

    /**
     * Returns 0 when no AdInfo is stored under the id, including any negative id.
     */
    @Override
    public int getAdPrice(int adId) {
        AdInfo adInfo = getAdInfoById(adId);
        if (adInfo != null) {
            return adInfo.getPrice();
        }
        return 0;
    }

    @Override
    public boolean isEnabled() {
        return this.enabled;
    }

    /**
     * Runs on the main thread. With layoutMode 1 the container is shrunk to 1x1 and stays visible;
     * otherwise it becomes INVISIBLE and keeps its layout space. Unlike hideBannerContainer, it
     * changes neither visibleState nor lastWidth.
     */
    public void shrinkBanner() {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                FrameLayout container = CardManager.this.getBannerContainer(HexDecryptUtils.decrypt(new byte[]{}, 156));
                Log.i(HexDecryptUtils.decrypt(new byte[]{}, 33), HexDecryptUtils.decrypt(new byte[]{}, 74) + CardManager.this.layoutMode);
                if (container != null) {
                    if (CardManager.this.layoutMode != 1) {
                        container.setVisibility(View.INVISIBLE);
                        return;
                    }
                    ViewGroup.LayoutParams params = container.getLayoutParams();
                    params.height = 1;
                    params.width = 1;
                    container.setLayoutParams(params);
                }
            }
        });
    }

    /**
     * Finds the container for the position through getBannerContainer, so the IInApp rule applies
     * to the two reserved keys, and then places the view in it.
     */
    @Override
    public void attachView(View adView, String position) {
        FrameLayout container = getBannerContainer(position);
        addViewToGroup(adView, position, container);
    }

    /**
     * The response's controller is an AdInfo carrying the shown ad's state. It is merged into the
     * stored AdInfo with the same id before the response goes to NativeAdBridge.openEmbeddedAd,
     * whose result is returned. If no stored AdInfo exists, or any step throws, the exception is
     * caught and false is returned.
     */
    @Override
    public boolean handleAdResult(AdContainer response, final ViewTracker adListener) {
        AdInfo adInfo;
        if (response == null || response.getController() == null) {
            return false;
        }
        String tag = HexDecryptUtils.decrypt(new byte[]{}, 6);
        try {
            adInfo = response.getController();
            AdInfo sourceInfo = getAdInfoById(adInfo.getId());
            HashMap<String, String> params = adInfo.getParamMap();
            // The request URL is built from the parameter map for every type except one.
            if (!adInfo.getType().equals(Base64DecryptUtils.decrypt(new byte[]{}, 176))) {
                RequestUrlBuilder.build(params);
            }
            sourceInfo.updateFrom(adInfo);
            // Cleanup starts at 31 or more entries. cleanExpiredAds removes only expired or closed
            // entries, so the map can stay above 30.
            if (adInfos.size() > 30) {
                cleanExpiredAds();
            }
            LogUtils.logDebug(tag, HexDecryptUtils.decrypt(new byte[]{}, 252) + adInfo);
            scheduleDelayedRefresh(adInfo);
            return NativeAdBridge.getInstance().openEmbeddedAd(response, adListener);
        } catch (Exception e) {
            return false;
        }

    }

    /**
     * A filter that is enabled and matches the location rejects every non-cached ad: the error is
     * set, the ad is marked rejected and false is returned before any lookup. A passing ad is
     * merged into its stored AdInfo. It is then shown through NativeAdBridge or through its
     * adapter, depending on status and on whether native data exists.
     */
    @Override
    public boolean showLoadedAd(final AdInfo loadedInfo, final ViewTracker viewTracker) {
        AdFilter mAdFilter = ComponentRegistry.adFilter;
        if (mAdFilter != null && mAdFilter.isEnabled() && ComponentRegistry.adFilter.matches(loadedInfo.getLocation()) && !loadedInfo.isCached()) {
            loadedInfo.setError(Base64DecryptUtils.decrypt(new byte[]{}, 201), "");
            String tag = Base64DecryptUtils.decrypt(new byte[]{}, 60);
            String msg = HexDecryptUtils.decrypt(new byte[]{}, 9);
            LogUtils.logInfo(tag, msg);
            loadedInfo.markRejected();
            return false;
        }
        final AdInfo adInfo = getAdInfoById(loadedInfo.getId());
        if (adInfo != null) {
            final HashMap<String, String> params = adInfo.getParamMap();
            if (!loadedInfo.getType().equals(Base64DecryptUtils.decrypt(new byte[]{}, 50))) {
                RequestUrlBuilder.build(params);
            }
            adInfo.updateFrom(loadedInfo);
            final String adapterName = adInfo.getAdapterName();
            if (adInfos.size() > 30) {
                cleanExpiredAds();
            }
            String tag = Base64DecryptUtils.decrypt(new byte[]{}, 154);
            String msg = HexDecryptUtils.decrypt(new byte[]{}, 132) + adInfo.getShowCount();
            LogUtils.logDebug(tag, msg);
            scheduleDelayedRefresh(adInfo);
            final AdAdapter adapter = findAdapterByName(adapterName);
            final String status = adInfo.getStatus();
            // Gravity is adjusted before the adapter check, so the banner container is placed even
            // on the path that returns false.
            adjustBannerGravity(adInfo);
            // With no adapter, the error is recorded and the ad's native data is dropped so no
            // later native dispatch finds it.
            if (adapter == null) {
                adInfo.setError("", HexDecryptUtils.decrypt(new byte[]{}, 252) + adapterName);
                String missingTag = HexDecryptUtils.decrypt(new byte[]{}, 9);
                String missingMsg = HexDecryptUtils.decrypt(new byte[]{}, 1) + adapterName;
                LogUtils.logDebug(missingTag, missingMsg);
                NativeAdBridge.getInstance().removeNativeData(adInfo.getId());
                return false;
            }
            adInfo.markReady();
            // Two statuses always go through NativeAdBridge instead of the adapter.
            if (status.equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 191)) || status.equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 185))) {
                return NativeAdBridge.getInstance().dispatchNativeAd(adInfo, viewTracker);
            }
            // getAdSource also copies adInfo into the native container's controller as a side
            // effect. A third status goes native only when such data exists.
            if (getAdSource(loadedInfo) != null) {
                String tempStatus = adInfo.getStatus();
                if (TextUtils.equals(HexDecryptUtils.decrypt(new byte[]{}, 136), tempStatus)) {
                    return NativeAdBridge.getInstance().dispatchNativeAd(adInfo, viewTracker);
                }
            }
            // The open is prepared here and posted. A caller without a tracker gets one from
            // createAdListener, which decides where the ad view is attached.
            adInfo.prepareOpen();
            MainThread.post2(new Runnable() {
                @Override
                public void run() {
                    if (viewTracker != null) {
                        adapter.openAD(adInfo, viewTracker);
                    } else {
                        adapter.openAD(adInfo, createAdListener(adInfo));
                    }
                }
            });
            // true means the open was posted, not that the adapter managed to show anything.
            return true;
        }
        LogUtils.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 143), Base64DecryptUtils.decrypt(new byte[]{}, 22));
        return false;
    }

    /**
     * The request id under a fixed key selects the stored AdInfo. A missing map or missing id
     * gives null, and a non-numeric id makes parseInt throw NumberFormatException to the caller.
     * Extra params are applied only when asked for and when the map has more than 5 entries; a map
     * with exactly 5 leaves the stored AdInfo unchanged.
     */
    public final AdInfo findAdInfo(HashMap<String, String> params, boolean applyExtraParams) {
        if (params == null) {
            return null;
        }
        String reqId = params.get(HexDecryptUtils.decrypt(new byte[]{}, 37));
        if (reqId == null) {
            return null;
        }
        int id = Integer.parseInt(reqId);
        AdInfo adInfo = adInfos.get(id);
        if (applyExtraParams && adInfo != null && params.size() > 5) {
            adInfo.applyParams(params);
        }
        return adInfo;
    }

    /**
     * adInfo must be non-null. Its state is merged into the stored copy, and the close is routed
     * to NativeAdBridge for two statuses, or for a third status when native data exists; otherwise
     * it goes to the adapter. The entry is not removed from adInfos here.
     */
    public void closeAdInfo(AdInfo adInfo) {
        String msg = Base64DecryptUtils.decrypt(new byte[]{}, 139) + adInfo;
        LogUtils.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 141), msg);
        AdInfo sourceInfo = getAdInfoById(adInfo.getId());
        if (sourceInfo != null) {
            sourceInfo.updateFrom(adInfo);
            String adapterName = sourceInfo.getAdapterName();
            AdAdapter adapter = findAdapterByName(adapterName);
            String detail = HexDecryptUtils.decrypt(new byte[]{}, 8) + adapterName + Base64DecryptUtils.decrypt(new byte[]{}, 252) + adInfo.getLocation() + HexDecryptUtils.decrypt(new byte[]{}, 216) + adInfo.getStatus() + Base64DecryptUtils.decrypt(new byte[]{}, 208) + adInfo.getType();
            String tag = Base64DecryptUtils.decrypt(new byte[]{}, 220);
            LogUtils.logDebug(tag, detail);
            if (sourceInfo.getStatus().equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 52))
                    || TextUtils.equals(sourceInfo.getStatus(), Base64DecryptUtils.decrypt(new byte[]{}, 199))
                    || (TextUtils.equals(sourceInfo.getStatus(), Base64DecryptUtils.decrypt(new byte[]{}, 87))
                    && getAdSource(adInfo) != null)) {
                NativeAdBridge.getInstance().closeNativeAdById(sourceInfo.getId());
            } else if (adapter != null) {
                adapter.closeAD(sourceInfo);
            } else {
                String missingMsg = Base64DecryptUtils.decrypt(new byte[]{}, 25) + adapterName;
                LogUtils.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 167), missingMsg);
            }
        }
    }

    /**
     * The lookup happens on the calling thread; the close itself is posted to the main thread
     * through closeAdInfo.
     */
    @Override
    public void closeAd(String adString) {
        final HashMap<String, String> params = ConfigStore.parseJsonMap(adString);
        final AdInfo adInfo = findAdInfoByMap(params);
        if (adInfo != null) {
            synchronized (this) {
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        CardManager.this.closeAdInfo(adInfo);
                    }
                });
            }
        }
    }

    /**
     * Answers with whatever NativeAdBridge.closeEmbeddedAd returns for this AdInfo.
     */
    @Override
    public boolean isAdReady(AdInfo info) {
        return NativeAdBridge.getInstance().closeEmbeddedAd(info);
    }

    /**
     * Passes the id string straight to NativeAdBridge.closeNativeAd; reportAdEvent is an alias for
     * this.
     */
    @Override
    public void reportAd(String adcId) {
        NativeAdBridge.getInstance().closeNativeAd(adcId);
    }

    /**
     * The lookup every JSON entry point uses; it always allows extra params to be applied.
     */
    public final AdInfo findAdInfoByMap(HashMap<String, String> params) {
        return findAdInfo(params, true);
    }

    /**
     * Only for two statuses or two types does this move the banner container. offsetY values of
     * 100 or more mean top placement: the extra stored is offsetY minus 100, so 130 stores "30"
     * with TOP gravity, while 99 or less gives BOTTOM and stores nothing. A missing container
     * throws inside the try and is only logged.
     */
    public final void adjustBannerGravity(final AdInfo info) {
        String status = info.getStatus();
        String type = info.getType();
        String msg = HexDecryptUtils.decrypt(new byte[]{}, 223) + status + Base64DecryptUtils.decrypt(new byte[]{}, 177) + type + HexDecryptUtils.decrypt(new byte[]{}, 200) + info.getOffsetY();
        LogUtils.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 99), msg);
        if (TextUtils.equals(status, HexDecryptUtils.decrypt(new byte[]{}, 146))
                || TextUtils.equals(status, Base64DecryptUtils.decrypt(new byte[]{}, 254))
                || TextUtils.equals(type, HexDecryptUtils.decrypt(new byte[]{}, 217))
                || TextUtils.equals(type, HexDecryptUtils.decrypt(new byte[]{}, 229))) {
            try {
                int offsetY = info.getOffsetY();
                FrameLayout bannerContainer = getBannerContainer(HexDecryptUtils.decrypt(new byte[]{}, 243));
                final FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) (bannerContainer.getLayoutParams());
                if (offsetY >= 100) {
                    int topOffset = offsetY - 100;
                    info.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 120), "" + topOffset);
                    params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                } else {
                    params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                }
                bannerContainer.setLayoutParams(params);
            } catch (Exception e) {
                LogUtils.logThrowable(Base64DecryptUtils.decrypt(new byte[]{}, 240), Base64DecryptUtils.decrypt(new byte[]{}, 240), e);
            }
        }

    }

    /**
     * Runs on the main thread. Outside layoutMode 1 the container is made visible. In mode 1 both
     * sizes are set to -1 (MATCH_PARENT), not to the width saved in lastWidth, which only
     * hideBanner uses.
     */
    public void showBannerContainer() {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                FrameLayout container = CardManager.this.getBannerContainer(Base64DecryptUtils.decrypt(new byte[]{}, 201));
                if (container != null) {
                    if (CardManager.this.layoutMode != 1) {
                        container.setVisibility(View.VISIBLE);
                    } else {
                        ViewGroup.LayoutParams params = container.getLayoutParams();
                        params.height = -1;
                        params.width = -1;
                        container.setLayoutParams(params);
                    }
                    container.requestLayout();
                    if (container.getChildCount() > 0 && CardManager.this.getBannerState() == 1) {
                        CardManager.this.hideBannerContainer();
                    }
                }
            }
        });

    }

    /**
     * Uses the SDK's current activity without the fallback getTopActivity has. adInfo must be
     * non-null. Only two locations get a container, and two positions are refused; every other
     * position goes to createContainer.
     */
    public FrameLayout getAdContainer(String position, AdInfo adInfo) {
        Activity activity = AdSdkManager.getSdk().getCurrentActivity();
        if (activity == null) {
            return null;
        }
        String msg = HexDecryptUtils.decrypt(new byte[]{}, 33) + activity.getLocalClassName();
        LogUtils.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 229), msg);
        if (!adInfo.getLocation().equals(Base64DecryptUtils.decrypt(new byte[]{}, 248)) && !adInfo.getLocation().equals(HexDecryptUtils.decrypt(new byte[]{}, 174))) {
            return null;
        }
        if (!position.equals(HexDecryptUtils.decrypt(new byte[]{}, 125)) && !position.equals(Base64DecryptUtils.decrypt(new byte[]{}, 218))) {
            return createContainer(activity, position);
        }
        return null;
    }

    public Activity getCurrentActivity() {
        return AdSdkManager.getSdk().getCurrentActivity();
    }

    /**
     * Prefers the SDK's foreground activity and falls back to AdSessionManager when there is none;
     * the result can still be null.
     */
    public Activity getTopActivity() {
        Activity activity = AdSdkManager.getSdk().getForegroundActivity();
        if (activity != null) {
            String msg = HexDecryptUtils.decrypt(new byte[]{}, 187) + activity.getLocalClassName();
            LogUtils.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 44), msg);
        }
        if (activity == null) {
            activity = AdSessionManager.getSharedInstance().findTopActivity();
        }
        return activity;
    }

    public void reportAdEvent(String id) {
        reportAd(id);
    }

    /**
     * Loads a class by name through reflection, creates it with its no-arg constructor and calls
     * one declared no-arg method. Every failure is printed or ignored. The returned array is never
     * written, so it is always {0, 0}.
     */
    public int[] runInitMethod() {
        int[] result = {0, 0};
        try {
            Class<?> clz = Class.forName(HexDecryptUtils.decrypt(new byte[]{}, 223));
            Method onMethod = clz.getDeclaredMethod(HexDecryptUtils.decrypt(new byte[]{}, 49));
            onMethod.invoke(clz.newInstance());
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable t) {
            // other errors are ignored
        }
        return result;
    }

    /**
     * Restores the banner container after hideBannerContainer. visibleState is set to 1 before
     * posting, so calls made before the post runs return early. On the main thread, if either of
     * two other containers holds children, the work is handed to hideBannerContainer instead,
     * which goes ahead because visibleState is no longer 0.
     */
    @Override
    public void hideBanner() {
        if (this.visibleState == 1) {
            return;
        }
        String tag = HexDecryptUtils.decrypt(new byte[]{}, 165);
        String msg = HexDecryptUtils.decrypt(new byte[]{}, 155);
        LogUtils.logDebug(tag, msg);
        this.visibleState = 1;
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                FrameLayout initContainer = CardManager.this.getBannerContainer(Base64DecryptUtils.decrypt(new byte[]{}, 179));
                FrameLayout pausedContainer = CardManager.this.getBannerContainer(HexDecryptUtils.decrypt(new byte[]{}, 98));
                if (pausedContainer != null) {
                    String pausedMsg = Base64DecryptUtils.decrypt(new byte[]{}, 199) + pausedContainer + HexDecryptUtils.decrypt(new byte[]{}, 131) + pausedContainer.getChildCount();
                    String pausedTag = HexDecryptUtils.decrypt(new byte[]{}, 20);
                    LogUtils.logDebug(pausedTag, pausedMsg);
                }
                if (initContainer != null) {
                    String initMsg = Base64DecryptUtils.decrypt(new byte[]{}, 31) + initContainer + HexDecryptUtils.decrypt(new byte[]{}, 172) + initContainer.getChildCount();
                    LogUtils.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 98), initMsg);
                }
                if ((initContainer != null && initContainer.getChildCount() > 0) || (pausedContainer != null && pausedContainer.getChildCount() > 0)) {
                    CardManager.this.hideBannerContainer();
                    return;
                }
                FrameLayout container = CardManager.this.getBannerContainer(HexDecryptUtils.decrypt(new byte[]{}, 70));
                if (container != null) {
                    // Mode 2 restores the size and makes the container visible again; mode 1, in
                    // the branch below, restores only the size. Example: a hide in mode 1 that
                    // saved 1200 makes this set width 1200 and lastWidth back to -3. With nothing
                    // saved, bannerWidth is used.
                    if (CardManager.this.layoutMode != 1) {
                        if (CardManager.this.layoutMode == 2) {
                            FrameLayout.LayoutParams mlayoutParams = (FrameLayout.LayoutParams) (container.getLayoutParams());
                            mlayoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
                            // Resetting lastWidth right after reading it lets the next
                            // hideBannerContainer save a fresh width.
                            mlayoutParams.width = CardManager.this.lastWidth != -3 ? CardManager.this.lastWidth : CardManager.this.bannerWidth;
                            CardManager.this.lastWidth = -3;
                            container.setLayoutParams(mlayoutParams);
                        }
                        container.setVisibility(View.VISIBLE);
                    } else {
                        FrameLayout.LayoutParams fatherParams = (FrameLayout.LayoutParams) (container.getLayoutParams());
                        int defaultWidth = CardManager.this.bannerWidth;
                        int currentWidth = fatherParams.width;
                        String widthMsg = HexDecryptUtils.decrypt(new byte[]{}, 192) + defaultWidth + HexDecryptUtils.decrypt(new byte[]{}, 23) + currentWidth + Base64DecryptUtils.decrypt(new byte[]{}, 43) + CardManager.this.lastWidth;
                        String widthTag = Base64DecryptUtils.decrypt(new byte[]{}, 54);
                        LogUtils.logDebug(widthTag, widthMsg);
                        fatherParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
                        fatherParams.width = CardManager.this.lastWidth != -3 ? CardManager.this.lastWidth : CardManager.this.bannerWidth;
                        CardManager.this.lastWidth = -3;
                        container.setLayoutParams(fatherParams);
                    }
                }
            }
        });
    }

    /**
     * Negative ids return null without touching the map.
     */
    public AdInfo getAdInfoById(int id) {
        if (id < 0) {
            return null;
        }
        return this.adInfos.get(id);
    }

    /**
     * With a null parent nothing happens and the view stays unattached. Existing children are
     * cleared first, except for two positions whose containers can stack several views.
     */
    public final void addViewToGroup(final View view, final String position, ViewGroup parent) {
        if (parent != null) {
            if (!Base64DecryptUtils.decrypt(new byte[]{}, 48).equals(position) && !HexDecryptUtils.decrypt(new byte[]{}, 52).equals(position)) {
                parent.removeAllViews();
            }
            // For two positions a view without layout params gets full width, wrapped height and
            // centered gravity. A view whose params are not FrameLayout params makes the cast
            // throw; this is logged and the view keeps its params.
            if (HexDecryptUtils.decrypt(new byte[]{}, 72).equals(position) || HexDecryptUtils.decrypt(new byte[]{}, 136).equals(position)) {
                try {
                    FrameLayout.LayoutParams loadingParams = (FrameLayout.LayoutParams) (view.getLayoutParams());
                    if (loadingParams == null) {
                        loadingParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                        loadingParams.gravity = Gravity.CENTER;
                    }
                    view.setLayoutParams(loadingParams);
                } catch (Exception e) {
                    String msg = e.getMessage();
                    LogUtils.logTrace(HexDecryptUtils.decrypt(new byte[]{}, 212), msg);
                }
            } else if (HexDecryptUtils.decrypt(new byte[]{}, 173).equals(position)
                    || HexDecryptUtils.decrypt(new byte[]{}, 245).equals(position)) {
                // consumes clicks so they do not reach views underneath
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            }
            // The view is detached from any previous parent first, because ViewGroup.addView
            // throws IllegalStateException for a view that already has a parent.
            AdViewUtil.removeFromParent(view);
            parent.addView(view);
        }
    }

    /**
     * A parameter string is resolved from the URL and numbers (with a trailing 0) and parsed. When
     * it holds a given key, a temporary AdInfo built from it selects native data by id through
     * getAdSource; otherwise null is returned and the URL is logged.
     */
    public AdContainer fetchAd(String apiUrl, int adid, int price, int layout, int rq) {
        String params = AdCallbackRegistry.resolveAdKey(apiUrl, adid, price, layout, rq, 0);
        HashMap<String, String> map = ConfigStore.parseJsonMap(params);
        if (map.containsKey(HexDecryptUtils.decrypt(new byte[]{}, 224))) {
            return getAdSource(new AdInfo(map));
        }
        String msg = Base64DecryptUtils.decrypt(new byte[]{}, 123) + apiUrl;
        LogUtils.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 14), msg);
        return null;
    }

    /**
     * Same as fetchAd with adid, price, layout and rq all 0.
     */
    public AdContainer fetchAdDefault(String apiUrl) {
        return fetchAd(apiUrl, 0, 0, 0, 0);
    }

    /**
     * Looks up without applying extra params, so the stored AdInfo keeps its fields. A true flag
     * marks it closed; a false flag sets the given code.
     */
    public void updateAdState(String ids, boolean flag, int code) {
        HashMap<String, String> map = ConfigStore.parseJsonMap(ids);
        AdInfo adInfo = findAdInfo(map, false);
        if (adInfo != null) {
            if (flag) {
                adInfo.markClosed();
            } else {
                adInfo.setStateCode(code);
            }
        }
    }

    /**
     * The returned tracker decides where a clicked or shown view is attached, based on the ad's
     * location. It uses getTopActivity for its activity.
     */
    public ViewTracker createAdListener(final AdInfo adInfo) {
        return new ActivityViewTracker() {
            @Override
            public void trackClick(View v, String position) {
                if (adInfo != null) {
                    // Two statuses or one type count this callback as the ad being shown.
                    if (adInfo.getStatus().equals(HexDecryptUtils.decrypt(new byte[]{}, 54)) || adInfo.getStatus().equals(HexDecryptUtils.decrypt(new byte[]{}, 108)) || adInfo.getType().equals(Base64DecryptUtils.decrypt(new byte[]{}, 202))) {
                        adInfo.markShown();
                    }
                }
                // For two locations the view goes through attachViewForAd: floating ads use one
                // fixed position and others use the given one. A third location forces a fixed
                // position through attachView, and any other location uses the given position.
                if (adInfo.getLocation().equals(HexDecryptUtils.decrypt(new byte[]{}, 233)) || adInfo.getLocation().equals(HexDecryptUtils.decrypt(new byte[]{}, 29))) {
                    if (adInfo.isFloating()) {
                        CardManager.getInstance4().attachViewForAd(v, Base64DecryptUtils.decrypt(new byte[]{}, 210), adInfo);
                        return;
                    } else {
                        CardManager.getInstance4().attachViewForAd(v, position, adInfo);
                        return;
                    }
                }
                if (adInfo.getLocation().equals(HexDecryptUtils.decrypt(new byte[]{}, 246))) {
                    CardManager.getInstance4().attachView(v, Base64DecryptUtils.decrypt(new byte[]{}, 74));
                } else {
                    CardManager.getInstance4().attachView(v, position);
                }
            }

            @Override
            public Activity getActivity() {
                return CardManager.this.getTopActivity();
            }
        };
    }

    /**
     * The filter is cleared and the dispatcher reset before the adapter lookup, so both happen
     * even when false is returned. The adapter is chosen by the params' default value. true means
     * loadAdSource was posted to the main thread, not that it finished.
     */
    public boolean dispatchLoadAd(final AdParams adParams) {
        AdFilter mAdFilter = ComponentRegistry.adFilter;
        if (mAdFilter != null) {
            mAdFilter.clear();
        }
        AdDispatcher mDispatcher = ComponentRegistry.adDispatcher;
        if (mDispatcher != null) {
            mDispatcher.reset();
        }
        String adapterName = adParams.getDefaultValue();
        final AdAdapter adapter = findAdapterByName(adapterName);
        if (adapter == null) {
            return false;
        }
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                adapter.loadAdSource(adParams);
            }
        });
        return true;
    }

    /**
     * Like attachView, but the container comes from getAdContainer, which may refuse the location
     * or position; the view is then not attached.
     */
    @Override
    public void attachViewForAd(View adView, String position, AdInfo adInfo) {
        FrameLayout container = getAdContainer(position, adInfo);
        addViewToGroup(adView, position, container);
    }

    /**
     * Returns early when visibleState is already 0. Otherwise visibleState is set to 0 before the
     * main-thread work is posted, so overlapping calls do not queue twice.
     */
    public void hideBannerContainer() {
        String tag = Base64DecryptUtils.decrypt(new byte[]{}, 100);
        LogUtils.logDebug(tag, HexDecryptUtils.decrypt(new byte[]{}, 26));
        if (this.visibleState == 0) {
            return;
        }
        LogUtils.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 134), Base64DecryptUtils.decrypt(new byte[]{}, 139));
        this.visibleState = 0;
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                FrameLayout container = getBannerContainer(HexDecryptUtils.decrypt(new byte[]{}, 206));
                if (container == null) {
                    return;
                } else {
                    // Mode 2 shrinks the container to 1x1 and also sets it to GONE; any mode other
                    // than 1 and 2 only sets GONE. Mode 1, below, shrinks without changing
                    // visibility.
                    if (CardManager.this.layoutMode != 1) {
                        if (CardManager.this.layoutMode == 2) {
                            final ViewGroup.LayoutParams params = container.getLayoutParams();
                            // The width is saved only while nothing is saved. A second hide would
                            // otherwise replace the real width with 1, and hideBanner would
                            // restore a 1-pixel banner.
                            if (CardManager.this.lastWidth == -3) {
                                CardManager.this.lastWidth = params.width;
                            }
                            params.height = 1;
                            params.width = 1;
                            container.setLayoutParams(params);
                        }
                        container.setVisibility(View.GONE);
                        return;
                    }
                    ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
                    if (CardManager.this.lastWidth == -3) {
                        CardManager.this.lastWidth = layoutParams.width;
                    }
                    layoutParams.height = 1;
                    layoutParams.width = 1;
                    container.setLayoutParams(layoutParams);
                }
            }
        });
    }

    /**
     * Case-insensitive and first match wins, so with two adapters of the same name the one loaded
     * first is always used. A null name matches nothing.
     */
    public AdAdapter findAdapterByName(String adpaterName) {
        for (AdAdapter adapter : adapters) {
            if (adapter != null && adapter.getName().equalsIgnoreCase(adpaterName)) {
                return adapter;
            }
        }
        return null;
    }


    /**
     * Uses this class's loader and accepts only classes that are AdAdapter subtypes, created with
     * a no-arg constructor. An adapter is kept only if init succeeds with the current top
     * activity, which may be null. Any exception is printed, so one bad name stops only its own
     * adapter.
     */
    public final void loadAdapter(String className) {
        if (className == null) {
            return;
        }
        ClassLoader classLoader = CardManager.class.getClassLoader();
        try {
            if (!assertionsOff && classLoader == null) {
                throw new AssertionError();
            }
            Class<?> adType = AdAdapter.class;
            Class<?> adClz = classLoader.loadClass(className);
            if (adType.isAssignableFrom(adClz)) {
                AdAdapter adapter = (AdAdapter) adClz.newInstance();
                if (adapter.init(getTopActivity())) {
                    adapters.add(adapter);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Null or empty input gives null. Otherwise each separated piece is looked up with extra
     * params applied, and an unknown piece adds a null entry, so the list keeps the input's order
     * and length.
     */
    @Override
    public List<AdInfo> parseAdInfos(String loadString) {
        if (TextUtils.isEmpty(loadString)) {
            return null;
        }
        String[] mLoadArray = loadString.split(Base64DecryptUtils.decrypt(new byte[]{}, 2));
        List<AdInfo> mloadList = new ArrayList<>();
        for (int i = 0; i < mLoadArray.length; i++) {
            AdInfo adInfo = findAdInfoByMap(ConfigStore.parseJsonMap(mLoadArray[i]));
            mloadList.add(adInfo);
        }
        return mloadList;
    }

    /**
     * Removes the entry by id, drops native data for two statuses and releases the AdInfo. The
     * release happens even when the id was not in the map.
     */
    public void removeAdInfo(AdInfo info) {
        if (info != null) {
            int adid = info.getId();
            if (adInfos.containsKey(adid)) {
                adInfos.remove(adid);
            }
            String status = info.getStatus();
            if (status.equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 188))
                    || status.equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 82))) {
                NativeAdBridge.getInstance().removeNativeData(adid);
            }
            info.release();
        }
    }

    public int getBannerState() {
        return this.visibleState;
    }

    /**
     * Finds native data saved under the ad's id. When found, the AdInfo's state is copied into the
     * container's controller, so callers get a controller that matches this AdInfo. A null AdInfo
     * is logged and gives null.
     */
    public AdContainer getAdSource(AdInfo adInfo) {
        if (adInfo != null) {
            String tempTag = Base64DecryptUtils.decrypt(new byte[]{}, 155) + adInfo.getId() + HexDecryptUtils.decrypt(new byte[]{}, 147) + adInfo.getStatus();
            String TAG = Base64DecryptUtils.decrypt(new byte[]{}, 223);
            LogUtils.logTrace(TAG, tempTag);
            AdContainer container = (AdContainer) NativeAdBridge.getInstance().getNativeDataById(adInfo.getId());
            if (container != null) {
                container.getController().copyFrom(adInfo);
            }
            return container;
        }
        String tag = HexDecryptUtils.decrypt(new byte[]{}, 44);
        String msg = HexDecryptUtils.decrypt(new byte[]{}, 74);
        LogUtils.logDebug(tag, msg);
        return null;
    }

    /**
     * The lock is the same monitor loadAd uses for inserts. ConcurrentHashMap iterators support
     * remove and do not throw on concurrent change. Each expired or closed AdInfo is released
     * before its entry is removed.
     */
    public void cleanExpiredAds() {
        synchronized (this) {
            Set<Integer> keySet = ((AbstractMap<Integer, AdInfo>) adInfos).keySet();
            Iterator<Integer> iter = keySet.iterator();
            while (iter.hasNext()) {
                Integer adInfoID = iter.next();
                AdInfo info = adInfos.get(adInfoID);
                if (info != null && (info.getState() == AdInfo.STATE_EXPIRED || info.getState() == AdInfo.STATE_CLOSED)) {
                    info.release();
                    iter.remove();
                }
            }
        }

    }

    /**
     * Only the first parsed entry is shown. When the input held several pieces, the full string is
     * stored on that entry as an extra. The params parsed from the whole string are applied before
     * the ad is shown on the main thread with a new tracker. A first entry that matches no stored
     * id means nothing is shown.
     */
    @Override
    public void handleAdResponse(String jsonStr) {
        AdInfo ready = null;
        List<AdInfo> loads = getInstance4().parseAdInfos(jsonStr);
        if (loads != null) {
            ready = loads.get(0);
            if (ready != null && loads.size() > 1) {
                ready.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 228), jsonStr);
            }
        }
        HashMap<String, String> map = ConfigStore.parseJsonMap(jsonStr);
        if (ready != null) {
            ready.applyParams(map);
            synchronized (this) {
                final AdInfo ready2 = ready;
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        CardManager.this.showLoadedAd(ready2, CardManager.this.createAdListener(ready2));
                    }
                });
            }
        }

    }

}
