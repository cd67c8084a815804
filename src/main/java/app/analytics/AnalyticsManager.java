/*
 * Fans application and activity lifecycle callbacks, events and payments out to a list of
 * AnalyticsPlugin objects, and for lifecycle and events also to AnalyticsDispatcher, Analytics2
 * and AnalyticsEventRouter. Plugin and module class names come from XML resources listed by
 * AssetLoader during applicationOnCreate. Module classes are loaded at once, but plugin classes
 * are loaded only when init runs, so applicationOnCreate must come before init for any plugin to
 * be registered. Loaded AnalyticsPlugin classes join the list only when isEnabled agrees, and
 * AppInitializer classes are initialized at once and not kept.
 */
package app.analytics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.bootstrap.SdkLauncher;
import com.evtelin.dispatch.AnalyticsDispatcher;

import app.ad.splash.AdSplashView;
import app.asset.loader.AssetLoader;
import app.asset.loader.LogUtils;
import app.asset.loader.MmkvStore;
import app.crypto.bridge.StringDecryptor;
import app.task.singleton.Singleton;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class AnalyticsManager extends Singleton
{
    /**
     * These lists are static, so every AnalyticsManager instance shares them, and each
     * parsePluginConfig call clears and refills them.
     */
    private static final List<String> pluginClassNames = new ArrayList<>();

    private static final List<String> moduleClassNames = new ArrayList<>();

    /**
     * Holds only plugins whose isEnabled returned true, in load order, and every dispatch method
     * below walks the list in that order.
     */
    private final List<AnalyticsPlugin> plugins = new ArrayList<>();

    /**
     * Makes init's SDK start, plugin loading and Analytics2 init happen at most once per instance.
     */
    private boolean initialized = false;

    private Application application = null;

    /**
     * Uses the names gathered under the plugin tag and ignores each loadPlugin result, so a class
     * that fails to load is skipped without notice.
     */
    private void loadPluginClasses()
    {
        for (String className : pluginClassNames)
        {
            loadPlugin(className);
        }
    }

    /**
     * Resolves the class by name and builds it with its no-argument constructor. Returns true when
     * the class matches either base type, even when an AnalyticsPlugin was disabled and not kept.
     * Returns false for null, an unrelated class, or any exception such as a missing class or
     * constructor, which is only printed. The application field must already be set, because it is
     * handed to isEnabled and initialize.
     */
    private boolean loadPlugin(String className)
    {
        if (className == null)
        {
            return false;
        }
        LogUtils.logTrace(Base64DecryptUtils.decrypt(new byte[]{}, 235), className);
        try
        {
            Class<AnalyticsPlugin> analyticsClass = AnalyticsPlugin.class;
            Class<?> clazz = Class.forName(className);
            // The AnalyticsPlugin check comes first, so a class of both types is treated only as a
            // plugin and its initialize is never called.
            if (analyticsClass.isAssignableFrom(clazz))
            {
                Object newInstance = clazz.newInstance();
                AnalyticsPlugin analyticsPlugin = (AnalyticsPlugin) newInstance;
                if (analyticsPlugin.isEnabled(application))
                {
                    plugins.add(analyticsPlugin);
                }
                return true;

            }
            Class<AppInitializer> clazzType = AppInitializer.class;
            if (clazzType.isAssignableFrom(clazz))
            {
                Object newInstance = clazz.newInstance();
                AppInitializer analyticsPlugin = (AppInitializer) newInstance;
                analyticsPlugin.initialize(application);
                return true;
            }
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
        return false;
    }

    /**
     * Both name lists are cleared first, so they stay empty when application is null or the
     * resource lookup fails. Each resource string is parsed as XML. Only the first element with
     * each tag name is read, and its text is added once per distinct value. Example: three
     * resources that name A, A and B as plugins give pluginClassNames [A, B].
     */
    private void parsePluginConfig()
    {
        pluginClassNames.clear();
        moduleClassNames.clear();
        if (application == null)
        {
            return;
        }
        try
        {
            String path = StringDecryptor.getShared().decrypt(HexDecryptUtils.decrypt(new byte[]{}, 236));
            String analytics = HexDecryptUtils.decrypt(new byte[]{}, 13);

            LogUtils.logDebug(analytics, HexDecryptUtils.decrypt(new byte[]{}, 243) + path);
            List<String> list = AssetLoader.listResources(application, path);
            String tag = Base64DecryptUtils.decrypt(new byte[]{}, 187);
            // One resource that fails to parse ends the loop, so later resources add no names,
            // while names from earlier resources are kept.
            try
            {
                LogUtils.logInfo(tag, Base64DecryptUtils.decrypt(new byte[]{}, 8) + list.size());
                for (int i = 0; i < list.size(); i++)
                {
                    String xml = list.get(i);
                    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                    try
                    {
                        // Reject DTDs so that no external entities are resolved
                        factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                    }
                    catch (ParserConfigurationException ignored)
                    {
                        // The platform parser does not support this feature
                    }
                    DocumentBuilder builder = factory.newDocumentBuilder();
                    // getBytes encodes with the platform default charset before the parser reads
                    // the bytes.
                    byte[] xmlBytes = xml.getBytes();
                    ByteArrayInputStream inputStream = new ByteArrayInputStream(xmlBytes);
                    Document document = builder.parse(inputStream);
                    Element root = document.getDocumentElement();
                    if (root == null)
                    {
                        continue;
                    }

                    String plugins = HexDecryptUtils.decrypt(new byte[]{}, 35);
                    NodeList pluginsList = root.getElementsByTagName(plugins);
                    if (pluginsList.getLength() > 0)
                    {
                        Node child = pluginsList.item(0);
                        if (child instanceof Element)
                        {
                            Element element = (Element) child;
                            String textContent = element.getTextContent();
                            // Text content is used without trimming, so any whitespace around a
                            // class name stays part of the name passed later to Class.forName.
                            if (pluginClassNames.contains(textContent) == false)
                            {
                                pluginClassNames.add(textContent);
                            }
                        }
                    }

                    String modules = Base64DecryptUtils.decrypt(new byte[]{}, 81);
                    NodeList modulesList = root.getElementsByTagName(modules);
                    if (modulesList.getLength() > 0)
                    {
                        Node child = modulesList.item(0);
                        if (child instanceof Element)
                        {
                            Element element = (Element) child;
                            String textContent = element.getTextContent();
                            if (moduleClassNames.contains(textContent) == false)
                            {
                                moduleClassNames.add(textContent);
                            }
                        }
                    }
                }
            }
            catch (Exception exception)
            {
                exception.printStackTrace();
            }
        }
        catch (Throwable throwable)
        {
            throwable.printStackTrace();
        }
    }

    /**
     * Casts the object that Singleton's class-keyed lookup returns for this class.
     */
    public static AnalyticsManager getInstance()
    {
        return (AnalyticsManager) getInstance(AnalyticsManager.class);
    }

    /**
     * Activity results reach only the plugins, not AnalyticsDispatcher or Analytics2.
     */
    public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data)
    {
        for (AnalyticsPlugin plugin : plugins)
        {
            plugin.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    /**
     * Plugins are told first, then AnalyticsDispatcher, then Analytics2. The destroy, pause and
     * resume handlers keep this same order.
     */
    public void activityOnCreate(Activity activity)
    {
        for (AnalyticsPlugin plugin : plugins)
        {
            plugin.onActivityCreate(activity);
        }
        AnalyticsDispatcher.getInstance().activityOnCreate(activity);
        String tag = HexDecryptUtils.decrypt(new byte[]{}, 204);
        String msg = HexDecryptUtils.decrypt(new byte[]{}, 60);
        LogUtils.logDebug(tag, msg);
        Analytics2.getSharedInstance().onActivityShown(activity);
    }

    public void activityOnDestroy(Activity activity)
    {
        for (AnalyticsPlugin plugin : plugins)
        {
            plugin.onActivityDestroy(activity);
        }
        AnalyticsDispatcher.getInstance().activityOnDestroy(activity);
        Analytics2 instance = Analytics2.getSharedInstance();
        instance.notifyDestroyed();
    }

    public void activityOnPause(Activity activity)
    {
        for (AnalyticsPlugin plugin : plugins)
        {
            plugin.onActivityPause(activity);
        }
        AnalyticsDispatcher.getInstance().activityOnPause(activity);
        String tag = Base64DecryptUtils.decrypt(new byte[]{}, 9);
        String msg = Base64DecryptUtils.decrypt(new byte[]{}, 35);
        LogUtils.logDebug(tag, msg);
        // Pause is reported to Analytics2 as going to the background, and resume below as coming
        // to the foreground.
        Analytics2.getSharedInstance().notifyBackground();
    }

    public void activityOnResume(Activity activity)
    {
        for (AnalyticsPlugin plugin : plugins)
        {
            plugin.onActivityResume(activity);
        }
        AnalyticsDispatcher.getInstance().activityOnResume(activity);
        String tag = HexDecryptUtils.decrypt(new byte[]{}, 114);
        String msg = HexDecryptUtils.decrypt(new byte[]{}, 180);
        LogUtils.logDebug(tag, msg);
        Analytics2.getSharedInstance().notifyForeground();
    }

    /**
     * Stores the application early so the instance has it before applicationOnCreate. The base
     * context is not used.
     */
    public void applicationAttachBaseContext(Application application, Context base)
    {
        this.application = application;
        String tag = HexDecryptUtils.decrypt(new byte[]{}, 125);
        String msg = Base64DecryptUtils.decrypt(new byte[]{}, 44);
        LogUtils.logDebug(tag, msg);
    }

    /**
     * Stores the application, parses the configuration and loads each module class at once.
     * pluginClassNames is filled here but used only later by init. The log message joins fixed
     * text with the module count and then the plugin count.
     */
    public void applicationOnCreate(Application application)
    {
        this.application = application;
        parsePluginConfig();
        for (String className : moduleClassNames)
        {
            loadPlugin(className);
        }
        String key1 = HexDecryptUtils.decrypt(new byte[]{}, 23);
        String key2 = Base64DecryptUtils.decrypt(new byte[]{}, 21);
        int moduleCount = moduleClassNames.size();
        int pluginCount = pluginClassNames.size();
        String tag = HexDecryptUtils.decrypt(new byte[]{}, 246);
        String msg = key1 + moduleCount + key2 + pluginCount;
        LogUtils.logDebug(tag, msg);
    }

    /**
     * This overload reaches only the plugins. Unlike the map overload, it does not log, call
     * keyBehaviorEvent or record the event with AnalyticsEventRouter.
     */
    public void event(String event, String label)
    {
        for (AnalyticsPlugin plugin : plugins)
        {
            plugin.onEvent(getApplication(), event, label);
        }
    }

    /**
     * A null map becomes an empty one. Each plugin gets its own copy, so a change made by one
     * plugin reaches neither the next plugin nor the map later given to keyBehaviorEvent and
     * recordEvent. A Throwable from any plugin skips the remaining plugins, but keyBehaviorEvent
     * and recordEvent still run with the full copy.
     */
    public void event(String event, HashMap<String, String> map)
    {
        if (map == null)
        {
            map = new HashMap<>();
        }
        String key1 = HexDecryptUtils.decrypt(new byte[]{}, 194);
        String key2 = HexDecryptUtils.decrypt(new byte[]{}, 95);
        String msg = key1 + event + key2 + map.toString();
        LogUtils.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 159), msg);
        HashMap<String, String> hashMap = new HashMap<>();
        try
        {
            if (map.size() > 0)
            {
                hashMap.putAll(map);
            }
            for (AnalyticsPlugin plugin : plugins)
            {
                plugin.onEventWithMap(getApplication(), event, new HashMap<String, String>(hashMap));
            }
        }
        catch (Throwable e)
        {
            e.printStackTrace();
        }
        keyBehaviorEvent(event, hashMap);
        AnalyticsEventRouter.getInstance().recordEvent(event, hashMap);
    }

    /**
     * Returned by getActiveFlag only when reading the configured or stored value throws. It is set
     * through setActiveFlag.
     */
    private int activeFlag = 0;

    /**
     * Prefers the value AdSplashView gives for a fixed config key. A non-empty value is parsed,
     * saved through Analytics2.saveCounter and returned. An empty value falls back to the int
     * stored in MmkvStore, default 0, not to this field. A non-numeric value throws
     * NumberFormatException, which is caught and logged, and then activeFlag is returned. Example:
     * config "3" gives 3, while config "x" gives activeFlag.
     */
    public int getActiveFlag()
    {
        try
        {
            AdSplashView adSplashView = AdSplashView.getInstance();
            String string = adSplashView.getConfigValue(HexDecryptUtils.decrypt(new byte[]{}, 59));
            if (!TextUtils.isEmpty(string))
            {
                int intValue = Integer.parseInt(string);
                Analytics2.getSharedInstance().saveCounter(intValue);
                return intValue;
            }
            else
            {
                String kActiveFlagKey = HexDecryptUtils.decrypt(new byte[]{}, 27);
                return MmkvStore.getInt(kActiveFlagKey, 0);
            }
        }
        catch (Throwable throwable)
        {
            throwable.printStackTrace();
            String reason = Base64DecryptUtils.decrypt(new byte[]{}, 30);
            LogUtils.logTrace(Base64DecryptUtils.decrypt(new byte[]{}, 97), reason + throwable);
        }
        return activeFlag;
    }

    public Application getApplication()
    {
        return application;
    }

    /**
     * Logs on every call, but everything after the flag runs once. It starts the SDK, loads
     * plugins from the latest parsePluginConfig result, and then inits Analytics2.
     */
    public void init()
    {
        String tag = Base64DecryptUtils.decrypt(new byte[]{}, 239);
        String msg = HexDecryptUtils.decrypt(new byte[]{}, 131);
        LogUtils.logDebug(tag, msg);
        if (initialized)
        {
            return;
        }
        initialized = true;
        SdkLauncher.startSdk();
        loadPluginClasses();
        Analytics2.getSharedInstance().init();
    }

    public boolean isQueryEventTrigger(String eventId)
    {
        return AnalyticsEventRouter.getInstance().wasEventTriggered(eventId);
    }

    /**
     * Replaces a null map with an empty one, logs the id and map, and forwards both to Analytics2.
     * The map overload of event also calls this after the plugins.
     */
    public void keyBehaviorEvent(String trackingId, HashMap<String, String> map)
    {
        if (map == null)
        {
            map = new HashMap<>();
        }
        String key1 = HexDecryptUtils.decrypt(new byte[]{}, 236);
        String key2 = HexDecryptUtils.decrypt(new byte[]{}, 81);
        String msg = key1 + trackingId + key2 + map;
        LogUtils.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 120), msg);
        Analytics2.getSharedInstance().event(trackingId, map);
    }

    /**
     * Forwards the payment to every enabled plugin. The five-argument overload below does the same
     * through onPayDetailed.
     */
    public void pay(double amount, double originalPrice, int currentSubscriptionCount)
    {
        for (AnalyticsPlugin plugin : plugins)
        {
            plugin.onPay(amount, originalPrice, currentSubscriptionCount);
        }
    }

    public void pay(double amount, String key, int originalPrice, double discountPrice, int currentSubscriptionCount)
    {
        for (AnalyticsPlugin plugin : plugins)
        {
            plugin.onPayDetailed(amount, key, originalPrice, discountPrice, currentSubscriptionCount);
        }
    }

    public int queryAdTypeDisPlayCount(String eventName)
    {
        return AnalyticsEventRouter.getInstance().getAdTypeDisplayCount(eventName);
    }

    public int queryAdTypeDisPlayIgnoreAdOutsideCount(String eventName)
    {
        return AnalyticsEventRouter.getInstance().getAdTypeDisplayIgnoreOutsideCount(eventName);
    }

    public long queryEventTriggerNewTime(String eventId)
    {
        return AnalyticsEventRouter.getInstance().getEventTriggerNewTime(eventId);
    }

    public void registerMonitorEvent(ArrayList<String> map)
    {
        AnalyticsEventRouter.getInstance().registerMonitorEvents(map);
    }

    /**
     * Updates the fallback and saves it through Analytics2. getActiveFlag returns this field only
     * when reading its other sources throws.
     */
    public void setActiveFlag(int activeFlag)
    {
        this.activeFlag = activeFlag;
        Analytics2.getSharedInstance().saveCounter(this.activeFlag);
    }

    public void setAppointEventListener(AnalyticsEventRouter.EventCallback callback)
    {
        AnalyticsEventRouter.getInstance().setEventListener(callback);
    }
}
