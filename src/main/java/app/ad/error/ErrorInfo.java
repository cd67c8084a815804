/*
 * Holds an error code and message, filled from a MimoAdError's fields or set through setters, with
 * -1 and an empty message as defaults.
 */
package app.ad.error;

import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

public class ErrorInfo {

    public String errorMessage = "";
    public int errorCode = -1;

    public ErrorInfo() {
    }

    /**
     * Copies the error's public ERROR_CODE and ERROR_MSG fields; a null error would throw.
     */
    public ErrorInfo(MimoAdError error) {
        this.errorCode = error.ERROR_CODE;
        this.errorMessage = error.ERROR_MSG;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
