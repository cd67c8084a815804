/*
 * Url-keyed cache contract: get reads, edit begins a write, removeEntry finishes it.
 */
package app.cache.download;

public interface ResourceCache {
    String get(String url);

    String edit(String url);

    boolean removeEntry(String url, boolean commit);

    String getPath(String url);

}
