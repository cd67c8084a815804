package ads.sdk.core.host.lifecycle;

/**
 * The main process's start stage, as AdInfo sets it: 0 after attachBaseContext, 1 after applicationCreate.
 */
public final class CacheStore {

    public static int mode = -1;

    public static void setMode(int stage) {
        mode = stage;
    }
}
