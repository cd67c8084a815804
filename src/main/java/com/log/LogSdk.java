package com.log;

public class LogSdk {
    // answers of the invite requests
    public interface Callback {
        void onLog(int code, String msg, String method);
    }
}
