package com.pay.bridge;

import static org.junit.Assert.assertEquals;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.asset.loader.PrefUtils;
import app.task.singleton.Singleton;
import sdk.bridge.EventMessage;
import sdk.bridge.SdkBridge;

// The bridge's pay call reaches the billing and its unpaid answer goes on to Unity as code 11.
@RunWith(RobolectricTestRunner.class)
public class BridgePayTest {

    public static class Sink {
        final List<EventMessage> messages = new ArrayList<>();

        @Subscribe
        public void on(EventMessage message) {
            messages.add(message);
        }
    }

    private final Sink sink = new Sink();

    @Before
    public void setUp() {
        Singleton.InstanceMap.instances.clear();
        PrefUtils.preferences = null;
        PrefUtils.init(RuntimeEnvironment.getApplication());
        EventBus.getDefault().register(sink);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(sink);
    }

    @Test
    public void unpaidOrderReachesUnityAsCode11() {
        SdkBridge.getInstance().initPay();
        SdkBridge.getInstance().orderPayWithType(3, 600, 11, "game-order-1");

        assertEquals(1, sink.messages.size());
        EventMessage message = sink.messages.get(0);
        assertEquals(11, message.getCode());
        assertEquals(3, message.getArgs()[1]);
        assertEquals("game-order-1", message.getArgs()[2]);
    }
}
