package com.miui.zeus.mimo.sdk.server.http;

// Why an ad server request gave no usable answer (see app.net.http.ApiRequest).
public enum Error {
    NULL_RESPONSE,
    INVALID_RESPONSE,
    SERVER,
    NO_CONTENT,
    EXCEPTION
}
