/*
 * Callback reporting a result string and whether the sync succeeded.
 */
package app.sync.callback;

public interface SyncListener {
    void onSyncComplete(String result, boolean success);
}
