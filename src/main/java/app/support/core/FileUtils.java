/*
 * File checks and creation by path string, with parent folders made on demand.
 */
package app.support.core;

import android.text.TextUtils;

import java.io.File;
import java.io.IOException;

public class FileUtils {

    public static boolean exists(String path) {
        // A null or empty path is false before the file system is touched.
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    // a path naming an existing, non-empty file
    public static boolean isValidPath(String path) {
        return exists(path) && new File(path).isFile() && new File(path).length() > 0;
    }

    public static boolean createFile(String path) {
        File file = new File(path);
        try {
            File parent = file.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            // An existing file counts as success; an IOException while creating it yields false.
            return file.exists() || file.createNewFile();
        } catch (IOException e) {
            return false;
        }
    }
}
