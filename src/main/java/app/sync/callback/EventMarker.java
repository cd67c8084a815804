/*
 * Callback invoked with one string value per event.
 */
package app.sync.callback;

public interface EventMarker {
    void onEvent(String value);
}
