/*
 * Callback with a single no-argument notification, onReady.
 */
package app.sync.callback;

public interface ReadyCallback {

    void onReady();
}
