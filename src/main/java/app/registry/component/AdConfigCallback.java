/*
 * One no-argument, no-result load call for ad configuration.
 */
package app.registry.component;

public interface AdConfigCallback {

    void load();
}
