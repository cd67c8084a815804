/*
 * Checks PayManager's pay flows with PayChannel objects registered through PaySdkManager. It
 * covers ordering by fee point, fee tables looked up by pay type, orders that are paid but not
 * shipped, and the pay-fail dialog. setUp clears the Singleton instance map and re-inits
 * PrefUtils, so each test gets a new PayManager. Pay results and order results are collected in
 * lists in arrival order.
 */
package app.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.dl.ads.AdController;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.asset.loader.PrefUtils;
import app.task.singleton.Singleton;

@RunWith(RobolectricTestRunner.class)
public class PayManagerTest {

    /**
     * Each ConfigSettings passed to onPayResult, in call order.
     */
    private final List<ConfigSettings> payResults = new ArrayList<>();
    /**
     * Each ConfigSettings passed to the order consumer, in call order.
     */
    private final List<ConfigSettings> orderResults = new ArrayList<>();
    private PayManager payManager;

    @Before
    public void setUp() {
        // Clearing the instance map makes getInstance build a new PayManager rather than reuse one
        // from an earlier test.
        Singleton.InstanceMap.instances.clear();
        PrefUtils.preferences = null;
        PrefUtils.init(RuntimeEnvironment.getApplication());
        payManager = PayManager.getInstance();
        payManager.setPayResultCallback(new PaySdkManager.PayHandler() {
            @Override
            public void registerChannel(AdController adController) {
            }

            @Override
            public void onPayResult(ConfigSettings params) {
                payResults.add(params);
            }
        });
        PaySdkManager.getInstance().setOrderConsumer(new PaySdkManager.OrderConsumer() {
            @Override
            public void onOrderResult(ConfigSettings result) {
                orderResults.add(result);
            }
        });
    }

    /**
     * Counts the entries of the array in the JSON that getUnshippedOrderList returns.
     */
    private int unshippedCount() throws Exception {
        return new JSONObject(payManager.getUnshippedOrderList()).getJSONArray("").length();
    }

    @Test
    public void orderByFeePointTakesThePriceFromTheDefaultChannelsFeeTable() {
        // A channel of the default pay type built with FEES makes FEES the default fee table.
        new PayChannel(payManager.getDefaultPayType(), PayChannel.FEES);
        XmlConfigLoader.ConfigItem item = payManager.getDefaultFeeInfo().findItemById(2);
        // For fee 2, price 600 comes back through getOrder, name through getLabel and desc through
        // getValue.
        assertEquals(600, item.getOrder());
        assertEquals("pack", item.getLabel());
        assertEquals("starter pack", item.getValue());

        payManager.orderPay(2, "role-1");
        assertEquals(1, payResults.size());
        // The pay result carries fee id 2 as limit, price 600 as offset and the role as badge,
        // with rotation 1.
        assertEquals(2, payResults.get(0).getLimit());
        assertEquals(600, payResults.get(0).getOffset());
        assertEquals("role-1", payResults.get(0).getBadge());
        assertEquals(1, payResults.get(0).getRotation());
    }

    @Test
    public void feeLookupMissesUnknownPointsTypesAndBrokenTables() {
        new PayChannel(11, PayChannel.FEES);
        // FEES parses to 2 items. Id 3 is not among them, and type 10 has no channel, so both
        // lookups give null.
        assertEquals(2, payManager.getFeeInfo(11).getItemCount());
        assertNull(payManager.getFeeInfo(11).findItemById(3));
        assertNull(payManager.getFeeInfo(10));
        // A table with a non-numeric id and no closing tag parses to no items, and no exception
        // reaches the test.
        assertEquals(0, new XmlConfigLoader("<fees><fee id=\"x\" price=\"1\"/>").getItemCount());

        payManager.orderPay(3, "role-1");
        // Ordering a fee point that no table holds sends no pay result.
        assertTrue(payResults.isEmpty());
    }

    @Test
    public void paidOrdersStayUnshippedUntilConsumed() throws Exception {
        assertEquals(0, unshippedCount());

        payManager.recordOrderStatus("T-9", 0);
        payManager.recordOrderStatus("T-8", 1);
        assertEquals(2, orderResults.size());
        assertEquals("T-9", orderResults.get(0).getHeadline());
        assertEquals(0, orderResults.get(0).getRotation());
        assertEquals(1, orderResults.get(1).getRotation());
        // Status 0 and status 1 each send an order result, but only T-9, recorded with status 0,
        // stays unshipped, so the count is 1.
        assertEquals(1, unshippedCount());

        // A SessionReporter cycle sends each unshipped order, here only T-9, to the order consumer
        // again.
        SessionReporter.getInstance().runCycle();
        assertEquals(3, orderResults.size());
        assertEquals("T-9", orderResults.get(2).getHeadline());

        assertFalse(payManager.consumeOrderLocked("T-9").isEmpty());
        assertEquals(0, unshippedCount());
        // Consuming T-9 returns non-empty text and empties the list, and a second consume of the
        // same id returns "".
        assertEquals("", payManager.consumeOrderLocked("T-9"));
    }

    @Test
    public void payFailDialogRetriesThroughEitherChannelOrCancels() {
        new PayChannel(11, null);
        // Two channels without fee tables, of types 11 and 10, make the fail dialog offer a choice
        // between them.
        new PayChannel(10, null);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        payManager.orderPay(2, 600, 0, "role-2");
        // The first pay result is used below as the payment that failed.
        ConfigSettings failed = payResults.get(0);

        payManager.showPayFailDialog(activity, failed);
        // The dialog comes from Robolectric's record of the latest dialog, and its buttons are
        // clicked as a user would click them.
        PayFailDialog dialog = (PayFailDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // A pay button closes the dialog and retries, adding one pay result.
        dialog.firstPayButton.performClick();
        assertFalse(dialog.isShowing());
        assertEquals(2, payResults.size());

        payManager.showPayFailDialog(activity, failed);
        dialog = (PayFailDialog) ShadowDialog.getLatestDialog();
        dialog.secondPayButton.performClick();
        assertEquals(3, payResults.size());

        payManager.showPayFailDialog(activity, failed);
        dialog = (PayFailDialog) ShadowDialog.getLatestDialog();
        dialog.cancelButton.performClick();
        assertFalse(dialog.isShowing());
        // Cancel closes the dialog without a retry, so there are still 3 pay results.
        assertEquals(3, payResults.size());
        assertSame(failed, orderResults.get(0));
        // On cancel, the failed settings themselves become the first order result, with rotation
        // set to 2.
        assertEquals(2, failed.getRotation());
    }

    @Test
    public void withOneChannelThePayFailRetriesAtOnceThroughIt() {
        new PayChannel(11, null);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        payManager.orderPay(2, 600, 0, "role-2");

        payManager.showPayFailDialog(activity, payResults.get(0));
        // With one channel no dialog is shown, and the retry goes at once to type 11 with the same
        // fee id 2, price 600 and role.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(2, payResults.size());
        ConfigSettings retry = payResults.get(1);
        assertEquals(11, retry.getPlacement());
        assertEquals(2, retry.getLimit());
        assertEquals(600, retry.getOffset());
        assertEquals("role-2", retry.getBadge());
    }
}
