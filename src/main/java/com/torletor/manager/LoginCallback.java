/*
 * Login callback used by LoginTask: when the agent delivers a result, it copies the source's
 * values into a local map that is then dropped.
 */
package com.torletor.manager;

import app.lifecycle.bridge.ConfigSourceCallback;
import app.lifecycle.bridge.ConfigSource;

import java.util.HashMap;

public class LoginCallback implements ConfigSourceCallback {
    public final LoginTask this$0;

    public LoginCallback(LoginTask logintask) {
        this$0 = logintask;
    }

    @Override
    public void onSourceReady(ConfigSource source) {
        HashMap data = new HashMap();
        source.loadValues(data);
    }
}
