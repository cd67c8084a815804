/*
 * Contract for a popup that shows a pop ad entry, reports shown, dismissed and button events
 * through PopupActionListener, and can be dismissed.
 */
package app.popup;

import android.view.View;

import ad.pop.cache.PopAdEntry;

public interface Popup {
    void show(PopAdEntry popAdEntry, PopupActionListener listener);

    void dismiss();

    interface PopupActionListener {
        void onShown();

        void onDismissed();

        void onCancelClicked(View view);

        void onOpenClicked(View view);
    }
}
