/*
 * Exercises LruFileCache as a file cache on disk. Only one edit per key is open at a time, and an
 * edit is not readable until commit. Abort deletes the file written for it. Going over 100 bytes
 * drops the entry used least recently. Committed entries are found again after reopening the
 * directory. A commit with no file written throws IOException.
 */
package app.cache.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Test;

public class LruFileCacheTest {

    /**
     * Writes the given count of zero bytes to the entry's path at index 0, so the file's size is
     * known.
     */
    private static void write(LruFileCache.Entry entry, int bytes) throws IOException {
        try (FileOutputStream out = new FileOutputStream(entry.getString(0))) {
            out.write(new byte[bytes]);
        }
    }

    @Test
    public void commitsEditsAndDropsTheLeastRecentlyUsed() throws Exception {
        File dir = Files.createTempDirectory("lru").toFile();
        LruFileCache cache = LruFileCache.open(dir, 1, 1, 100);

        LruFileCache.Entry a = cache.edit("a");
        assertNull("a key is edited once at a time", cache.edit("a"));
        write(a, 60);
        assertNull("nothing is readable before commit", cache.get("a"));
        a.commit();
        // After commit, get returns the file named by the key, directly in the cache directory.
        assertEquals(new File(dir, "a").getPath(), cache.get("a").getString(0));

        LruFileCache.Entry b = cache.edit("b");
        write(b, 30);
        // b's 30 bytes never count, because abort removes its file and leaves no entry.
        b.abort();
        assertNull(cache.get("b"));
        assertFalse(new File(b.getString(0)).exists());

        LruFileCache.Entry c = cache.edit("c");
        write(c, 30);
        c.commit();
        // Reading a makes c the least recently used. a 60 + c 30 + d 30 = 120 bytes goes past 100,
        // and dropping c brings the total to 90.
        cache.get("a");
        LruFileCache.Entry d = cache.edit("d");
        write(d, 30);
        d.commit();
        // The checks follow flush, by which point the total is back within 100.
        cache.flush();
        assertNull("c was used least recently", cache.get("c"));
        assertNotNull(cache.get("a"));
        assertNotNull(cache.get("d"));

        // A new cache on the same directory finds d from what the first one wrote.
        LruFileCache reopened = LruFileCache.open(dir, 1, 1, 100);
        assertNotNull("committed files outlive the process", reopened.get("d"));
    }

    @Test(expected = IOException.class)
    public void commitWithoutAFileFails() throws Exception {
        LruFileCache cache = LruFileCache.open(Files.createTempDirectory("lru").toFile(), 1, 1, 100);
        cache.edit("x").commit();
    }
}
