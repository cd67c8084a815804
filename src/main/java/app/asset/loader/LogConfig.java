package app.asset.loader;

public class LogConfig {
    // NtpClient logs under the tag of the clock it serves
    public static final String TAG = TimeSync.TAG;
}
