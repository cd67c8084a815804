/*
 * Declares an interface with no members, so implementing it requires no methods.
 */
package app.registry.component;

public interface AdAdapter {
}
