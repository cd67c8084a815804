/*
 * Empties app storage directories and arbitrary paths, logging each child it visits. Each clear
 * method builds a File and passes it to deleteRecursively. That method walks the tree depth first,
 * deleting files and then the emptied directory. clearAll calls the context-based clears in a
 * fixed sequence, then clears each extra path, and no state is kept between calls.
 */
package app.asset.loader;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.File;

public class CacheCleaner {
    public static void clearCache(Context context) {
        deleteRecursively(context.getCacheDir());
    }

    public static void clearPath(String path) {
        deleteRecursively(new File(path));
    }

    public static void clearFiles(Context context) {
        deleteRecursively(context.getFilesDir());
    }

    public static void clearExternalCache(Context context) {
        // The external cache is touched only when the storage state equals the string from
        // Base64DecryptUtils.decrypt; otherwise the call does nothing.
        if (Environment.getExternalStorageState().equals(Base64DecryptUtils.decrypt(new byte[]{}, 129))) {
            deleteRecursively(context.getExternalCacheDir());
        }
    }

    public static void deleteRecursively(File file) {
        // Only directories are handled, so a null, missing or non-directory argument does nothing,
        // and a single file passed to clearPath stays in place.
        if (file != null && file.exists() && file.isDirectory()) {
            for (File child : file.listFiles()) {
                StringBuilder sb = new StringBuilder();
                sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 7));
                sb.append(child.getPath());
                Log.i(Base64DecryptUtils.decrypt(new byte[]{}, 82), sb.toString());
                try {
                    // Subdirectories recurse first so each one is emptied before its own delete at
                    // the end of that nested call.
                    if (child.isDirectory()) {
                        deleteRecursively(child);
                    } else {
                        boolean delete = child.delete();
                        Log.i(Base64DecryptUtils.decrypt(new byte[]{}, 204), Base64DecryptUtils.decrypt(new byte[]{}, 215) + delete);
                    }
                } catch (Exception e) {
                    // An exception on one child is logged and the loop goes on with the remaining
                    // children.
                    StringBuilder errorBuilder = new StringBuilder();
                    errorBuilder.append(HexDecryptUtils.decrypt(new byte[]{}, 173));
                    errorBuilder.append(e.toString());
                    Log.i(HexDecryptUtils.decrypt(new byte[]{}, 3), errorBuilder.toString());
                }
            }
            // The directory goes last; File.delete returns false for a non-empty directory, so if
            // any child survived the directory stays, and the result is not checked.
            file.delete();
        }
    }

    public static void clearAll(Context context, String... paths) {
        clearCache(context);
        clearExternalCache(context);
        clearExternalAppData(context);
        clearInternalAppData(context);
        clearFiles(context);
        // With no varargs passed, only the context-based directories are cleared.
        for (String path : paths) {
            clearPath(path);
        }
    }

    public static void clearExternalAppData(Context context) {
        deleteRecursively(new File(HexDecryptUtils.decrypt(new byte[]{}, 213) + context.getPackageName() + HexDecryptUtils.decrypt(new byte[]{}, 185)));
    }

    public static void clearInternalAppData(Context context) {
        deleteRecursively(new File(Base64DecryptUtils.decrypt(new byte[]{}, 181) + context.getPackageName() + Base64DecryptUtils.decrypt(new byte[]{}, 64)));
    }
}
