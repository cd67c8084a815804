package app.support.core;

import android.content.Context;

import java.io.File;

public class StorageDirs {

    // path of a folder under the app's files/ (made if missing)
    public static String getFilesSubDir(Context context, String name) {
        File dir = new File(context.getFilesDir(), name);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    // the app's external files folder, internal files/ when there is none
    public static String getExternalSubDir(Context context) {
        File dir = context.getExternalFilesDir(null);
        return (dir != null ? dir : context.getFilesDir()).getAbsolutePath();
    }
}
