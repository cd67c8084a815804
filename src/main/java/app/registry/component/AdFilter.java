/*
 * A switchable filter that tests a location string and can be cleared.
 */
package app.registry.component;

public interface AdFilter {

    boolean isEnabled();

    boolean matches(String location);

    void clear();
}
