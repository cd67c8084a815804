package com.error;

public class ErrorSdk {
    // answers of the net-cash requests
    public interface ErrorListener {
        void onError(int code, String msg, String apiMethod);
    }
}
