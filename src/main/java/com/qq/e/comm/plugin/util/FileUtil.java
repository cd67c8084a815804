/*
 * Resolves, creates and manages the folders and files the SDK keeps on disk, along with small
 * read, write, copy, size and cleanup helpers. Most folder getters build a child of one of three
 * bases and create it with mkdirs when it is absent. The bases are the internal cache dir, the
 * preferred cache dir behind getCacheRootDir (external when available, else internal), and the
 * private work dir from Context.getDir. Cache entries are named by a digest of their URL from
 * getCacheKey. getVerifiedCacheFile accepts an entry only while a marker file sits next to it. I/O
 * failures are swallowed and reported as false or null.
 */
package com.qq.e.comm.plugin.util;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.encoding.EncodingConstants;
import com.qq.e.comm.plugin.core.AdEnvironment;
import com.qq.e.comm.util.GDTLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil {
    /**
     * Log tag used by the Logger calls in getCachedFile and getVerifiedCacheFile.
     */
    public static final String TAG = Base64DecryptUtils.decrypt(new byte[]{}, 39);

    public static File getLocalCacheDir(Context context) {
        // The folder lives under the internal cache dir of the application context, as
        // getLocalTempDir's does.
        File file = new File(context.getApplicationContext().getCacheDir(), HexDecryptUtils.decrypt(new byte[]{}, 39));
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    // If renaming fails, falls back to writeStream with no source stream.
    public static boolean moveFile(File source, File target) {
        // Returns false without touching target when either file is null or source is missing.
        if (source == null || target == null || !source.exists()) {
            return false;
        }
        // renameTo can fail, for example across file systems; only a false result leads to the
        // writeStream path, and a true result returns true at once.
        return !source.renameTo(target) ? writeStream((InputStream) null, target) : true;
    }

    /**
     * Appends a digest of the app identifier to path, with a decrypted joiner string in between
     * unless the identifier ends with a decrypted suffix. An empty or null path or identifier
     * returns path unchanged.
     */
    public static String withIdSuffix(String path) {
        if (TextUtils.isEmpty(path)) {
            return path;
        }
        String id = AdEnvironment.getInstance().getAppInfo().getIdentifier();
        if (TextUtils.isEmpty(id)) {
            return path;
        }
        boolean endsWith = id.endsWith(Base64DecryptUtils.decrypt(new byte[]{}, 41));
        StringBuilder sb = new StringBuilder();
        sb.append(path);
        sb.append((endsWith ? "" : Base64DecryptUtils.decrypt(new byte[]{}, 7)));
        sb.append(DigestUtil.getStringDigest(id));
        return sb.toString();
    }

    /**
     * Encodes content with EncodingConstants.CHARSET and replaces any existing contents. A null
     * file, null or empty content, or an IOException writes nothing further and returns false.
     */
    public static boolean writeString(File file, String content) {
        if (file != null && !TextUtils.isEmpty(content)) {
            try {
                FileOutputStream fileOutputStream = new FileOutputStream(file);
                fileOutputStream.write(content.getBytes(EncodingConstants.CHARSET));
                fileOutputStream.flush();
                fileOutputStream.close();
                return true;
            } catch (IOException e) {
            }
        }
        return false;
    }

    /**
     * Sizes the buffer from available() and fills it with one read call, decoding with the same
     * charset writeString uses. Returns null when the file is null, missing or an IOException
     * occurs.
     */
    public static String readString(File file) {
        FileInputStream inputStream = null;
        String content = null;
        if (file != null && file.exists()) {
            try {
                inputStream = new FileInputStream(file);
                byte[] buffer = new byte[inputStream.available()];
                inputStream.read(buffer);
                content = new String(buffer, EncodingConstants.CHARSET);
            } catch (IOException e) {
            } finally {
                // Closing in finally runs whether the read succeeded or threw.
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                    }
                }
            }
        }
        return content;
    }

    /**
     * Deletes depth first because File.delete removes only empty directories, so children must go
     * before their parent. A null or non-directory argument does nothing, so a plain file passed
     * here is left in place.
     */
    public static void deleteDir(File file) {
        if (file != null && file.isDirectory()) {
            for (File child : file.listFiles()) {
                if (child.isDirectory()) {
                    deleteDir(child);
                } else {
                    child.delete();
                }
            }
            file.delete();
        }
    }

    /**
     * Sums file lengths recursively; a subdirectory contributes its contents, not its own length.
     * For example, a folder holding a 100-byte file and a subfolder with a 50-byte file yields
     * 150. Null or non-directory input gives 0.
     */
    public static long getDirSize(File file) {
        long size = 0;
        if (file == null || !file.isDirectory()) {
            return 0;
        }
        for (File child : file.listFiles()) {
            size += child.isDirectory() ? getDirSize(child) : child.length();
        }
        return size;
    }

    public static File getLocalTempDir(Context context) {
        File file = new File(context.getApplicationContext().getCacheDir(), Base64DecryptUtils.decrypt(new byte[]{}, 11));
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    /**
     * Swallows any Exception from close so callers in finally blocks keep going; a null stream is
     * ignored.
     */
    public static void closeInputStream(InputStream inputStream) {
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (Exception e) {
            }
        }
    }

    public static void closeOutputStream(OutputStream outputStream) {
        if (outputStream != null) {
            try {
                outputStream.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Subfolder of getCacheRootDir holding the URL-keyed entries and marker files read by
     * getVerifiedCacheFile; returns null when the root is null.
     */
    public static File getVerifiedCacheDir() {
        File root = getCacheRootDir();
        if (root == null) {
            return null;
        }
        File file = new File(root, Base64DecryptUtils.decrypt(new byte[]{}, 145));
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    /**
     * Subfolder of getCacheRootDir in which getCachedFile looks names up.
     */
    public static File getFileCacheDir() {
        File root = getCacheRootDir();
        if (root == null) {
            return null;
        }
        File file = new File(root, Base64DecryptUtils.decrypt(new byte[]{}, 188));
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    public static File getAssetCacheDir() {
        File root = getCacheRootDir();
        if (root == null) {
            return null;
        }
        File file = new File(root, Base64DecryptUtils.decrypt(new byte[]{}, 228));
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    public static File getExtraCacheDir() {
        File root = getCacheRootDir();
        if (root == null) {
            return null;
        }
        File file = new File(root, Base64DecryptUtils.decrypt(new byte[]{}, 244));
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    /**
     * Parent of the cache subfolders above. It is placed under getPreferredCacheDir, so it sits on
     * external storage whenever the app has an external cache dir.
     */
    public static File getCacheRootDir() {
        File file = new File(getPreferredCacheDir(), Base64DecryptUtils.decrypt(new byte[]{}, 79));
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    /**
     * Copies inputStream into file in 16 KB chunks, creating missing parent folders first. A null
     * stream or file returns false without closing anything; otherwise both streams are closed in
     * finally, even on the early parent-folder return. Any Throwable is logged with the file path
     * and reported as false, and a partly written file stays on disk.
     */
    public static boolean writeStream(InputStream inputStream, File file) {
        if (inputStream == null || file == null) {
            return false;
        }
        FileOutputStream fileOutputStream = null;
        try {
            File parentFile = file.getParentFile();
            // mkdirs is tried only when the parent is missing; if it then fails, the copy stops
            // before the target is opened.
            if (parentFile != null && !parentFile.exists() && !parentFile.mkdirs()) {
                return false;
            }
            fileOutputStream = new FileOutputStream(file);
            byte[] buffer = new byte[16384];
            while (true) {
                int read = inputStream.read(buffer);
                // read returns -1 at end of stream; any result of 0 or less ends the loop.
                if (read <= 0) {
                    break;
                }
                fileOutputStream.write(buffer, 0, read);
            }
            return true;
        } catch (Throwable e) {
            GDTLogger.d(String.format(Base64DecryptUtils.decrypt(new byte[]{}, 115), new Object[]{file.getAbsolutePath()}));
            return false;
        } finally {
            closeInputStream(inputStream);
            closeOutputStream(fileOutputStream);
        }
    }

    /**
     * Subfolder of the work dir in which getStoredFile places URL-keyed files.
     */
    public static File getStoreDir() {
        File file = new File(getWorkDir(), Base64DecryptUtils.decrypt(new byte[]{}, 1));
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    /**
     * getExternalCacheDir returns null when shared storage is unavailable, and the internal cache
     * dir is used in that case.
     */
    public static File getPreferredCacheDir() {
        File externalCacheDir = AdEnvironment.getInstance().getContext().getApplicationContext().getExternalCacheDir();
        File cacheDir = AdEnvironment.getInstance().getContext().getApplicationContext().getCacheDir();
        return externalCacheDir == null ? cacheDir : externalCacheDir;
    }

    /**
     * getCacheKey and getFileKey return the same URL digest, so both name the same entry for a
     * given URL.
     */
    public static String getCacheKey(String url) {
        return DigestUtil.getStringDigest(url);
    }

    public static String getFileKey(String url) {
        return DigestUtil.getStringDigest(url);
    }

    /**
     * Returns a File in getStoreDir named by the URL digest, whether or not it exists, and null
     * when the digest is empty.
     */
    public static File getStoredFile(String url) {
        File dir = getStoreDir();
        if (dir == null) {
            return null;
        }
        String key = getCacheKey(url);
        if (!TextUtils.isEmpty(key)) {
            return new File(dir, key);
        }
        return null;
    }

    /**
     * Like getWorkFile, getWorkMarkerFile and getWorkSubFile, this only builds a path and creates
     * nothing.
     */
    public static File getWorkSubDir() {
        return new File(getWorkDir().getAbsolutePath() + File.separator + HexDecryptUtils.decrypt(new byte[]{}, 42));
    }

    public static File getPrivateDir() {
        // Context.getDir with mode 0 (MODE_PRIVATE) already creates the folder, so mkdirs only
        // matters if that folder disappears in between.
        File file = new File(AdEnvironment.getInstance().getContext().getDir(HexDecryptUtils.decrypt(new byte[]{}, 141), 0).getAbsolutePath());
        file.mkdirs();
        return file;
    }

    public static File getWorkDir() {
        // Context.getDir creates this private folder when needed, so the work dir exists once this
        // returns.
        return AdEnvironment.getInstance().getContext().getDir(Base64DecryptUtils.decrypt(new byte[]{}, 9), 0);
    }

    public static File getWorkFile(String name) {
        return new File(getWorkDir().getAbsolutePath() + File.separator + name);
    }

    public static File getWorkMarkerFile(String name) {
        // Path of a fixed-name file inside the folder called name under the work dir.
        return new File(getWorkFile(name).getAbsolutePath() + File.separator + HexDecryptUtils.decrypt(new byte[]{}, 118));
    }

    /**
     * Returns a File for name inside getFileCacheDir even when no such file exists. Returns null
     * for an empty name, a missing cache folder or any exception. An existing file has its
     * modification time reset to now.
     */
    public static File getCachedFile(String name) {
        File file = null;
        try {
            File dir = getFileCacheDir();
            if (!TextUtils.isEmpty(name) && dir != null && dir.exists()) {
                File cached = new File(dir, name);
                if (cached.exists()) {
                    cached.setLastModified(System.currentTimeMillis());
                }
                file = cached;
            }
        } catch (Exception e) {
            Logger.error(TAG, HexDecryptUtils.decrypt(new byte[]{}, 155), e);
        }
        return file;
    }

    // A cached file counts only while its marker file exists beside it.
    public static File getVerifiedCacheFile(String url) {
        try {
            File dir = getVerifiedCacheDir();
            if (dir == null) {
                return null;
            }
            String key = getCacheKey(url);
            if (TextUtils.isEmpty(key)) {
                return null;
            }
            // The marker's name is the key plus a decrypted suffix, stored in the same folder as
            // the entry.
            File marker = new File(dir, key + HexDecryptUtils.decrypt(new byte[]{}, 157));
            File file = new File(dir, key);
            // The order matters: without a marker the entry is ignored even if its data file
            // exists. A marker whose data file is gone is deleted, so the next lookup stops at the
            // first check.
            if (!marker.exists()) {
                return null;
            }
            if (!file.exists()) {
                marker.delete();
                return null;
            }
            // Both timestamps are refreshed together so the entry and its marker keep the same
            // age.
            file.setLastModified(System.currentTimeMillis());
            marker.setLastModified(System.currentTimeMillis());
            Logger.debug(TAG, HexDecryptUtils.decrypt(new byte[]{}, 92), new Object[]{file.getName()});
            return file;
        } catch (Exception e) {
            Logger.error(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 182), e);
            return null;
        }
    }

    /**
     * The internal getters below always use Context.getCacheDir, unlike getCacheRootDir, which may
     * sit on external storage.
     */
    public static File getInternalCacheDir() {
        File file = new File(AdEnvironment.getInstance().getContext().getCacheDir(), HexDecryptUtils.decrypt(new byte[]{}, 227));
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    public static File getInternalTempDir() {
        File file = new File(AdEnvironment.getInstance().getContext().getCacheDir(), HexDecryptUtils.decrypt(new byte[]{}, 107));
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    public static File getInternalDataDir() {
        File file = new File(AdEnvironment.getInstance().getContext().getCacheDir(), HexDecryptUtils.decrypt(new byte[]{}, 37));
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    public static File getWorkSubFile(String name) {
        return new File(getWorkSubDir() + File.separator + name);
    }

    /**
     * Builds a path in the internal cache dir without creating the file.
     */
    public static File getInternalCacheFile() {
        return new File(AdEnvironment.getInstance().getContext().getCacheDir(), Base64DecryptUtils.decrypt(new byte[]{}, 252));
    }
}
