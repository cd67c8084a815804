/*
 * Initializes authorization with a Context through a single init method.
 */
package app.registry.component;

import android.content.Context;

public interface AuthProvider {

    void init(Context context);
}
