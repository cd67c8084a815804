/*
 * Callback for the typed login started by LoginWithTypeTask: it copies the delivered source's
 * values into a local map that is not kept afterwards.
 */
package com.torletor.manager;

import app.lifecycle.bridge.ConfigSourceCallback;
import app.lifecycle.bridge.ConfigSource;

import java.util.HashMap;

public class LoginWithTypeCallback implements ConfigSourceCallback {
    public final LoginWithTypeTask this$0;

    public LoginWithTypeCallback(LoginWithTypeTask task) {
        this$0 = task;
    }

    @Override
    public void onSourceReady(ConfigSource configsource) {
        HashMap hashmap = new HashMap();
        configsource.loadValues(hashmap);
    }
}
