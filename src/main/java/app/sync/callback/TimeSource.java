/*
 * Supplies a long timestamp for a given source name.
 */
package app.sync.callback;

public interface TimeSource {
    long getTimestamp(String source);
}
