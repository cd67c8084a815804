/*
 * Process-wide holder of the current activity, created lazily under a lock, that shows a dialog
 * with five values labelled appid, prjid, channel, uuid and version.
 */
package app.launcher;

import android.app.Activity;
import android.app.AlertDialog;

import com.reyun.tracking.utils.az;

// keeps the game activity and shows the debug dialog (the app's ids and version) on it
public class ActivityLauncher {
    public static ActivityLauncher instance;
    public Activity activity;

    public static synchronized ActivityLauncher getInstance() {
        if (instance == null) {
            instance = new ActivityLauncher();
        }
        return instance;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void showDebugDialog() {
        // Does nothing when no activity is set or the activity is finishing.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // The values are read on the calling thread; only the dialog goes to the UI thread.
        final String info = "appid: " + az.WpgQbB() + "\nprjid: " + az.bMgcUmdcvkZrWecR() + "\nchannel: " + az.oMCZYb()
                + "\nuuid: " + az.wzGJzsoiCyJsJuEguqo() + "\nversion: " + az.GtwiIT();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(activity).setTitle("debug").setMessage(info)
                        .setPositiveButton(android.R.string.ok, null).show();
            }
        });
    }
}
