/*
 * Checks that AgentManager routes each call to the SocialAgent whose getType matches the requested
 * type. The agents and ConfigSources are built with java.lang.reflect.Proxy and added to the
 * manager's shared agent list, which is cleared after each test. An agent answers either through a
 * ConfigSourceCallback among its arguments or by returning a ConfigSource directly. The manager
 * turns that source into a map by passing a HashMap to its loadValues. The main looper is idled
 * before asserting, so answers posted there have arrived.
 */
package com.torletor.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.lifecycle.bridge.ConfigSource;
import app.lifecycle.bridge.ConfigSourceCallback;

import com.platform.agent.SocialAgent;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AgentManagerTest {

    @After
    public void dropAgents() {
        // The agent list belongs to the singleton, so an agent left behind would answer type 2 in
        // the next test.
        AgentManager.getAgents(AgentManager.getInstance()).clear();
    }

    @Test
    public void loginGoesToTheAgentOfItsType() {
        ConfigSource source = (ConfigSource) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{ConfigSource.class}, (proxy, method, args) -> {
                    return null;
                });
        SocialAgent agent = (SocialAgent) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{SocialAgent.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getType": return 2;
                        // login's callback is its last argument, and the agent answers at once
                        // with the source.
                        case "login": ((ConfigSourceCallback) args[args.length - 1]).onSourceReady(source); return null;
                        default: return null;
                    }
                });
        AgentManager manager = AgentManager.getInstance();
        AgentManager.getAgents(manager).add(agent);

        List<ConfigSource> answers = new ArrayList<>();
        manager.login(2, answers::add);
        // No agent has type 5, yet the callback is still called, with null. Each login therefore
        // yields exactly one answer, in call order.
        manager.login(5, answers::add);
        shadowOf(Looper.getMainLooper()).idle();

        // the agent of type 2 answers; no agent of type 5 is loaded, so that login answers null
        assertEquals(2, answers.size());
        assertSame(source, answers.get(0));
        assertNull(answers.get(1));
    }

    @Test
    public void userInfoAndLoginResultComeBackAsMaps() {
        ConfigSource source = (ConfigSource) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{ConfigSource.class}, (proxy, method, args) -> {
                    // loadValues fills the map it receives, and the manager's returned map shows
                    // that entry.
                    if (method.getName().equals("loadValues")) ((HashMap<String, String>) args[0]).put("name", "Ann");
                    return null;
                });
        SocialAgent agent = (SocialAgent) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{SocialAgent.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getType": return 2;
                        case "getUserInfo":
                        // Both methods return the same source, so both maps carry "Ann".
                        case "getLoginResult": return source;
                        default: return null;
                    }
                });
        AgentManager manager = AgentManager.getInstance();
        AgentManager.getAgents(manager).add(agent);

        assertEquals("Ann", manager.getUserInfo(2).get("name"));
        assertEquals("Ann", manager.getLoginResult(2).get("name"));
    }

    @Test
    public void agentCallbacksTakeTheReadySource() {
        List<String> read = new ArrayList<>();
        ConfigSource source = (ConfigSource) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{ConfigSource.class}, (proxy, method, args) -> {
                    // Every method the manager calls on the ready source is recorded by name.
                    read.add(method.getName());
                    return null;
                });
        SocialAgent agent = (SocialAgent) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{SocialAgent.class}, (proxy, method, args) -> {
                    if (method.getName().equals("getType")) {
                        return 2;
                    }
                    // args is null for methods without parameters. Otherwise, every callback
                    // argument gets the source.
                    for (Object arg : args == null ? new Object[0] : args) {
                        if (arg instanceof ConfigSourceCallback) {
                            ((ConfigSourceCallback) arg).onSourceReady(source);
                        }
                    }
                    return null;
                });
        AgentManager manager = AgentManager.getInstance();
        AgentManager.getAgents(manager).add(agent);

        // Five manager calls are made here: two logins, two user-info updates and one request,
        // whose last argument is the type 2.
        manager.login(2);
        manager.login(2, 1);
        manager.updateUserInfo(2, 0);
        manager.updateUserInfo(2, 1);
        manager.askPeopleForSomething(1, new String[]{"pkg"}, "cls", "act", 2);
        shadowOf(Looper.getMainLooper()).idle();

        // Once the looper has run, five method calls on the source are expected in all.
        assertEquals(5, read.size());
    }
}
