package sdk.startup;

import android.app.Application;
import android.content.Context;

import app.registry.component.StartupService;
import app.sync.callback.ReadyCallback;

/**
 * The app's start-up step: nothing waits before the SDK starts, so init reports ready at once.
 */
public class StartupServiceImpl implements StartupService {

    private ReadyCallback readyCallback;

    @Override
    public void applicationCreate(Application application) {
    }

    @Override
    public void setReadyCallback(ReadyCallback callback) {
        readyCallback = callback;
    }

    @Override
    public void init(Context context) {
        if (readyCallback != null) {
            readyCallback.onReady();
        }
    }
}
