/*
 * Callback that receives one string payload per message.
 */
package app.sync.callback.event;

public interface MessageCallback {
    void onMessage(String payload);
}
