/*
 * Pulls the launch-app list for a given uuid string.
 */
package app.registry.component;

public interface LaunchAppHandler {

    void pullLaunchAppList(String uuid);
}
