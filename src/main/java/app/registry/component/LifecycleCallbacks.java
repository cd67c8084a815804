/*
 * Joins the SDK core's ActivityProvider and ActivityResultListener into one type, adding no
 * methods of its own.
 */
package app.registry.component;

import ads.sdk.core.platform.module.provider.ActivityProvider;
import ads.sdk.core.platform.module.provider.ActivityResultListener;

public interface LifecycleCallbacks extends ActivityProvider, ActivityResultListener {
}
