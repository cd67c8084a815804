package app.startup;

import android.app.Application;

// Runs the start-up initializers of the SDK's modules once the SDK context is set (SdkContext.init).
// No module of this commit registers one, so there is nothing to run.
public class InitializerRegistry {

    public static void initAll(Application application) {
    }
}
