/*
 * Shows a dialog through one no-argument show call.
 */
package app.registry.component;

public interface ApproveDialog {

    void show();
}
