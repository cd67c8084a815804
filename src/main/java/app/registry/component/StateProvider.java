/*
 * Retypes the SDK core's ActivityProvider without adding any methods.
 */
package app.registry.component;

import ads.sdk.core.platform.module.provider.ActivityProvider;

public interface StateProvider extends ActivityProvider {
}
