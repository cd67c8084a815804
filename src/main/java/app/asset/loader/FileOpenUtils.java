/*
 * Opens a file in whatever app handles its MIME type, guessed from the file name's extension.
 */
package app.asset.loader;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.File;

public class FileOpenUtils {

    // hands a downloaded file (an APK: the installer) to the app that opens its type
    public static void openFile(Context context, File file) {
        String name = file.getName();
        // The text after the last dot, lowercased; a name without a dot uses the whole name as the
        // extension.
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(name.lastIndexOf('.') + 1).toLowerCase());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), type != null ? type : "*/*");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            // A failure is only printed; the caller is not told.
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
