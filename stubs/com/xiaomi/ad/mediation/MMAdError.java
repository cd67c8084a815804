package com.xiaomi.ad.mediation;

/**
 * Stand-in for the Xiaomi mediation ad SDK's error (com.xiaomi.ad.mediation.MMAdError). The stand-in network fills
 * no ad: every load answers with NO_FILL.
 */
public class MMAdError {

    public static final int NO_FILL = -300;

    public int errorCode;
    public int externalErrorCode;
    public String errorMessage;

    public MMAdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public static MMAdError noFill() {
        return new MMAdError(NO_FILL, "no ad filled");
    }

    @Override
    public String toString() {
        return errorCode + " " + errorMessage;
    }
}
