package app.support.core;

import android.content.Context;
import android.os.Environment;

import java.io.File;

// The app's cache folder as the device-info report describes it.
public class CachePathConfig {

    public static String getCachePath() {
        return SdkContext.getContext().getCacheDir().getAbsolutePath();
    }

    // the shared (external) storage is there to cache on
    public static boolean isCacheEnabled() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    // bytes held in the cache folder
    public static long getCacheSize(Context context) {
        return sizeOf(context.getCacheDir());
    }

    public static String getCacheDirectory(Context context) {
        File dir = context.getExternalCacheDir();
        return (dir != null ? dir : context.getCacheDir()).getAbsolutePath();
    }

    // free bytes the cache may still take
    public static long getCacheSizeLimit(Context context) {
        return context.getCacheDir().getUsableSpace();
    }

    public static String getCacheFileName(Context context) {
        return context.getCacheDir().getName();
    }

    // the app's version code: a new version starts a new cache
    public static long getCacheVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).getLongVersionCode();
        } catch (Exception e) {
            return 0;
        }
    }

    private static long sizeOf(File file) {
        File[] children = file.listFiles();
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += sizeOf(child);
        }
        return size;
    }
}
