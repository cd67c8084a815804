// Stand-in for the ad SDK's com.qq.e.comm.plugin.json.JsonProcessor (outside code): the SDK's JSON post-processing
// is not rebuilt; the object is handed back as it is.
package com.qq.e.comm.plugin.json;

import org.json.JSONObject;

public class JsonProcessor {
    private static final JsonProcessor INSTANCE = new JsonProcessor();

    public static JsonProcessor getInstance() {
        return INSTANCE;
    }

    public JSONObject process(JSONObject json) {
        return json;
    }
}
