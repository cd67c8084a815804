package app.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.asset.loader.PrefUtils;
import app.task.singleton.Singleton;

// PayManager (and so the bridge's pay calls) can't compile yet; these go through the pay hub it calls.
@RunWith(RobolectricTestRunner.class)
public class PayHubTest {

    private final List<ConfigSettings> orderResults = new ArrayList<>();

    @Before
    public void setUp() {
        Singleton.InstanceMap.instances.clear();
        PrefUtils.preferences = null;
        PrefUtils.init(RuntimeEnvironment.getApplication());
        PaySdkManager.getInstance().setOrderConsumer(new PaySdkManager.OrderConsumer() {
            @Override
            public void onOrderResult(ConfigSettings result) {
                orderResults.add(result);
            }
        });
    }

    @Test
    public void feePointsAreFoundInTheirChannelsTable() {
        new PayChannel(11, PayChannel.FEES);
        XmlConfigLoader fees = PaySdkManager.getInstance().findChannel(11).getLoader();
        assertEquals(2, fees.getItemCount());
        assertEquals(600, fees.findItemById(2).getOrder());
        assertEquals("pack", fees.findItemById(2).getLabel());
        assertNull(fees.findItemById(3));
        assertNull(PaySdkManager.getInstance().findChannel(10));
        assertEquals(0, new XmlConfigLoader("<fees><fee id=\"x\" price=\"1\"/>").getItemCount());
    }

    @Test
    public void paidOrdersStayUnshippedUntilConsumed() {
        ConfigSettings paid = new ConfigSettings();
        paid.setHeadline("T-9");
        ConfigSettings failed = new ConfigSettings();
        failed.setHeadline("T-8");
        failed.setRotation(1);
        PaySdkManager.getInstance().scheduleOrder(paid);
        PaySdkManager.getInstance().scheduleOrder(failed);
        assertEquals(2, orderResults.size());
        assertEquals(1, SessionReporter.getInstance().fetchEventList().size());
        assertEquals("T-9", SessionReporter.getInstance().fetchEventList().get(0).getTradeId());

        SessionReporter.getInstance().runCycle();
        assertEquals(3, orderResults.size());
        assertEquals("T-9", orderResults.get(2).getHeadline());

        assertEquals("T-9", SessionReporter.getInstance().sendRequest("T-9").getTradeId());
        assertTrue(SessionReporter.getInstance().fetchEventList().isEmpty());
        assertNull(SessionReporter.getInstance().sendRequest("T-9"));
    }
}
