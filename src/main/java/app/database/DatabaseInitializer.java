/*
 * Shows a dialog listing the names of the app's private databases, one per line, with an OK button
 * that only closes it.
 */
package app.database;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;

// the database viewer: lists the app's databases in a dialog
public class DatabaseInitializer {
    /**
     * Needs a context that can host a dialog, such as an activity, and a call on the main thread.
     */
    public static void init(Context context) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle("databases")
                .setMessage(TextUtils.join("\n", context.databaseList()))
                .setPositiveButton(android.R.string.ok, null)
                .create();
        dialog.show();
    }
}
