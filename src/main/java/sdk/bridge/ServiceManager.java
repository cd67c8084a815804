/*
 * Sends the mini-game service's calls through AdSdkCore.request, whose answers arrive on a pool
 * thread, or at once with -1 when no system URL is set.
 */
package sdk.bridge;

import android.content.Context;

import sdk.core.service.engine.api.AdSdkCore;

/**
 * The mini-game ("xyx") service: asks the game server for the user's config/token and reports ad clicks and
 * exposures; each answer goes to the listener as (code, method, body).
 */
public class ServiceManager {
    public static ServiceManager instance;
    public Listener listener;
    public String token = "";

    public interface Listener {
        void onAppRes(int adType, String adID, String json);
    }

    public static synchronized ServiceManager getInstance() {
        if (instance == null) {
            instance = new ServiceManager();
        }
        return instance;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public String getToken() {
        return token;
    }

    /**
     * The package name rides along with the user id, so the server can tell apps apart.
     */
    public void start(Context context, String userId) {
        send("requestXyxConfig", "userId", userId, "pkg", context.getPackageName());
    }

    public void notifyStatus(boolean click, String status) {
        send("xyxAdClickExposure", "click", click, "status", status);
    }

    /**
     * keyValues must alternate name and value; AdSdkCore skips an unpaired trailing entry.
     */
    public void send(final String method, Object... keyValues) {
        AdSdkCore.instance().request(method, new AdSdkCore.Callback() {
            @Override
            public void onResult(int code, String body) {
                // Only a successful config answer replaces the token; a failure keeps the previous
                // token, or "" before any success.
                if (code == 0 && method.equals("requestXyxConfig")) {
                    token = body;
                }
                if (listener != null) {
                    // The listener is read when the answer arrives, so one set after sending still
                    // gets it. The code fills the adType slot and the method name the adID slot.
                    listener.onAppRes(code, method, body);
                }
            }
        }, keyValues);
    }
}
