/*
 * Keeps one shared registry of SocialAgent plug-ins and sends activity lifecycle events and social
 * actions (login, share, invite, user info) to the agent whose getType matches a requested number.
 * init runs once: loadConfigs parses XML resources into class names in configValues, loadAgent
 * builds each class by reflection and adds it to agents only when that agent's init completion
 * Runnable runs, and an XML asset then picks defaultAgentType. activityOnCreate is the only caller
 * of init here, so lookups and forwarding find no agents before it runs. A separate app id value
 * is buffered for StringCallback listeners that register before it is set. Most action methods
 * queue their work through MainThread.post2 instead of running at once.
 */
package com.torletor.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.platform.agent.SocialAgent;

import app.lifecycle.bridge.ConfigSourceCallback;
import app.lifecycle.bridge.ConfigSource;
import app.lifecycle.bridge.StringCallback;
import app.crypto.bridge.StringDecryptor;
import ads.sdk.core.AdSdkManager;
import app.asset.loader.LogUtils;
import app.asset.loader.MainThread;
import app.asset.loader.AssetLoader;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class AgentManager {
    /**
     * Filled from agent init callbacks, which may arrive after init returns. getAgent scans it in
     * insertion order and returns the first match, so with duplicate types the first agent
     * registered wins.
     */
    private List<SocialAgent> agents;
    /**
     * 0 until init runs, then 1, and 2 to 4 only when the asset node matches one of the compared
     * strings. getDefaultAgent resolves it through getAgent and returns null if no agent reports
     * that type.
     */
    private int defaultAgentType;
    /**
     * Read and set only inside init's block, which locks on the instance, so loading runs at most
     * once per instance.
     */
    private boolean initialized;
    /**
     * Static, so every AgentManager instance shares it. loadConfigs clears and refills it with
     * class names that init then hands to loadAgent.
     */
    private final static List<String> configValues = new ArrayList<String>() {};
    /**
     * Declared volatile because setWxAppid and registerWxConfigCallback can run on different
     * threads.
     */
    private volatile String wxAppid;
    /**
     * Created lazily by registerWxConfigCallback and null until then, which
     * notifyWxConfigCallbacks checks for. A CopyOnWriteArrayList is used so entries can be removed
     * while the list is being iterated.
     */
    private CopyOnWriteArrayList<StringCallback> wxConfigCallbacks;

    /**
     * Created lazily by getInstance.
     */
    private static AgentManager instance = null;

    /**
     * The constructor is public, but most action methods and the task classes look agents up
     * through getInstance(). A separately constructed manager therefore still dispatches those
     * calls to the shared instance's agents.
     */
    public AgentManager() {
        agents = new ArrayList<>();
        initialized = false;
        defaultAgentType = 0;
    }

    /**
     * Returns the shared instance, creating it on the first call.
     */
    public static AgentManager getInstance() {
        if (instance == null)
            instance = new AgentManager();

        return instance;
    }

    public void init() {
        synchronized (AgentManager.this) {
            // The flag is set before any loading happens, so a failure partway through is not
            // retried by later calls.
            if (!initialized) {
                initialized = true;

                // Must run before the loop below, because it is what fills configValues.
                loadConfigs(AdSdkManager.getInstance().getContext());

                for (String cfg : configValues) {
                    loadAgent(cfg);
                }

                // This is the fallback default. If the asset is missing or fails to parse, the
                // empty catch keeps the value at 1.
                defaultAgentType = 1;

                try {
                    InputStream is = AdSdkManager.getInstance().getContext().getAssets().open(Base64DecryptUtils.decrypt(new byte[]{}, 180));
                    DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
                    Document document = builder.parse(is);
                    Element root = document.getDocumentElement();
                    if (root != null) {
                        NodeList nodes = root.getElementsByTagName(HexDecryptUtils.decrypt(new byte[]{}, 145));
                        // Only the first matching element is read. item(0) returns null for an
                        // empty NodeList, so the null check also covers a missing tag.
                        Element node = (Element) nodes.item(0);
                        if (node != null) {
                            String value = node.getTextContent();
                            // Comparisons ignore case. A value that matches none of the four
                            // strings leaves the default at 1.
                            if (value.equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 165)))
                                defaultAgentType = 1;
                            else if (value.equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 127)))
                                defaultAgentType = 2;
                            else if (value.equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 199)))
                                defaultAgentType = 3;
                            else if (value.equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 58)))
                                defaultAgentType = 4;
                        }
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Turns each resource from AssetLoader into one class name taken from its first matching XML
     * element.
     */
    private void loadConfigs(Context context) {
        LogUtils.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 57), Base64DecryptUtils.decrypt(new byte[]{}, 14));

        // Returns before the clear, so a null context leaves the previous class names in place.
        if (context == null) {
            return;
        }

        configValues.clear();

        try {
            // The resource path goes through two decoding steps: HexDecryptUtils first, then the
            // shared StringDecryptor.
            String configResourcesPath = StringDecryptor.getShared().decrypt(HexDecryptUtils.decrypt(new byte[]{}, 1));
            LogUtils.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 200), Base64DecryptUtils.decrypt(new byte[]{}, 133) + configResourcesPath);

            // Each list entry is parsed below as XML text, not as a file path.
            List<String> configs = AssetLoader.listResources(context, configResourcesPath);

            LogUtils.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 145), HexDecryptUtils.decrypt(new byte[]{}, 182) + configs);

            // With no resources, configValues stays empty, so init loads no agents.
            if (configs == null || configs.size() == 0) {
                LogUtils.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 51), Base64DecryptUtils.decrypt(new byte[]{}, 188));

                return;
            }

            for (String cfg : configs) {
                DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
                // getBytes() uses the platform default charset to turn the text back into bytes
                // for the parser.
                Document document = builder.parse(new ByteArrayInputStream(cfg.getBytes()));
                Element root = document.getDocumentElement();
                if (root != null) {
                    LogUtils.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 73), HexDecryptUtils.decrypt(new byte[]{}, 116));

                    NodeList nodes = root.getElementsByTagName(Base64DecryptUtils.decrypt(new byte[]{}, 78));
                    // Only the first matching tag in each document is used. A document without the
                    // tag adds nothing.
                    Element node = (Element) nodes.item(0);
                    if (node != null) {
                        configValues.add(node.getTextContent());

                        LogUtils.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 240), HexDecryptUtils.decrypt(new byte[]{}, 114) + node.getTextContent());
                    }
                }
            }
        } catch (IOException e) {
            // The try block wraps the whole loop, so the first IO or parse error stops it and
            // keeps only the names added so far.
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (Throwable e) {
            // Any other throwable is logged and rethrown, leaving init with initialized already
            // true.
            LogUtils.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 192), Base64DecryptUtils.decrypt(new byte[]{}, 61));
            throw e;
        }
        // Reached only when the loop completes or a checked exception was caught.
        LogUtils.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 72), HexDecryptUtils.decrypt(new byte[]{}, 151));
    }

    /**
     * Builds one agent from a fully qualified class name and registers it once the agent reports
     * that it is ready.
     */
    private void loadAgent(String cfg) {
        LogUtils.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 30), Base64DecryptUtils.decrypt(new byte[]{}, 100) + cfg);

        if (cfg == null)
            return;

        Class<?> superCls = SocialAgent.class;
        Class<?> configCls = getClass();
        // Agent classes must be visible to the class loader that loaded AgentManager.
        ClassLoader loader = configCls.getClassLoader();

        try {
            Class<?> cls = loader.loadClass(cfg);

            // Classes that are not SocialAgent subtypes are skipped silently. newInstance needs an
            // accessible no-argument constructor, and every failure lands in the empty catch
            // below.
            if (superCls.isAssignableFrom(cls)) {
                SocialAgent agent = (SocialAgent) cls.newInstance();

                LogUtils.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 170), Base64DecryptUtils.decrypt(new byte[]{}, 113));

                // The agent is added only inside this Runnable. An agent that never calls it is
                // never registered, and registration happens on whatever thread the agent runs it
                // on.
                agent.init(AdSdkManager.getInstance().getContext(), new Runnable() {
                    @Override
                    public void run() {
                        LogUtils.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 182), Base64DecryptUtils.decrypt(new byte[]{}, 155) + cfg);

                        agents.add(agent);
                    }
                });
            }
        } catch (Exception e) {
        }
    }

    /**
     * Sends the current wxAppid to every queued callback, then removes each one so it fires only
     * once.
     */
    private void notifyWxConfigCallbacks() {
        synchronized (AgentManager.class) {
            if (wxConfigCallbacks == null || wxConfigCallbacks.size() == 0) {
                LogUtils.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 157), HexDecryptUtils.decrypt(new byte[]{}, 169));
                return;
            }

            // Iteration runs over a snapshot of the copy-on-write list, so removing the current
            // callback does not disturb the loop.
            for (StringCallback callback : wxConfigCallbacks) {
                callback.onValue(wxAppid);
                wxConfigCallbacks.remove(callback);
            }
        }
    }

    /**
     * Calls init first so that agents loaded synchronously can receive onCreate. Agents whose
     * readiness callback arrives later miss this event.
     */
    public void activityOnCreate(Activity activity) {
        init();

        for (SocialAgent agent : agents) {
            agent.onCreate(activity);
        }
    }

    /**
     * Unlike activityOnCreate, this and the other lifecycle forwarders do not call init, so before
     * init runs they loop over an empty list.
     */
    public void activityonStart(Activity activity) {
        for (SocialAgent agent : agents) {
            agent.onStart(activity);
        }
    }

    public void activityOnRestart(Activity activity) {
        for (SocialAgent agent : agents) {
            agent.onRestart(activity);
        }
    }

    public void activityOnResume(Activity activity) {
        for (SocialAgent agent : agents) {
            agent.onResume(activity);
        }
    }

    public void activityOnPause(Activity activity) {
        for (SocialAgent agent : agents) {
            agent.onPause(activity);
        }
    }

    public void activityOnStop(Activity activity) {
        for (SocialAgent agent : agents) {
            agent.onStop(activity);
        }
    }

    public void activityOnDestroy(Activity activity) {
        for (SocialAgent agent : agents) {
            agent.onDestroy(activity);
        }
    }

    /**
     * Every agent receives every result, whatever the requestCode, and each agent decides whether
     * the result is its own.
     */
    public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (SocialAgent agent : agents) {
            agent.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    public void activityOnNewIntent(Activity activity, Intent intent) {
        for (SocialAgent agent : agents) {
            agent.onNewIntent(activity, intent);
        }
    }

    public void activityOnSaveInstanceState(Activity activity, Bundle outState) {
        for (SocialAgent agent : agents) {
            agent.onSaveInstanceState(activity, outState);
        }
    }

    public void activityOnConfigurationChanged(Activity activity, Configuration newConfig) {
        for (SocialAgent agent : agents) {
            agent.onConfigurationChanged(activity, newConfig);
        }
    }

    /**
     * Runs on the caller's thread. The map filled in the callback is not stored or returned
     * anywhere.
     */
    public void askPeopleForSomething(int command, String[] packageNames, String className, String action, int agentType) {
        SocialAgent agent = getInstance().getAgent(agentType);
        if (agent != null) {
            agent.askPeopleForSomething(command, packageNames, className, action, new ConfigSourceCallback() {
                @Override
                public void onSourceReady(ConfigSource source) {
                    HashMap<String, String> result = new HashMap<>();
                    source.loadValues(result);
                }
            });
        }
    }

    /**
     * Notifies queued callbacks even when the new value is null or empty, because
     * notifyWxConfigCallbacks does not check the value.
     */
    public void setWxAppid(String value) {
        wxAppid = value;
        notifyWxConfigCallbacks();
    }

    /**
     * The list is created before the null check, so a null callback still starts the queue. With a
     * non-empty wxAppid the callback fires at once on the caller's thread; otherwise it waits for
     * setWxAppid.
     */
    public void registerWxConfigCallback(StringCallback callback) {
        if (wxConfigCallbacks == null) {
            wxConfigCallbacks = new CopyOnWriteArrayList<>();
        }

        if (callback == null) {
            return;
        }

        if (!TextUtils.isEmpty(wxAppid)) {
            callback.onValue(wxAppid);
        } else {
            wxConfigCallbacks.add(callback);
        }
    }

    /**
     * Queues a LoginTask, which looks up the agent when it runs.
     */
    public void login(final int agentId) {
        MainThread.post2(new LoginTask(this, agentId));
    }

    public void login(final int agentId, final int loginType) {
        MainThread.post2(new LoginWithTypeTask(this, agentId, loginType));
    }

    /**
     * The agent is looked up when the Runnable runs, not when logout is called.
     */
    public void logout(final int agentId) {
        MainThread.post2(new Runnable() {
            @Override
            public void run() {
                SocialAgent agent = getInstance().getAgent(agentId);
                if (agent != null) {
                    agent.logout();
                }
            }
        });
    }

    public void updateUserInfo(final int agentId, final int infoType) {
        MainThread.post2(new UpdateUserInfoTask(this, agentId, infoType));
    }

    public void setUserInfo(int agentId, HashMap<String, String> values) {
        SocialAgent agent = getInstance().getAgent(agentId);
        if (agent != null) {
            agent.setUserInfo(values);
        }
    }

    /**
     * Validation, parsing and dispatch all happen inside the posted Runnable. Integer.parseInt
     * throws NumberFormatException on non-numeric text, and that exception is raised in the posted
     * task, not in the caller.
     */
    public void share(final HashMap<String, String> share) {
        MainThread.post2(new Runnable() {
            @Override
            public void run() {
                if (share == null || share.get(Base64DecryptUtils.decrypt(new byte[]{}, 113)) == null) {
                    return;
                }

                int agentId = Integer.parseInt(share.get(HexDecryptUtils.decrypt(new byte[]{}, 129)));
                SocialAgent agent = getInstance().getAgent(agentId);
                if (agent != null) {
                    agent.share(share, new ConfigSourceCallback() {
                        @Override
                        public void onSourceReady(ConfigSource source) {
                            if (source != null) {
                                String state = source.getName();
                                // The only use of the share result is logging the source's name.
                                Log.i(HexDecryptUtils.decrypt(new byte[]{}, 66), state);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Same flow as share, but the agent's result callback does nothing.
     */
    public void invite(final HashMap<String, String> invite) {
        MainThread.post2(new Runnable() {
            @Override
            public void run() {
                if (invite == null || invite.get(Base64DecryptUtils.decrypt(new byte[]{}, 30)) == null) {
                    return;
                }
                int agentId = Integer.parseInt(invite.get(HexDecryptUtils.decrypt(new byte[]{}, 82)));
                SocialAgent agent = getInstance().getAgent(agentId);
                if (agent != null) {
                    agent.invite(invite, new ConfigSourceCallback() {
                        @Override
                        public void onSourceReady(ConfigSource source) {
                        }
                    });
                }
            }
        });
    }

    /**
     * Runs synchronously. It returns false when the payload is null, the checked key is absent, or
     * no agent has the parsed type.
     */
    public Boolean inviteEnable(HashMap<String, String> payload) {
        if (payload == null || payload.get(Base64DecryptUtils.decrypt(new byte[]{}, 211)) == null) {
            return false;
        }
        int agentId = Integer.parseInt(payload.get(HexDecryptUtils.decrypt(new byte[]{}, 241)));
        SocialAgent agent = getInstance().getAgent(agentId);
        if (agent != null) {
            return agent.inviteEnable();
        }

        return false;
    }

    public void openApplication(final int agentId) {
        MainThread.post2(new Runnable() {
            @Override
            public void run() {
                SocialAgent agent = getInstance().getAgent(agentId);
                if (agent != null) {
                    agent.openApplication();
                }
            }
        });
    }

    /**
     * When no agent matches, the callback receives null, so callers must handle a null source.
     */
    public void login(final int agentId, final ConfigSourceCallback callback) {
        MainThread.post2(new Runnable() {
            @Override
            public void run() {
                SocialAgent agent = getInstance().getAgent(agentId);

                if (agent != null) {
                    agent.login(callback);
                } else {
                    callback.onSourceReady(null);
                }
            }
        });
    }

    /**
     * Same pattern as login with a callback: a missing agent is reported by passing null to the
     * callback.
     */
    public void updateUserInfo(final int agentId, final ConfigSourceCallback callback) {
        MainThread.post2(new Runnable() {
            @Override
            public void run() {
                SocialAgent agent = getInstance().getAgent(agentId);

                if (agent != null) {
                    agent.updateUserInfo(callback);
                } else {
                    callback.onSourceReady(null);
                }
            }
        });
    }

    /**
     * Always uses the agent of type 1, whatever the other arguments are.
     */
    public void openWxCustomer(final String openId, final String data, final ConfigSourceCallback callback) {
        MainThread.post2(new Runnable() {
            @Override
            public void run() {
                SocialAgent agent = getInstance().getAgent(1);
                if (agent != null) {
                    agent.openWxCustomer(openId, data, callback);
                } else {
                    callback.onSourceReady(null);
                }
            }
        });
    }

    /**
     * Runs on the caller's thread and does nothing if no agent has this type.
     */
    public void launchMiniProgram(int agentType, String primaryId, String secondaryId) {
        SocialAgent agent = getInstance().getAgent(agentType);
        if (agent != null) {
            agent.launchMiniProgram(primaryId, secondaryId);
        }
    }

    /**
     * Acts only when agentType is 3. getPackageInfo throws NameNotFoundException for an absent
     * package, so the catch branch starts the second Intent, built from target. When the package
     * is found, the first Intent is built from id.
     */
    public void launchPage(int agentType, String id, String target) {
        if (agentType == 3) {
            try {
                AdSdkManager.getInstance().getContext().getPackageManager().getPackageInfo(HexDecryptUtils.decrypt(new byte[]{}, 127), 0);

                AdSdkManager.getInstance().getContext().startActivity(
                		new Intent(HexDecryptUtils.decrypt(new byte[]{}, 245), Uri.parse(Base64DecryptUtils.decrypt(new byte[]{}, 162) + id)));
            } catch (Exception e) {
                AdSdkManager.getInstance().getContext().startActivity(
                		new Intent(HexDecryptUtils.decrypt(new byte[]{}, 23), Uri.parse(HexDecryptUtils.decrypt(new byte[]{}, 240) + target)));
            }
        }
    }

    public SocialAgent getDefaultAgent() {
        return getAgent(defaultAgentType);
    }

    /**
     * Linear scan that returns the first agent whose getType equals agentType, or null if none
     * does.
     */
    public SocialAgent getAgent(int agentType) {
        for (SocialAgent agent : agents) {
            if (agent.getType() == agentType)
                return agent;
        }

        return null;
    }

    /**
     * Copies the agent's values into a new map on each call. It returns null when there is no
     * agent or the agent returns no source.
     */
    public HashMap<String, String> getUserInfo(int agentType) {
        SocialAgent agent = getInstance().getAgent(agentType);
        if (agent != null) {
            ConfigSource source = agent.getUserInfo();
            if (source != null) {
                HashMap<String, String> result = new HashMap<>();
                source.loadValues(result);
                return result;
            }
        }

        return null;
    }

    /**
     * False when no agent has this type; otherwise the agent's own answer is returned.
     */
    public boolean isSupportSocialAgent(int agentType) {
        SocialAgent agent = getInstance().getAgent(agentType);
        if (agent != null)
            return agent.isSupportSocialAgent();

        return false;
    }

    public boolean isInited(int agentType) {
        SocialAgent agent = getInstance().getAgent(agentType);
        if (agent != null)
            return agent.isInited();

        return false;
    }

    /**
     * Same copy pattern as getUserInfo, applied to the login result.
     */
    public HashMap<String, String> getLoginResult(int agentType) {
        SocialAgent agent = getInstance().getAgent(agentType);
        if (agent != null) {
            ConfigSource source = agent.getLoginResult();
            if (source != null) {
                HashMap<String, String> result = new HashMap<>();
                source.loadValues(result);
                return result;
            }
        }

        return null;
    }

    public boolean isLogined(int agentType) {
        SocialAgent agent = getInstance().getAgent(agentType);
        if (agent != null)
            return agent.isLogined();

        return false;
    }

    /**
     * Returns the live agents list itself, not a copy, so changes made through it affect lookups.
     */
    public static List getAgents(AgentManager manager)
    {
        return manager.agents;
    }
}
