package com.bootstrap;

import android.app.Application;

import com.evtelin.dispatch.AnalyticsDispatcher;

import app.analytics.AnalyticsManager;

/**
 * Starts the analytics SDK that the game's calls go through (AnalyticsDispatcher): loads its plug-ins with the
 * app's Application and initializes them. AnalyticsManager hands it the activities' lifecycle.
 */
public class SdkLauncher {

    private static boolean started = false;

    public static void startSdk() {
        Application application = AnalyticsManager.getInstance().getApplication();
        if (started || application == null) {
            return;
        }
        started = true;
        AnalyticsDispatcher dispatcher = AnalyticsDispatcher.getInstance();
        dispatcher.applicationAttachBaseContext(application, application.getBaseContext());
        dispatcher.applicationOnCreate(application);
        dispatcher.init(application);
    }
}
