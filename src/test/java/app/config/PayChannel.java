/*
 * An AdController that is always available, reports its given pay type as source type, and
 * registers itself with PaySdkManager as soon as it is built. FEES offers two fee points: id 1 at
 * price 100 and id 2 at price 600.
 */
package app.config;

import android.app.Activity;
import android.content.Context;

import com.dl.ads.AdController;

// A loaded pay channel of the given pay type, with a fee table when one is given.
public class PayChannel extends AdController {

    public static final String FEES = "<fees><fee id=\"1\" price=\"100\" name=\"gems\" desc=\"10 gems\"/>"
            + "<fee id=\"2\" price=\"600\" name=\"pack\" desc=\"starter pack\"/></fees>";

    /**
     * Returned as the source type, which is the pay type PayManager uses to find this channel and
     * its fee table.
     */
    private final int type;

    public PayChannel(int type, String fees) {
        this.type = type;
        if (fees != null) {
            // loader is inherited from AdController; with null fees it stays unset, so the channel
            // has no fee table.
            loader = new XmlConfigLoader(fees);
        }
        // The channel is marked loaded before registering, so it is already loaded when the
        // manager receives it.
        markLoaded();
        PaySdkManager.getInstance().registerChannel(this);
    }

    @Override
    public boolean isAvailable(Context context) {
        return true;
    }

    @Override
    public void showAd(Activity activity, ConfigSettings config) {
    }

    @Override
    public int getPrice() {
        return 0;
    }

    @Override
    public int getSourceType() {
        return type;
    }

    @Override
    public String getPlacementId() {
        return "";
    }
}
