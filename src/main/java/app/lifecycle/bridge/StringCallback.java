/*
 * Receives one String result through its single method, onValue.
 */
package app.lifecycle.bridge;

public interface StringCallback {
    void onValue(String value);
}
