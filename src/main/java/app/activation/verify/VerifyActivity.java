/*
 * Keeps a static pointer to the live screen from onCreate to its own onDestroy, and shows a
 * holiday notice dialog that setDialogHidden can suppress or dismiss.
 */
package app.activation.verify;

import android.app.AlertDialog;
import android.os.Bundle;

// the real-name (anti-addiction) screen: the running one is reachable through getInstance()
public class VerifyActivity extends MessageActivity {
    public static VerifyActivity instance;
    public AlertDialog dialog;
    public boolean dialogHidden;

    public static VerifyActivity getInstance() {
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
    }

    @Override
    public void onDestroy() {
        // Clears the pointer only if it still names this screen, so a newer instance created
        // before this one is destroyed stays reachable.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    // the notice of the days on which minors may play
    public void showGameHolidays() {
        // Posted to the UI thread so any thread may call it; nothing shows while hidden or
        // finishing.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!dialogHidden && !isFinishing()) {
                    dialog = new AlertDialog.Builder(VerifyActivity.this).setTitle("game holidays")
                            .setPositiveButton(android.R.string.ok, null).show();
                }
            }
        });
    }

    public void setDialogHidden(boolean hidden) {
        dialogHidden = hidden;
        // Hiding dismisses the current dialog; un-hiding does not bring it back.
        if (hidden && dialog != null) {
            dialog.dismiss();
        }
    }
}
