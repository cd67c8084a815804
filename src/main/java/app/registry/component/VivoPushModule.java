/*
 * Push registration with a Context through one method returning nothing.
 */
package app.registry.component;

import android.content.Context;

public interface VivoPushModule {

    void registerVivoPush(Context context);
}
