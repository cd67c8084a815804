/*
 * Start-up hooks for a module: application creation, a ready callback to hold, and init with a
 * context.
 */
package ads.sdk.core.platform.module.provider;

import android.app.Application;
import android.content.Context;

import app.sync.callback.ReadyCallback;

public interface AppInitHandler {

    void applicationCreate(Application application);

    void setReadyCallback(ReadyCallback callback);

    void init(Context context);
}
