/*
 * Retypes the SDK core's AppInitHandler without adding any methods.
 */
package app.registry.component;

import ads.sdk.core.platform.module.provider.AppInitHandler;

public interface StartupService extends AppInitHandler {
}
