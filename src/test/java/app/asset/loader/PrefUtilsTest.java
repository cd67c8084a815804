/*
 * Checks PrefUtils after a fresh init on the test application. Strings and ints read back under
 * the same prefix and key. An unknown prefix falls back to the default. A map of maps is stored by
 * name and read back, while a name never stored gives null.
 */
package app.asset.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PrefUtilsTest {

    @Test
    public void storesValuesAndNestedMapsAcrossReads() {
        // preferences is cleared so that init binds to this test's application.
        PrefUtils.preferences = null;
        PrefUtils.init(RuntimeEnvironment.getApplication());

        PrefUtils.putString3("ad_", "id", "42");
        PrefUtils.putInt3("ad_", "count", 3);
        assertEquals("42", PrefUtils.getString("ad_", "id", null));
        assertEquals(3, PrefUtils.getInt("ad_", "count", 0));
        // The key "id" under "other_" is a separate entry from "ad_" plus "id", so the fallback
        // comes back.
        assertEquals("fallback", PrefUtils.getString("other_", "id", "fallback"));

        Map<String, Map<String, String>> nested = new HashMap<>();
        Map<String, String> inner = new HashMap<>();
        inner.put("limit", "5");
        nested.put("banner", inner);
        PrefUtils.putMap("positions", nested);
        // The nested value reads back two levels down, "banner" then "limit", as the string "5".
        assertEquals("5", PrefUtils.getNestedMap("positions").get("banner").get("limit"));
        assertNull(PrefUtils.getNestedMap("missing"));
    }
}
