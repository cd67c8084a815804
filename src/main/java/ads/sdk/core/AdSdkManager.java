/*
 * Process-wide singleton that the host app calls from its Application and Activity callbacks:
 * lifecycle calls record the application, context and activities, and each is forwarded to
 * CardManager's instance. The server config arrives as JSON through applyConfig, which parses it
 * into the key map read by getConfig and by the named page methods, all of which open their URL
 * with an ACTION_VIEW intent through openUrl. updateWordFilter refills the masked-word set that
 * filterWords reads under the same lock. The game-system, notice, mail and account calls are
 * passed straight to AdSdkCore's requests.
 */
package ads.sdk.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.adconfig.AdCallbackRegistry;
import com.tencent.mmkv.MMKV;

import ad.manager.impl.CardManager;
import ads.sdk.core.base.context.ActivityProvider;
import app.asset.loader.LogUtils;
import app.asset.loader.PrefUtils;
import app.intent.launch.AppGlobals;
import app.loader.ConfigStore;
import sdk.core.service.engine.api.AdSdkCore;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The SDK's façade: holds the application, its context and the current activity, hands the app's and the
 * activities' lifecycle on to the ad manager, and keeps the SDK's server config.
 */
public class AdSdkManager implements ActivityProvider {

    public static final String TAG = "AdSdkManager";

    /**
     * Created lazily by getInstance; getCurrent and getSdk return the same object.
     */
    private static AdSdkManager instance;

    private Application application;
    private Context context;
    /**
     * Weak references, so holding the SDK does not keep a finished activity alive; get() returns
     * null once it is collected.
     */
    private WeakReference<Activity> currentActivity;
    private WeakReference<Activity> mainActivity;
    private boolean enabled;
    private boolean initialized;
    private boolean forceSend;
    // the server config; null until it is loaded
    private HashMap<String, String> config;
    // the words that filterWords hides, from the server
    private final Set<String> words = new HashSet<>();

    /**
     * Synchronized so two threads making the first call still share one instance.
     */
    public static synchronized AdSdkManager getInstance() {
        if (instance == null) {
            instance = new AdSdkManager();
        }
        return instance;
    }

    public static AdSdkManager getCurrent() {
        return getInstance();
    }

    public static AdSdkManager getSdk() {
        return getInstance();
    }

    /**
     * Stores the application as context and as AppGlobals.appContext and initializes PrefUtils and
     * MMKV before CardManager's hook runs; MMKV must be initialized before any MMKV instance is
     * opened.
     */
    public void applicationAttachBaseContext(Application application, Context base) {
        this.application = application;
        this.context = application;
        AppGlobals.appContext = application;
        PrefUtils.init(application);
        MMKV.initialize(application);
        CardManager.getInstance4().applicationAttachBaseContext(application, base);
    }

    public void applicationOnCreate(Application application) {
        this.application = application;
        this.context = application;
        CardManager.getInstance4().applicationOnCreate(application);
    }

    public void activityOnCreate(Activity activity) {
        // The first created activity becomes the main one; if it has been collected,
        // getMainActivity returns null and the next created activity takes its place.
        if (getMainActivity() == null) {
            mainActivity = new WeakReference<>(activity);
        }
        setCurrentActivity(activity);
        CardManager.getInstance4().activityOnCreate(activity);
    }

    public void activityOnResume(Activity activity) {
        setCurrentActivity(activity);
        CardManager.getInstance4().activityOnResume(activity);
    }

    public void activityOnPause(Activity activity) {
        CardManager.getInstance4().activityOnPause(activity);
    }

    public void setCurrentActivity(Activity activity) {
        currentActivity = new WeakReference<>(activity);
        // Shares the same weak reference with AppGlobals, so both see the activity disappear
        // together.
        AppGlobals.currentActivity = currentActivity;
        // Context falls back to the activity's application context only if no application callback
        // has set it yet.
        if (context == null && activity != null) {
            context = activity.getApplicationContext();
        }
    }

