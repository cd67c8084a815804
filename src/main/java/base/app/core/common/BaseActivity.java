package base.app.core.common;

import app.activation.verify.MessageActivity;

// the sign-up screens' base (handler, toasts, delayed hints, progress dialog), with the callback that gets
// the account once it is registered
public class BaseActivity extends MessageActivity {

    public interface Callback {
        void onResult(String account);
    }

    public static Callback callback;
}
