// Stand-in for Tencent's com.tencent.ams.sdk.base.core.AmsClient (outside code that can't be had): init keeps
// nothing and process() hands the url back as it is.
package com.tencent.ams.sdk.base.core;

import android.content.Context;

public class AmsClient {
    private static final AmsClient INSTANCE = new AmsClient();

    public static AmsClient getInstance() {
        return INSTANCE;
    }

    public void init(Context context, Object config) {
    }

    public String process(String url) {
        return url;
    }
}
