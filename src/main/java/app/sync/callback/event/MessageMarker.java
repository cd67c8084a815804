package app.sync.callback.event;

/**
 * Marker interface.
 */
public interface MessageMarker {
}
