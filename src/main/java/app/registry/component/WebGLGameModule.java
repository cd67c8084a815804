/*
 * Opens a WebGL game from an Activity for a platform type string.
 */
package app.registry.component;

import android.app.Activity;

public interface WebGLGameModule {

    void openWebGLGame(Activity activity, String platformType);
}
