package ads.sdk.core.base.context;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import ads.sdk.core.AdSdkManager;

// the holder of the app and its current activity, which the SDK's façade (AdSdkManager) is
public interface ActivityProvider {

    static ActivityProvider getInstance() {
        return AdSdkManager.getInstance();
    }

    Application getApplication();

    Context getContext();

    Activity getCurrentActivity();
}
