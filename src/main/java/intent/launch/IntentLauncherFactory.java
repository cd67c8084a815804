/*
 * Returns a new DefaultIntentLauncher on each call; no instance is shared.
 */
package intent.launch;

public class IntentLauncherFactory {
    public static IntentLauncher createLauncher() {
        return new DefaultIntentLauncher();
    }
}
