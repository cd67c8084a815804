package app.lifecycle.bridge;

import java.util.HashMap;

// the result of a social agent's login, user-info, share or customer-service call
public interface ConfigSource {
    int getVersion();

    String getName();

    String getData();

    void loadValues(HashMap<String, String> values);
}
