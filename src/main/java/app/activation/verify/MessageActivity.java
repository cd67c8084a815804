/*
 * Activity that shows short toasts centred on the screen, posting each one through a Handler
 * created in onCreate. Three Runnables wrap showToast: one shows the current message field and two
 * show fixed texts from the decrypt helpers. A static callback field holds a registration listener
 * for other code to set.
 */
package app.activation.verify;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.widget.Toast;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class MessageActivity extends Activity {

    public interface MessageCallback {
        void onRegistered(String message);
    }

    public static MessageCallback registerCallback;
    public ProgressDialog progressDialog;
    public Handler handler;
    public String message = "";
    /**
     * Reads message when it runs, not when it is created, so it shows whatever the field holds at
     * that moment.
     */
    public Runnable replayTask = new Runnable() {
        @Override
        public void run() {
            showToast(message);
        }
    };
    public Runnable firstTask = new Runnable() {
        @Override
        public void run() {
            showToast(Base64DecryptUtils.decrypt(new byte[]{}, 192));
        }
    };
    public Runnable secondTask = new Runnable() {
        @Override
        public void run() {
            showToast(HexDecryptUtils.decrypt(new byte[]{}, 57));
        }
    };

    /**
     * Needs handler, so it must not be called before onCreate; posting means toasts from
     * background threads are shown on the handler's thread.
     */
    public void showToast(final String message) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Toast toast = Toast.makeText(MessageActivity.this, message, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-argument Handler binds to the looper of the thread running onCreate, which is the
        // main thread.
        handler = new Handler();
    }

}
