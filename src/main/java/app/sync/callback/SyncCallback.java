package app.sync.callback;

/**
 * Marker interface.
 */
public interface SyncCallback {

}
