/*
 * Push registration with a Context through one method returning nothing.
 */
package app.registry.component;

import android.content.Context;

public interface OppoPushModule {

    void registerOppoPush(Context context);
}
