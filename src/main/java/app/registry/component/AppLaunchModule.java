/*
 * Receives the app launch together with the launching Context.
 */
package app.registry.component;

import android.content.Context;

public interface AppLaunchModule {

    void onAppLaunch(Context context);
}
