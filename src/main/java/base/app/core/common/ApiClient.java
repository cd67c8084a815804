package base.app.core.common;

import app.activation.verify.StatsReporter;

// the game server's sign-up request for a screen that asks no separate real name
public class ApiClient extends StatsReporter {

    public interface RegisterCallback extends SendCallback {
    }

    public static ApiClient client;

    public static synchronized ApiClient getInstance() {
        if (client == null) {
            client = new ApiClient();
        }
        return client;
    }

    public void register(String phone, String password, String code, RegisterCallback callback) {
        register(phone, password, code, "", callback);
    }
}
