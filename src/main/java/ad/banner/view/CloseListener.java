/*
 * A single callback, onClose, taking no arguments and returning nothing.
 */
package ad.banner.view;

public interface CloseListener {
    void onClose();
}
