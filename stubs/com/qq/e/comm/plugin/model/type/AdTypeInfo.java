// Stand-in for the ad SDK's com.qq.e.comm.plugin.model.type.AdTypeInfo (outside code): an ad type code.
package com.qq.e.comm.plugin.model.type;

public class AdTypeInfo {
    private final int code;

    public AdTypeInfo(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
