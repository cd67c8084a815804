/*
 * Before each test, the shared singleton map and the static preferences are reset and PrefUtils is
 * initialised again. A PayHandler is then installed that collects every ConfigSettings passed to
 * onPayResult. This lets each order sent through PayManager.orderPay be checked against the single
 * result it produces. PaySdkBridge.cashier is a static that a test may replace, and tearDown puts
 * a fresh default Cashier back.
 */
package com.pay.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.dl.ads.AdController;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.asset.loader.PrefUtils;
import app.config.ConfigSettings;
import app.config.PayChannel;
import app.config.PayManager;
import app.config.PaySdkManager;
import app.task.singleton.Singleton;

// An order placed through PayManager reaches the billing and its answer comes back to the pay handler.
@RunWith(RobolectricTestRunner.class)
public class OrderPayTest {

    private final List<ConfigSettings> payResults = new ArrayList<>();

    @Before
    public void setUp() {
        // Emptying the instance map makes the getInstance lookups below build their singletons
        // anew for this test, instead of reusing ones an earlier test configured.
        Singleton.InstanceMap.instances.clear();
        PrefUtils.preferences = null;
        PrefUtils.init(RuntimeEnvironment.getApplication());
        PayManager.getInstance().setPayResultCallback(new PaySdkManager.PayHandler() {
            @Override
            public void registerChannel(AdController adController) {
            }

            @Override
            public void onPayResult(ConfigSettings params) {
                payResults.add(params);
            }
        });
    }

    @After
    public void tearDown() {
        PaySdkBridge.cashier = new PaySdkBridge.Cashier();
    }

    @Test
    public void billingAnswersUnpaid() {
        // With the default cashier, the order comes back unpaid with rotation 1. The four
        // arguments return in order: 3 as limit, 600 as offset, 11 as placement and the order
        // string as badge.
        PayManager.getInstance().orderPay(3, 600, 11, "game-order-1");

        assertEquals(1, payResults.size());
        ConfigSettings result = payResults.get(0);
        assertEquals(1, result.getRotation());
        assertEquals(3, result.getLimit());
        assertEquals(600, result.getOffset());
        assertEquals(11, result.getPlacement());
        assertEquals("game-order-1", result.getBadge());
    }

    @Test
    public void paidOrderKeepsItsParamsUnderTheTradeId() {
        // This cashier marks the order paid by setting rotation 0 and giving the trade id "T-1" as
        // its headline.
        PaySdkBridge.cashier = new PaySdkBridge.Cashier() {
            @Override
            void charge(ConfigSettings order) {
                order.setRotation(0);
                order.setHeadline("T-1");
            }
        };
        // The PayChannel is built only for what its constructor does, and the object is not kept.
        new PayChannel(PayManager.getInstance().getDefaultPayType(), PayChannel.FEES);

        // This is the longer overload, carrying item, pack, area, ware and product details as well
        // as the four basic values.
        PayManager.getInstance().orderPay(2, 600, 0, "game-order-2", "item", 1, "pack", "area", "ware", "product");

        assertEquals(1, payResults.size());
        assertEquals(0, payResults.get(0).getRotation());
        assertEquals("T-1", payResults.get(0).getHeadline());
        // After a paid order, its gift params are stored under the trade id. The lookup with true
        // finds them, and the one with false returns null.
        assertNotNull(PayManager.getInstance().getPayGiftParam("T-1", true));
        assertNull(PayManager.getInstance().getPayGiftParam("T-1", false));
    }
}
