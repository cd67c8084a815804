package app.analytics;

/**
 * Told by Analytics2 when the app comes to the foreground, goes to the background, or its activities are shown or gone.
 */
public interface LifecycleListener {

    void onActivityShown();

    void onForeground();

    void onBackground();

    void onDestroyed();
}
