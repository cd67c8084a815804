/*
 * Receives a ready ConfigSource through its single method, onSourceReady.
 */
package app.lifecycle.bridge;

public interface ConfigSourceCallback {
    void onSourceReady(ConfigSource source);
}
