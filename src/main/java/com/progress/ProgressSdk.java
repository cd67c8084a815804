package com.progress;

public class ProgressSdk {
    // answers of the PvP requests
    public interface ProgressListener {
        void onProgress(int code, String body, String method);
    }
}
