package app.cache.download;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Disk LRU cache of files: each key names one file in the cache folder. An edit hands out the path of a
 * temporary file to write; commit moves it in place. The least recently used files are deleted once the
 * total size passes maxSize. One value per key (appVersion and valueCount are kept for the callers).
 */
public final class LruFileCache {

    private static final String TMP = ".tmp";

    public final File directory;
    public final long maxSize;
    public long size;
    public final LinkedHashMap<String, File> files = new LinkedHashMap<>(0, 0.75f, true);
    public final Set<String> editing = new HashSet<>();

    private LruFileCache(File directory, long maxSize) {
        this.directory = directory;
        this.maxSize = maxSize;
    }

    public static LruFileCache open(File directory, int appVersion, int valueCount, long maxSize) throws IOException {
        if (!directory.isDirectory() && !directory.mkdirs()) {
            throw new IOException("cannot create " + directory);
        }
        LruFileCache cache = new LruFileCache(directory, maxSize);
        File[] existing = directory.listFiles();
        if (existing != null) {
            // Oldest first, so that the last used files end the access order
            Arrays.sort(existing, Comparator.comparingLong(File::lastModified));
            for (File file : existing) {
                if (file.getName().endsWith(TMP)) {
                    file.delete();
                } else if (file.isFile()) {
                    cache.files.put(file.getName(), file);
                    cache.size += file.length();
                }
            }
        }
        return cache;
    }

    /** Returns null while another edit of the key is open. */
    public synchronized Entry edit(String key) {
        if (!editing.add(key)) {
            return null;
        }
        return new Entry(key);
    }

    /** Returns null when the key has no committed file. */
    public synchronized Snapshot get(String key) {
        File file = files.get(key);
        if (file == null || !file.exists()) {
            return null;
        }
        return new Snapshot(file.getPath());
    }

    public synchronized void flush() {
        Iterator<Map.Entry<String, File>> it = files.entrySet().iterator();
        while (size > maxSize && it.hasNext()) {
            File file = it.next().getValue();
            size -= file.length();
            file.delete();
            it.remove();
        }
    }

    public final class Entry {
        public final String key;
        public final File tmpFile;

        Entry(String key) {
            this.key = key;
            this.tmpFile = new File(directory, key + TMP);
        }

        public String getString(int index) {
            return tmpFile.getPath();
        }

        public void commit() throws IOException {
            synchronized (LruFileCache.this) {
                editing.remove(key);
                if (!tmpFile.exists()) {
                    throw new IOException("nothing written for " + key);
                }
                File file = new File(directory, key);
                File old = files.remove(key);
                if (old != null) {
                    size -= old.length();
                }
                if (!tmpFile.renameTo(file)) {
                    tmpFile.delete();
                    throw new IOException("cannot commit " + key);
                }
                files.put(key, file);
                size += file.length();
            }
        }

        public void abort() {
            synchronized (LruFileCache.this) {
                editing.remove(key);
                tmpFile.delete();
            }
        }
    }

    public static final class Snapshot {
        public final String path;

        Snapshot(String path) {
            this.path = path;
        }

        public String getString(int index) {
            return path;
        }

        public void close() {
        }
    }
}
