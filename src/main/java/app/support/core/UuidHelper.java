/*
 * Returns a random UUID string passed through JsonUtils.encode.
 */
package app.support.core;

import java.util.UUID;

public final class UuidHelper {

    public static String randomId() {
        String id = UUID.randomUUID().toString();
        return JsonUtils.encode(id);
    }
}
