/*
 * Dispatches an ad by type and slot with three flags, shows one into a ViewGroup, and resets.
 */
package app.registry.component;

import android.view.ViewGroup;

public interface AdDispatcher {

    boolean dispatchAd(String adType, String slot, boolean needConfig, boolean force, boolean cached);

    void showAd(ViewGroup container, int adId, String adType, String slot);

    void reset();
}
