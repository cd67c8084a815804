/*
 * Gets told of SDK init through one no-argument call.
 */
package app.registry.component;

public interface SdkInitModule {

    void onSdkInit();
}