    public Activity getCurrentActivity() {
        return currentActivity != null ? currentActivity.get() : null;
    }

    public Activity getForegroundActivity() {
        Activity activity = getCurrentActivity();
        // A finishing activity counts as no foreground activity, so callers get null rather than a
        // screen that is closing.
        return activity != null && !activity.isFinishing() ? activity : null;
    }

    public Activity getMainActivity() {
        return mainActivity != null ? mainActivity.get() : null;
    }

    public Application getApplication() {
        return application;
    }

    public Context getContext() {
        return context;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setConfig(boolean forceSend) {
        this.forceSend = forceSend;
    }

    public void init() {
        initialized = true;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public HashMap<String, String> getConfig() {
        return config;
    }

    public String getConfig(String key) {
        // Returns "" when no config is loaded or the key is absent; a key that maps to null still
        // returns null.
        if (config == null || !config.containsKey(key)) {
            return "";
        }
        return config.get(key);
    }

    // the server config, which also holds the ad positions
    public void applyConfig(String json) {
        // Replaces the whole map rather than merging, and hands the raw JSON to AdCallbackRegistry
        // as well.
        config = PrefUtils.parseStringMap(json);
        AdCallbackRegistry.loadConfig(json);
    }

    public void start() {
        updateConfig();
    }

    // the server config, which also holds the ad positions; kept for the next start
    public void updateConfig() {
        AdSdkCore.instance().request("updateConfig", new AdSdkCore.Callback() {
            @Override
            public void onResult(int code, String body) {
                // Only a reply with code 0 is saved to ConfigStore; the map in this instance
                // changes only through applyConfig, not here.
                if (code == 0) {
                    ConfigStore.saveConfig(body);
                }
            }
        });
    }

    public void updateWordFilter() {
        AdSdkCore.instance().request("updateWordFilter", new AdSdkCore.Callback() {
            @Override
            public void onResult(int code, String body) {
                try {
                    // The body is parsed as a JSON array of strings whatever the code; if parsing
                    // fails the previous words stay and the code and body are logged.
                    JSONArray list = new JSONArray(body);
                    // Clearing and refilling under the lock that filterWords also takes means a
                    // filter call never sees a half-filled set.
                    synchronized (words) {
                        words.clear();
                        for (int i = 0; i < list.length(); i++) {
                            words.add(list.getString(i));
                        }
                    }
                } catch (JSONException e) {
                    LogUtils.logInfo(TAG, code + " " + body);
                }
            }
        });
    }

    // the filtered words of the input, each letter as '*'
    public String filterWords(String input) {
        String result = input;
        synchronized (words) {
            for (String word : words) {
                if (!TextUtils.isEmpty(word)) {
                    // new char[n] holds n NUL characters, each turned into '*'; with the word
                    // "bad", "a bad day" becomes "a *** day". Words are applied in set order, so a
                    // word already masked by another is no longer found.
                    result = result.replace(word, new String(new char[word.length()]).replace('\0', '*'));
                }
            }
        }
        return result;
    }

    // web pages: opened with the device's browser; the pages without an address take it from the server config
    public void openUrl(String url) {
        // An empty URL or no context yet makes this a silent no-op.
        if (TextUtils.isEmpty(url) || context == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NEW_TASK is required because context always holds an application context, never an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            // Any failure, such as no app handling the URL, is logged instead of thrown.
            LogUtils.logInfo(TAG, url + " " + e);
        }
    }

    /**
     * The title is ignored; like the next three methods it only opens the URL.
     */
    public void openWeb(String url, String title) {
        openUrl(url);
    }

    public void showDialogWeb(String url, String content) {
        openUrl(url);
    }

    public void openInnerUrl(String url) {
        openUrl(url);
    }

    public void downloadApp(String url) {
        openUrl(url);
    }

    public void openMarketPlus(String pkgName, String market) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkgName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (!TextUtils.isEmpty(market)) {
            intent.setPackage(market);
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            LogUtils.logInfo(TAG, pkgName + " " + e);
        }
    }

    public void showPrivacyPolicy() {
        // An absent key yields "", so openUrl does nothing when the server config lacks this page.
        openUrl(getConfig("privacyPolicyUrl"));
    }

    public void showUserAgreement() {
        openUrl(getConfig("userAgreementUrl"));
    }

    public void showRank() {
        openUrl(getConfig("rankUrl"));
    }

    public void showNotice() {
        openUrl(getConfig("noticeUrl"));
    }

    public void showPage() {
        openUrl(getConfig("activityUrl"));
    }

    public void openClient(String appName, String emailSubject, boolean enableNotification) {
        // All three arguments are ignored; only the configured clientUrl is opened.
        openUrl(getConfig("clientUrl"));
    }

    public void openFeedback(String title, String content) {
        openUrl(getConfig("feedbackUrl"));
    }

    public void submitFeedback(String title, String content) {
        // Arguments after the callback are passed as alternating key and value pairs.
        AdSdkCore.instance().request("submitFeedback", AdSdkCore.instance().responseCallback(), "title", title,
                "content", content);
    }

    // the SDK's calls that belong to the game server: handed on to its client, whose listeners take the answers
    public void gameSystemLogin(int type, String userId, String imei, String app, String xyx, int channelId,
                                int subChannelId, int strategyId, int adCall, String ext, String reportUrl,
                                String bindUrl, String imiLink) {
        // Passes every argument through unchanged; any answer arrives through AdSdkCore, not a
        // return value.
        AdSdkCore.instance().gameSystemLogin(type, userId, imei, app, xyx, channelId, subChannelId, strategyId, adCall,
                ext, reportUrl, bindUrl, imiLink);
    }

    public void reportGameLogin(int type, String userId, String imei, String app, String xyx, int channelId,
                                int subChannelId, int strategyId, int adCall, String ext, String reportUrl,
                                String bindUrl, String imiLink) {
        gameSystemLogin(type, userId, imei, app, xyx, channelId, subChannelId, strategyId, adCall, ext, reportUrl,
                bindUrl, imiLink);
    }

    public void gameSystemReport(int type, String app, int channelId, int subChannelId, int strategyId, String ext,
                                 String reportUrl, String bindUrl) {
        AdSdkCore.instance().gameSystemReport(type, app, channelId, subChannelId, strategyId, ext, reportUrl, bindUrl);
    }

    public void reportGameSystem(int type, String app, int channelId, int subChannelId, int strategyId, String ext,
                                 String reportUrl, String bindUrl) {
        gameSystemReport(type, app, channelId, subChannelId, strategyId, ext, reportUrl, bindUrl);
    }

    public void gameSystemBind(String app, String xyx, String reportUrl, String bindUrl, String webUrl, int type) {
        AdSdkCore.instance().gameSystemBind(app, xyx, reportUrl, bindUrl, webUrl, type);
    }

    public void requestGameNotice() {
        // Each notice request passes a method name and an id: here the fixed "gameNotice";
        // requestMail passes the caller's id.
        AdSdkCore.instance().requestNotice("requestGameNotice", "gameNotice");
    }

    public void requestLoginNotice() {
        AdSdkCore.instance().requestNotice("requestLoginNotice", "loginNotice");
    }

    public void showLoginNotice() {
        // Only requests the login notice; nothing is shown here.
        requestLoginNotice();
    }

    public void requestMail(String id) {
        AdSdkCore.instance().requestNotice("requestMail", id);
    }

    public void reportUserData() {
        AdSdkCore.instance().requestNotice("getReportUserData", "userData");
    }

    public void applyBlackConfig(String id) {
        AdSdkCore.instance().requestNotice("applyBlackConfig", id);
    }

    public void closeAccount() {
        AdSdkCore.instance().request("closeAccount", AdSdkCore.instance().responseCallback());
    }

    public void initGameConfig(int maxNum) {
        AdSdkCore.instance().request("initGameConfig", AdSdkCore.instance().responseCallback(), "maxNum", maxNum);
    }
}
