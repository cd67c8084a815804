/*
 * Wraps two AdSdkCore requests and adapts each reply: certify hands the caller (body, code) as
 * (data, tag), register hands (code, body, 0).
 */
package app.activation.verify;

import sdk.core.service.engine.api.AdSdkCore;

/**
 * Real-name check and sign-up requests to the game server. An ID number that IdCardUtils refuses is answered
 * at once with the reason (tag 1) and sent nowhere.
 */
public class StatsReporter {
    public static StatsReporter instance;

    public interface ResultCallback {
        void onResult(String data, int tag);
    }

    public interface SendCallback {
        void onResult(int code, String msg, int time);
    }

    /**
     * Synchronized lazy creation, so concurrent first calls share one reporter.
     */
    public static synchronized StatsReporter getInstance() {
        if (instance == null) {
            instance = new StatsReporter();
        }
        return instance;
    }

    /**
     * The callback must be non-null; it runs before certify returns when the local check refuses
     * the number, otherwise later with the server's reply.
     */
    public void certify(String idCard, String name, final ResultCallback callback) {
        String message = IdCardUtils.validateIdCard(idCard);
        if (!message.isEmpty()) {
            callback.onResult(message, 1);
            return;
        }
        AdSdkCore.instance().request("certification", new AdSdkCore.Callback() {
            @Override
            public void onResult(int code, String body) {
                // The server's code becomes the tag, so a reply with code 1 looks to the caller
                // like a local refusal.
                callback.onResult(body, code);
            }
        }, "idCard", idCard, "name", name);
    }

    public void register(String account, String password, String verifyCode, String realName, final SendCallback callback) {
        AdSdkCore.instance().request("register", new AdSdkCore.Callback() {
            @Override
            public void onResult(int code, String body) {
                // The time argument is always 0 here.
                callback.onResult(code, body, 0);
            }
        }, "account", account, "password", password, "verifyCode", verifyCode, "realName", realName);
    }
}
