/*
 * Lifecycle hooks a plugin service receives; PluginLifecycleService calls each of them, with
 * prepare coming from its onSdkDestroy.
 */
package app.registry;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

public interface ServiceCallbacks {

    void onActivityResume(Activity activity);

    void onActivityDestroy(Activity activity);

    void onApplicationCreate(Application application);

    void onActivityPause(Activity activity);

    void onActivityCreate(Activity activity);

    void onInit(Context context);

    void onAttachBaseContext(Application application, Context context);

    void prepare();
}
