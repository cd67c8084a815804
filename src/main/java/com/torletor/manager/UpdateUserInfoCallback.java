/*
 * Callback that UpdateUserInfoTask uses when updateType is 0: it loads the delivered source's
 * values into a local map that is not stored anywhere afterwards.
 */
package com.torletor.manager;

import app.lifecycle.bridge.ConfigSourceCallback;
import app.lifecycle.bridge.ConfigSource;

import java.util.HashMap;

public class UpdateUserInfoCallback implements ConfigSourceCallback {
    public final UpdateUserInfoTask this$0;

    public UpdateUserInfoCallback(UpdateUserInfoTask updateuserinfotask) {
        this$0 = updateuserinfotask;
    }

    @Override
    public void onSourceReady(ConfigSource configsource) {
        HashMap hashmap = new HashMap();
        configsource.loadValues(hashmap);
    }
}
