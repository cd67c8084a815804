/*
 * Callback that UpdateUserInfoTask uses for nonzero update types: it loads the delivered source's
 * values into a local map that is discarded after the call.
 */
package com.torletor.manager;

import app.lifecycle.bridge.ConfigSourceCallback;
import app.lifecycle.bridge.ConfigSource;

import java.util.HashMap;

public class UpdateUserInfoAltCallback implements ConfigSourceCallback {
    public final UpdateUserInfoTask this$0;

    public UpdateUserInfoAltCallback(UpdateUserInfoTask updateuserinfotask) {
        this$0 = updateuserinfotask;
    }

    @Override
    public void onSourceReady(ConfigSource source) {
        HashMap result = new HashMap();
        source.loadValues(result);
    }
}
