/*
 * An empty interface; it declares no methods of its own.
 */
package app.registry.component;

public interface ActionHandler {
}
