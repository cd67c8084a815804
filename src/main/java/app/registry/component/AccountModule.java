/*
 * Asks for the account level and answers through a MessageCallback.
 */
package app.registry.component;

import app.sync.callback.event.MessageCallback;

public interface AccountModule {

    void requestAccountLevel(MessageCallback callback);
}
