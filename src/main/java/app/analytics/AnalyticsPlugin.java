/*
 * Defines the base class each analytics plugin extends, so AnalyticsManager can load it by class
 * name and forward lifecycle, event and payment calls to it. Subclasses need a no-argument
 * constructor for that loading, and isEnabled decides whether a created instance is kept.
 */
package app.analytics;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

public abstract class AnalyticsPlugin
{

    public abstract void onActivityCreate(Activity activity);

    public abstract void onActivityDestroy(Activity activity);

    public abstract void onActivityPause(Activity activity);

    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    public abstract void onActivityResume(Activity activity);

    public abstract void onEvent(Context application, String eventId, String value);

    /**
     * Has an empty default body, so overriding it is optional. AnalyticsManager calls
     * onEventWithMap for map events instead.
     */
    public void onEventWithParams(Context context, String event, HashMap<String, String> params)
    {
    }

    public abstract void onEventWithMap(Context context, String event, HashMap<String, String> hashMap);

    public abstract boolean isEnabled(Context context);

    public abstract void onSdkInit(Context context, String key);

    public abstract void onPay(double money, double subscriptionPrice, int subscriptionCount);

    public abstract void onPayDetailed(double money, String orderNumber, int productCategory, double value, int paymentMethod);
}
