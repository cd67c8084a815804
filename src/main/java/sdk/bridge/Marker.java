/*
 * Declares no methods, so implementing it adds no obligations to a class.
 */
package sdk.bridge;

public interface Marker {
}
