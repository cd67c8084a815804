package ads.sdk.core.platform.module;

import android.app.Application;

public final class ModuleInstaller {

    public static final ModuleInstaller instance = new ModuleInstaller();

    /**
     * The modules are compiled into the app and listed by the ComponentCache maps, which the registry
     * reads on first use: there is nothing to load at run time.
     */
    public void install(Application application) {
    }
}
