// Stand-in for the ad SDK's download failure com.qq.e.comm.plugin.o.d_2 (outside code, shrunk name): a() = code.
package com.qq.e.comm.plugin.o;

public class d_2 extends Exception {
    private final int code;

    public d_2(int code, String message) {
        super(message);
        this.code = code;
    }

    public int a() {
        return code;
    }
}
