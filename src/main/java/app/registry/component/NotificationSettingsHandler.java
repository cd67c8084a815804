/*
 * Opens the notification settings and returns a boolean result for the attempt.
 */
package app.registry.component;

public interface NotificationSettingsHandler {

    boolean openSettings();
}
