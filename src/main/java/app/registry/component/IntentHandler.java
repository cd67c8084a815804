/*
 * Joins the SDK core's ActivityProvider and IntentProvider into one type, declaring nothing more.
 */
package app.registry.component;

import ads.sdk.core.platform.module.provider.ActivityProvider;
import ads.sdk.core.platform.module.provider.IntentProvider;

public interface IntentHandler extends ActivityProvider, IntentProvider {
}
