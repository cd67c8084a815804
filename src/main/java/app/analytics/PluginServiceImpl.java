/*
 * Implements ServiceCallbacks by handing each callback to the AnalyticsManager instance, adding no
 * logic of its own. The caller of these callbacks sets their order, and AnalyticsManager needs
 * onApplicationCreate before onInit for plugins to load.
 */
package app.analytics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;

import app.registry.ServiceCallbacks;

@ServiceImpl
public class PluginServiceImpl implements ServiceCallbacks
{
    @Override
    public void onActivityResume(Activity activity)
    {
        AnalyticsManager.getInstance().activityOnResume(activity);
    }

    @Override
    public void onActivityDestroy(Activity activity)
    {
        AnalyticsManager.getInstance().activityOnDestroy(activity);
    }

    @Override
    public void onApplicationCreate(Application application)
    {
        AnalyticsManager.getInstance().applicationOnCreate(application);
    }

    @Override
    public void onActivityPause(Activity activity)
    {
        AnalyticsManager.getInstance().activityOnPause(activity);
    }

    @Override
    public void onActivityCreate(Activity activity)
    {
        AnalyticsManager.getInstance().activityOnCreate(activity);
    }

    /**
     * The context is not passed on, because init relies on the application that AnalyticsManager
     * stored earlier.
     */
    @Override
    public void onInit(Context context)
    {
        AnalyticsManager.getInstance().init();
    }

    @Override
    public void onAttachBaseContext(Application application, Context context)
    {
        AnalyticsManager.getInstance().applicationAttachBaseContext(application, context);
    }

    /**
     * Only obtains the manager, so its instance exists before later callbacks need it. The
     * returned object is discarded.
     */
    @Override
    public void prepare()
    {
        AnalyticsManager.getInstance();
    }
}
