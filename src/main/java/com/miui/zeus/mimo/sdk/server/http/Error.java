package com.miui.zeus.mimo.sdk.server.http;

// Why an ad server request gave no usable answer (see app.net.http.ApiRequest), with the code that
// ad.request.queue.AdRequestQueue reports for it.
public enum Error {
    NULL_RESPONSE(-1),
    INVALID_RESPONSE(-2),
    SERVER(-3),
    NO_CONTENT(-4),
    EXCEPTION(-5);

    private final int value;

    Error(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
