// Stand-in for the billing SDK's pay-channel base class (outside code that can't be had). No channel SDK is
// here, so a channel loads nothing (requestLoad answers false); a channel keeps the fee table it is given and
// hands its results to the callback set on it.
package com.dl.ads;

import android.app.Activity;
import android.content.Context;

import app.config.ConfigSettings;
import app.config.XmlConfigLoader;

public abstract class AdController {

    public interface ResultCallback {
        void onResult(ConfigSettings res);
    }

    protected XmlConfigLoader loader;
    private boolean loaded;
    private ResultCallback resultCallback;

    public abstract boolean isAvailable(Context context);

    public abstract void showAd(Activity activity, ConfigSettings config);

    public abstract int getPrice();

    public abstract int getSourceType();

    public abstract String getPlacementId();

    public XmlConfigLoader getLoader() {
        return loader;
    }

    protected boolean requestLoad(Context context) {
        return false;
    }

    protected void markLoaded() {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public boolean isEnabled() {
        return loaded;
    }

    public void setResultCallback(ResultCallback callback) {
        resultCallback = callback;
    }

    protected void notifyResult(ConfigSettings config) {
        if (resultCallback != null) {
            resultCallback.onResult(config);
        }
    }
}
