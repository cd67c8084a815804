/*
 * Callback through which ListenerRegistry.notifyVisibility passes its boolean to each registered
 * object.
 */
package app.lifecycle;

public interface VisibilityListener {
    void onVisibilityChanged(boolean isOn);
}
