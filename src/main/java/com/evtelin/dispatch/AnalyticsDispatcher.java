/*
 * Acts as a singleton hub that forwards analytics callbacks to every loaded AnalyticsPlugin, in
 * load order. applicationAttachBaseContext has to run first, because only it fills the plugin
 * list; until then every forwarding method loops over an empty list. Plugins are found by parsing
 * XML manifests returned by AssetLoader and loading the class name found in each one by
 * reflection. Many callbacks also report to AnalyticsManager through sendKeyBehavior, which checks
 * once whether that manager can be obtained. init runs only once and sends its startup events
 * after the plugins are initialised.
 */
package com.evtelin.dispatch;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.reyun.tracking.utils.az;

import sdk.core.analytics.AnalyticsPlugin;
import app.task.singleton.Singleton;
import app.asset.loader.AssetLoader;
import app.asset.loader.MmkvStore;
import app.asset.loader.UptimeTracker;
import app.crypto.bridge.StringDecryptor;
import app.analytics.AnalyticsManager;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class AnalyticsDispatcher extends Singleton {

    /**
     * Filled only by loadPlugins; duplicate class names are removed within one call only, because
     * the list of names is local to that call.
     */
    private final List<AnalyticsPlugin> plugins = new ArrayList<>();

    /**
     * -1 means not yet checked, 0 means the AnalyticsManager check failed, and 1 means it is
     * usable.
     */
    private int trackerState = -1;

    /**
     * Guards init so that plugin init and its startup events run at most once per dispatcher.
     */
    private boolean initialized = false;

    /**
     * Reads the plugin manifests, then instantiates every listed plugin via reflection.
     */
    private void loadPlugins(Context context) {
        // Collects unique class names first, so a class listed in several manifests is
        // instantiated only once.
        List<String> classNames = new ArrayList<>();
        try {
            // Each returned string is passed to the XML parser as document content, not as a path.
            List<String> manifests = AssetLoader.listResources(context,
                    StringDecryptor.getShared().decrypt(Base64DecryptUtils.decrypt(new byte[]{}, 138)));
            // With no manifests, the method returns before any loading and the plugin list stays
            // empty.
            if (manifests == null || manifests.size() == 0) {
                return;
            }
            for (String manifest : manifests) {
                DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                try {
                    dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
                    dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                } catch (ParserConfigurationException ignored) {
                    // the parser does not support these features
                }
                DocumentBuilder db = dbf.newDocumentBuilder();
                // getBytes() uses the platform default charset to turn the manifest text into
                // parser input.
                InputStream is = new ByteArrayInputStream(manifest.getBytes());
                Document doc = db.parse(is);
                Element element = doc.getDocumentElement();
                if (element != null) {
                    NodeList nodeList = element.getElementsByTagName(Base64DecryptUtils.decrypt(new byte[]{}, 129));
                    // Only the first matching element counts; item(0) returns null when there is
                    // none, and the next check handles that.
                    Element item = (Element) nodeList.item(0);
                    if (item != null && !classNames.contains(item.getTextContent())) {
                        classNames.add(item.getTextContent());
                    }
                }
            }
        } catch (IOException | ParserConfigurationException | SAXException e) {
            e.printStackTrace();
        }
        for (String className : classNames) {
            loadPlugin(className, context);
        }
    }

    private void loadPlugin(String name, Context context) {
        if (name == null) {
            return;
        }
        ClassLoader cl = getClass().getClassLoader();
        try {
            Class<AnalyticsPlugin> pluginType = AnalyticsPlugin.class;
            Class<?> pluginClass = cl.loadClass(name);
            // Classes that are not AnalyticsPlugin subtypes are skipped. newInstance needs an
            // accessible no-argument constructor, and any exception from loading or construction
            // drops that class silently.
            if (pluginType.isAssignableFrom(pluginClass)) {
                AnalyticsPlugin instance = (AnalyticsPlugin) pluginClass.newInstance();
                plugins.add(instance);
            }
        } catch (Exception e) {
        }
    }

    public static AnalyticsDispatcher getInstance() {
        return (AnalyticsDispatcher) Singleton.getInstance(AnalyticsDispatcher.class);
    }

    public void sendKeyBehavior(String key, HashMap<String, String> hashMap) {
        // The probe runs once. The state is set to 0 before getInstance, so if the probe throws,
        // it stays 0 and is never retried.
        if (this.trackerState == -1) {
            this.trackerState = 0;
            try {
                AnalyticsManager.getInstance();
                this.trackerState = 1;
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        if (this.trackerState == 1) {
            // A null hashMap is passed to keyBehaviorEvent as is.
            AnalyticsManager.getInstance().keyBehaviorEvent(key, hashMap);
        }
    }

    public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (AnalyticsPlugin plugin : this.plugins) {
            plugin.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    public void activityOnCreate(Activity activity) {
        for (AnalyticsPlugin plugin : this.plugins) {
            plugin.onCreate(activity);
        }
    }

    public void activityOnDestroy(Activity activity) {
        for (AnalyticsPlugin plugin : this.plugins) {
            plugin.onDestroy(activity);
        }
    }

    public void activityOnPause(Activity activity) {
        for (AnalyticsPlugin plugin : this.plugins) {
            plugin.onPause(activity);
        }
    }

    public void activityOnResume(Activity activity) {
        for (AnalyticsPlugin plugin : this.plugins) {
            plugin.onResume(activity);
        }
    }

    public void applicationAttachBaseContext(Application application, Context context) {
        // Plugins are loaded before being notified, so each one sees attachBaseContext.
        loadPlugins(application);
        for (AnalyticsPlugin plugin : this.plugins) {
            plugin.applicationAttachBaseContext(application);
        }
    }

    public void applicationOnCreate(Application application) {
        for (AnalyticsPlugin plugin : this.plugins) {
            plugin.applicationOnCreate(application);
        }
    }

    public void bonus(double money, int source) {
        for (AnalyticsPlugin plugin : this.plugins) {
            plugin.bonus(money, source);
        }
    }

    public void bonus(String item, int count, double price, int source) {
        for (AnalyticsPlugin plugin : this.plugins) {
            plugin.bonus(item, count, price, source);
        }
    }

    public void buy(String item, int count, double price) {
        for (AnalyticsPlugin plugin : this.plugins) {
            plugin.buy(item, count, price);
        }
    }

    public void event(Context context, String name) {
        // Names starting with the decrypted prefix get a session-time map and go through the map
        // overload instead of the plain plugin call.
        if (!TextUtils.isEmpty(name) && name.startsWith(HexDecryptUtils.decrypt(new byte[]{}, 70))) {
            HashMap<String, String> eventValue = new HashMap();
            int sessionSeconds = UptimeTracker.shared().getSessionSeconds();
            String seconds;
            // Example: at 55 seconds, one entry holds the capped "40" plus a marker entry; at 12
            // seconds, a different key holds "12".
            if (sessionSeconds > 40) {
                seconds = "" + 40;
                eventValue.put(HexDecryptUtils.decrypt(new byte[]{}, 246), seconds);
                eventValue.put(Base64DecryptUtils.decrypt(new byte[]{}, 147), Base64DecryptUtils.decrypt(new byte[]{}, 186));
            } else {
                seconds = "" + sessionSeconds;
                eventValue.put(Base64DecryptUtils.decrypt(new byte[]{}, 83), seconds);
            }
            // The uncapped seconds are always added under a further key, so 55 still appears as
            // "55".
            seconds = "" + sessionSeconds;
            eventValue.put(HexDecryptUtils.decrypt(new byte[]{}, 164), seconds);
            event(context, name, eventValue);
        } else {
            for (AnalyticsPlugin plugin : this.plugins) {
                plugin.event(context, name);
            }
            sendKeyBehavior(name, null);
        }
    }

    public void event(Context context, String key, String value) {
        // A null value is treated as an event with no value and takes the single-name path.
        if (value == null) {
            event(context, key);
            return;
        }
        for (AnalyticsPlugin plugin : this.plugins) {
            plugin.event(context, key, value);
        }
        HashMap<String, String> hashMap = new HashMap(1);
        hashMap.put(key, value);
        sendKeyBehavior(key, hashMap);
    }

    public void event(Context context, String eventId, HashMap<String, String> params) {
        try {
            // Copying first and giving each plugin and AnalyticsManager a fresh map means a
            // consumer that changes its map does not affect the others. A null params throws here
            // and is caught, so nothing is sent.
            HashMap paramsCopy = new HashMap(params);
            for (AnalyticsPlugin plugin : this.plugins) {
                plugin.event(context, eventId, new HashMap(paramsCopy));
            }
            sendKeyBehavior(eventId, new HashMap(paramsCopy));
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Unlike the event overloads, this one does not report to AnalyticsManager.
     */
    public void eventValue(Context context, String eventId, HashMap<String, String> params, int value) {
        for (AnalyticsPlugin plugin : this.plugins) {
            plugin.eventValue(context, eventId, params, value);
        }
    }

    public void failLevel(String level, String detail) {
        for (AnalyticsPlugin plugin : this.plugins) {
            plugin.failLevel(level, detail);
        }
        // The AnalyticsManager key is a decrypted prefix followed by the level; fail, finish,
        // start and player level each use their own prefix.
        sendKeyBehavior(HexDecryptUtils.decrypt(new byte[]{}, 218) + level, null);
    }

    public void finishLevel(String level, String detail) {
        for (AnalyticsPlugin plugin : this.plugins) {
            plugin.finishLevel(level, detail);
        }
        sendKeyBehavior(Base64DecryptUtils.decrypt(new byte[]{}, 253) + level, null);
    }

    public void init(Context context) {
        if (!this.initialized) {
            this.initialized = true;
            // Plugins are initialised before the startup events below, so those events reach
            // initialised plugins.
            for (AnalyticsPlugin plugin : this.plugins) {
                plugin.init(context);
            }
            // The extra event is sent only while the stored int read here is 0; a stored int is
            // then set to 1.
            if (MmkvStore.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 22), 0) == 0) {
                MmkvStore.putInt(HexDecryptUtils.decrypt(new byte[]{}, 125), 1);
                event(context, Base64DecryptUtils.decrypt(new byte[]{}, 236));
            }
            event(context, Base64DecryptUtils.decrypt(new byte[]{}, 67));
        }
    }

    public void limitedEvent(Context context, String eventId, HashMap<String, String> hashMap) {
        // A null map is replaced; otherwise the caller's own map receives the four added entries.
        if (hashMap == null) {
            hashMap = new HashMap<>();
        }
        // Four values from az calls are stored under decrypted keys, the last three turned into
        // strings by concatenation with "".
        String value = az.ceTBYSWhlDxHMqsO();
        hashMap.put(HexDecryptUtils.decrypt(new byte[]{}, 82), value);
        value = "" + az.oFpsJCk();
        hashMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 64), value);
        value = "" + az.ZYQVfMukMrGBljfQ();
        hashMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 219), value);
        value = "" + az.cRLyYOYnly();
        hashMap.put(HexDecryptUtils.decrypt(new byte[]{}, 107), value);
        // All plugins receive the same map instance, and AnalyticsManager is not called.
        for (AnalyticsPlugin plugin : this.plugins) {
            plugin.event(context, eventId, hashMap);
        }
    }

    public void onPageEnd(String page) {
        for (AnalyticsPlugin plugin : this.plugins) {
            plugin.onPageEnd(page);
        }
    }

    public void onPageStart(String page) {
        for (AnalyticsPlugin plugin : this.plugins) {
            plugin.onPageStart(page);
        }
    }

    public void pay(double d, double d2, int i) {
        for (AnalyticsPlugin plugin : this.plugins) {
            plugin.pay(d, d2, i);
        }
    }

    public void pay(double d, String str, int i, double d2, int i2) {
        for (AnalyticsPlugin plugin : this.plugins) {
            plugin.pay(d, str, i, d2, i2);
        }
    }

    public void profileSignIn(String userId) {
        for (AnalyticsPlugin plugin : this.plugins) {
            plugin.profileSignIn(userId);
        }
    }

    public void profileSignIn(String userId, String provider) {
        for (AnalyticsPlugin plugin : this.plugins) {
            plugin.profileSignIn(userId, provider);
        }
    }

    public void profileSignOff() {
        for (AnalyticsPlugin plugin : this.plugins) {
            plugin.profileSignOff();
        }
    }

    public void setAccountId(String accountId) {
        for (AnalyticsPlugin plugin : this.plugins) {
            plugin.setAccountId(accountId);
        }
    }

    public void setFirstLaunchEvent(Context context, List<String> list) {
        for (AnalyticsPlugin plugin : this.plugins) {
            plugin.setFirstLaunchEvent(context, list);
        }
    }

    public void setOpenGLContext(GL10 gl10) {
        for (AnalyticsPlugin plugin : this.plugins) {
            plugin.setOpenGLContext(gl10);
        }
    }

    public void setPlayerLevel(int level) {
        for (AnalyticsPlugin plugin : this.plugins) {
            plugin.setPlayerLevel(level);
        }
        sendKeyBehavior(HexDecryptUtils.decrypt(new byte[]{}, 117) + level, null);
    }

    public void startLevel(String level) {
        for (AnalyticsPlugin plugin : this.plugins) {
            plugin.startLevel(level);
        }
        sendKeyBehavior(Base64DecryptUtils.decrypt(new byte[]{}, 86) + level, null);
    }

    public void trackCommonParameter(Map<String, ?> map) {
        for (AnalyticsPlugin plugin : this.plugins) {
            // Each plugin gets its own copy, widened to Object values as the plugin method needs.
            plugin.trackCommonParameter(new HashMap<String, Object>(map));
        }
    }

    public void trackCustomParameter(String params) {
        for (AnalyticsPlugin plugin : this.plugins) {
            plugin.trackCustomParameter(params);
        }
    }

    public void use(String item, int count, double price) {
        for (AnalyticsPlugin plugin : this.plugins) {
            plugin.use(item, count, price);
        }
    }
}
