package intent.launch;

public class ActivityProvider {
    public static IntentLauncher createLauncher() {
        return new DefaultIntentLauncher();
    }
}
