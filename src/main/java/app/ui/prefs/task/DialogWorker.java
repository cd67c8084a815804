/*
 * Background WorkManager job that shows a blocking dialog over the app's current activity. doWork
 * logs, posts to the main thread through MainThread, and returns success at once without waiting
 * for the dialog. On the main thread showDialog inflates the layout with the application context
 * from TaskManager, sets its text and shows it in a non-cancelable dialog. The dialog's only exit
 * is its button, which ends the process.
 */
package app.ui.prefs.task;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.ex.dcdzz.mig.R;

import app.asset.loader.LogUtils;
import app.asset.loader.MainThread;
import app.task.TaskManager;

public class DialogWorker extends Worker {
    public DialogWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
        String str = HexDecryptUtils.decrypt(new byte[]{}, 161);
    }

    @Override
    public Result doWork() {
        LogUtils.logTrace(Base64DecryptUtils.decrypt(new byte[]{}, 52), Base64DecryptUtils.decrypt(new byte[]{}, 2));

        // WorkManager calls doWork off the main thread, so building and showing the dialog is
        // posted to the main thread.
        MainThread.post2(new Runnable() {
            @Override
            public void run() {
                Context context = TaskManager.getInstance().getAppContext();
                launchDialog(DialogWorker.this, context);
            }
        });
        return Result.success();
    }

    public static void launchDialog(DialogWorker dialogWorker, Context context) {
        dialogWorker.showDialog(context);
    }

    public final void showDialog(Context context) {
        Activity activity = TaskManager.getInstance().getCurrentActivity();
        // With no live activity there is no window to attach to, so the call returns without
        // showing anything.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // The dialog takes the activity as its context because the window needs that activity's
        // token; the application context is used only to inflate and read resources.
        Dialog dialog = new Dialog(activity, R.style.p17);
        View view = LayoutInflater.from(context).inflate(R.layout.dw2, null);

        TextView textView = view.findViewById(R.id.zn2);
        textView.setText(context.getString(R.string.i9g));

        view.findViewById(R.id.nkz).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ObjectAnimator.ofFloat(v, View.ALPHA, 0.0f, 1.0f, 300.0f).start();
                // Exits right after starting the animation, so the fade never visibly plays.
                System.exit(0);
            }
        });

        dialog.setContentView(view);
        // Back and outside touches cannot close it, leaving the button as the only way out.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;

        // Width is 80% of the screen, such as 1080 px becoming 864 px.
        layoutParams.width = (int) ((double) screenWidth * 0.8d);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        // The size is applied after show, once the window exists.
        window.setAttributes(layoutParams);
    }


}
