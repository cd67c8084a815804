/*
 * Hands both early lifecycle points, base context attachment and creation, to AdInfo, each time
 * after the platform's own step has run.
 */
package com.zenbevio.bridge;

import android.app.Application;
import android.content.Context;

import ads.sdk.core.host.lifecycle.AdInfo;

public class UnityBridgeApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        AdInfo.attachBaseContext(this, base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AdInfo.applicationCreate(this);
    }
}
