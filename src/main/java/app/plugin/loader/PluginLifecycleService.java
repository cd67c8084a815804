/*
 * Forwards each host lifecycle call (SDK preparation, base context attach, application create,
 * init, and activity create, resume, pause, destroy) to the ServiceCallbacks held in
 * ComponentRegistry.serviceCallbacks. Each method reads that static field at the moment it is
 * called, so services set at any point receive the calls made after that. While the field is null
 * a call is dropped, with nothing queued or replayed.
 */
package app.plugin.loader;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import app.registry.ComponentRegistry;
import app.registry.ServiceCallbacks;
import app.registry.component.ActivityCallbacks;

/**
 * Hands the host's lifecycle on to the plugin services (ServiceCallbacks) of the registry.
 */
public class PluginLifecycleService implements ActivityCallbacks {

    // AdInfo sends this before attachBaseContext (notifySdkDestroy), so the services get ready here.
    @Override
    public void onSdkDestroy() {
        // The field is copied to a local once so the null check and the call see the same object
        // even if the field changes between them.
        ServiceCallbacks services = ComponentRegistry.serviceCallbacks;
        if (services != null) {
            services.prepare();
        }
    }

    @Override
    public void attachBaseContext(Application application, Context context) {
        // Both the Application and its base context are passed through unchanged; nothing happens
        // when the services are missing.
        ServiceCallbacks services = ComponentRegistry.serviceCallbacks;
        if (services != null) {
            services.onAttachBaseContext(application, context);
        }
    }

    @Override
    public void applicationCreate(Application application) {
        ServiceCallbacks services = ComponentRegistry.serviceCallbacks;
        if (services != null) {
            services.onApplicationCreate(application);
        }
    }

    @Override
    public void init(Context context) {
        ServiceCallbacks services = ComponentRegistry.serviceCallbacks;
        if (services != null) {
            services.onInit(context);
        }
    }

    @Override
    public void activityCreated(Activity activity) {
        ServiceCallbacks services = ComponentRegistry.serviceCallbacks;
        if (services != null) {
            services.onActivityCreate(activity);
        }
    }

    @Override
    public void activityResumed(Activity activity) {
        ServiceCallbacks services = ComponentRegistry.serviceCallbacks;
        if (services != null) {
            services.onActivityResume(activity);
        }
    }

    @Override
    public void activityPaused(Activity activity) {
        ServiceCallbacks services = ComponentRegistry.serviceCallbacks;
        if (services != null) {
            services.onActivityPause(activity);
        }
    }

    @Override
    public void activityDestroyed(Activity activity) {
        ServiceCallbacks services = ComponentRegistry.serviceCallbacks;
        if (services != null) {
            services.onActivityDestroy(activity);
        }
    }
}
