/*
 * Checks the ad-response helpers against small JSON answers built with obj, which nests a value
 * one level inside a JSONObject. parseAdData returns the ad array together with a pair of codes:
 * 2000 as first on success, or the failing step's code as second. filterAds then keeps the ads for
 * a slot and fills one install flag per ad. getTimeoutMillis is checked for how it picks expiry
 * minutes from the ad, the placement or the app settings, and isTimeExpired is checked against the
 * elapsed-realtime clock.
 */
package com.qq.e.comm.plugin.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.util.Pair;

import com.qq.e.comm.plugin.ad.AdType;
import com.qq.e.comm.plugin.ad.SlotInfo;
import com.qq.e.comm.plugin.core.AdEnvironment;
import com.qq.e.comm.plugin.model.AdBean;
import com.qq.e.comm.plugin.model.AdData;
import com.qq.e.comm.plugin.model.AppInfo;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

// The code's keys are hidden strings that come out as "" here, so every answer below keeps its values under "".
@RunWith(RobolectricTestRunner.class)
public class AdRequestUtilTest {

    private static JSONObject obj(Object value) throws Exception {
        return new JSONObject().put("", value);
    }

    @Test
    public void answerIsParsedAndFilteredIntoAds() throws Exception {
        // Each test initialises AdEnvironment before calling the helpers; the third test shows its
        // settings feed the expiry calculation.
        AdEnvironment.getInstance().init(RuntimeEnvironment.getApplication(), new JSONObject());
        JSONArray ads = new JSONArray().put(obj(7)).put(obj(12));
        // The answer has three levels: an outer object, then a map from placement id to an object,
        // then the ads array under that object.
        JSONObject answer = obj(new JSONObject().put("pos1", obj(ads)));

        Pair<JSONArray, Pair<Integer, Integer>> parsed = AdRequestUtil.parseAdData(answer, "pos1", null, false);
        // assertSame shows that the array is handed back as the same instance, not a copy.
        assertSame(ads, parsed.first);
        assertEquals(2000, (int) parsed.second.first);

        boolean[] installFlags = new boolean[2];
        // The flags array has one slot per ad. Both ads are kept, and neither flag is set.
        List<JSONObject> kept = AdRequestUtil.filterAds(parsed.first, new SlotInfo("pos1", AdType.SPLASH), "t1", installFlags);
        assertEquals(2, kept.size());
        assertFalse(installFlags[0] || installFlags[1]);

        // A single value fills both the id and the label of the AppInfo.
        AppInfo app = AdParser.parseInfo(obj("game"));
        assertEquals("game", app.id);
        assertEquals("game", app.label);
        // Three levels of nesting reach extInfo.title.
        AdBean bean = JsonAdParser.parseAdInfo(obj(obj(obj("title"))));
        assertEquals("title", bean.extInfo.title);
    }

    @Test
    public void parseAdDataNamesTheFailingStep() throws Exception {
        AdEnvironment.getInstance().init(RuntimeEnvironment.getApplication(), new JSONObject());
        // Each step has its own code. A number where the data object belongs gives 2001, and an
        // empty answer gives 2002. A placement map without "p" gives 2003, and an empty ads array
        // gives 2005.
        assertEquals(2001, (int) AdRequestUtil.parseAdData(obj(5), "p", null, false).second.second);
        assertEquals(2002, (int) AdRequestUtil.parseAdData(new JSONObject(), "p", null, false).second.second);
        assertEquals(2003, (int) AdRequestUtil.parseAdData(obj(new JSONObject()), "p", null, false).second.second);
        assertEquals(2005, (int) AdRequestUtil.parseAdData(obj(obj(obj(new JSONArray()))), "", null, false).second.second);
        assertNull(AdParser.parseInfo(obj("")));
        // A type of 19 counts as a download ad, and 7 does not.
        assertTrue(JsonAdParser.isDownloadType(obj(19)));
        assertFalse(JsonAdParser.isDownloadType(obj(7)));
    }

    @Test
    public void adExpiryFollowsAdThenPlacementThenAppSettings() throws Exception {
        // pos1 maps straight to 30 minutes. pos2 maps to 20000, which the app's own map turns into
        // 45 minutes.
        AdEnvironment.getInstance().init(RuntimeEnvironment.getApplication(),
                new JSONObject().put("pos1", obj(30)).put("pos2", obj(20000)).put("app", new JSONObject().put("20000", 45)));
        AdData ad = new AdData();
        ad.adType = AdType.SPLASH;
        ad.appId = "app";
        ad.posId = "pos1";
        long now = SystemClock.elapsedRealtime();
        // Expiry is elapsedRealtime plus minutes times 60000, so 30 minutes gives now + 1,800,000.
        assertEquals(now + 30 * 60000L, AdRequestUtil.getTimeoutMillis(ad));
        ad.posId = "pos2";
        assertEquals(now + 45 * 60000L, AdRequestUtil.getTimeoutMillis(ad));
        // The ad's own 5 minutes take precedence and count from a load time one minute ago. That
        // gives now - 60000 + 300000, which is now + 240000, within a 1 s tolerance for the clocks
        // read.
        ad.expireMinutes = 5;
        ad.useLoadTimestamp = true;
        ad.loadTimestamp = System.currentTimeMillis() - 60000L;
        long timeout = AdRequestUtil.getTimeoutMillis(ad);
        assertTrue(Math.abs(timeout - (now - 60000L + 5 * 60000L)) < 1000L);
        // A future timeout is not expired, and a moment before now is.
        assertFalse(AdRequestUtil.isTimeExpired(timeout));
        assertTrue(AdRequestUtil.isTimeExpired(now - 1));
    }
}
