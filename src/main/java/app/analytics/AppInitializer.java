/*
 * Abstract hook that initialises something from the Application, returning a boolean.
 */
package app.analytics;

import android.app.Application;

public abstract class AppInitializer {

    public abstract boolean initialize(Application application);

}
