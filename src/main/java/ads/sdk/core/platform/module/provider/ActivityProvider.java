/*
 * Lifecycle hooks a module implements: the application's attach and create steps, an init with a
 * context, each activity's create, resume, pause and destroy, and the SDK's teardown.
 */
package ads.sdk.core.platform.module.provider;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

public interface ActivityProvider {

    void attachBaseContext(Application application, Context context);

    void applicationCreate(Application application);

    void init(Context context);

    void activityCreated(Activity activity);

    void activityResumed(Activity activity);

    void activityPaused(Activity activity);

    void activityDestroyed(Activity activity);

    void onSdkDestroy();
}
