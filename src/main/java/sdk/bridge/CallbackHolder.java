package sdk.bridge;

// carries the questionnaire page's answer (agree or not) from the web page to SdkBridge
public class CallbackHolder {
    public static CallbackHolder instance;
    public StateListener callback;

    public interface StateListener {
        void onChanged(boolean state);
    }

    public static synchronized CallbackHolder getInstance() {
        if (instance == null) {
            instance = new CallbackHolder();
        }
        return instance;
    }

    public void setCallback(StateListener callback) {
        this.callback = callback;
    }

    public void notify(boolean state) {
        if (callback != null) {
            callback.onChanged(state);
        }
    }
}
