package com.miui.zeus.mimo.sdk.utils.error;

/**
 * Stand-in for the MiMo ad SDK's error table (com.miui.zeus.mimo.sdk.utils.error.MimoAdError), outside code: the
 * errors the project's loaders report, each with its code (from its name) and a message.
 */
public enum MimoAdError {
    ERROR_2001(2001),
    ERROR_3000(3000),
    ERROR_3001(3001),
    ERROR_3008(3008);

    public final int ERROR_CODE;
    public final String ERROR_MSG;

    MimoAdError(int code) {
        ERROR_CODE = code;
        ERROR_MSG = name();
    }
}
