/*
 * Separate from the class app.support.core.CachePathConfig: this interface loads config per ad id,
 * type and slot and decides whether to show.
 */
package app.registry.component;

import android.content.Context;

public interface CachePathConfig {

    void init(Context context);

    void loadConfig(int adId, String adType, String slot);

    boolean isReady();

    boolean isEnabled(String adType);

    boolean shouldShow(boolean enabled, String adType, String slot);
}
