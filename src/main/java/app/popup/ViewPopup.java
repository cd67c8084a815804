/*
 * Shows a pop ad entry as a view inside an OverlayWindow over the current Activity. Button clicks
 * and the view's attach and detach events are forwarded to a PopupActionListener. The entry's
 * exposure time is passed to OverlayWindow.create. The constructor registers the popup with
 * ListenerRegistry, so a true notification removes the overlay, and the overlayWindow field is the
 * only state.
 */
package app.popup;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.activate.view.ActivatePopupStyleViewB;

import ad.pop.cache.PopAdEntry;
import app.ad.overlay.OverlayWindow;
import app.lifecycle.CurrentActivity;
import app.lifecycle.ListenerRegistry;
import app.lifecycle.VisibilityListener;
import app.support.core.ActivityUtils;

public class ViewPopup implements Popup, VisibilityListener {
    public OverlayWindow overlayWindow;

    public ViewPopup() {
        ListenerRegistry.getInstance().register(this);
    }

    @Override
    public void onVisibilityChanged(boolean isOn) {
        if (isOn) {
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        // Clearing the field makes a second dismiss call a no-op.
        if (overlayWindow != null) {
            overlayWindow.removeOverlay();
            overlayWindow = null;
        }
    }

    public final String buildTitle(PopAdEntry entry) {
        StringBuilder builder = new StringBuilder();
        builder.append(HexDecryptUtils.decrypt(new byte[]{}, 119));
        builder.append(HexDecryptUtils.decrypt(new byte[]{}, 76));
        // A null or empty brand adds nothing between the decrypted fixed pieces.
        builder.append(TextUtils.isEmpty(entry.getBrand()) ? "" : entry.getBrand());
        builder.append(Base64DecryptUtils.decrypt(new byte[]{}, 64));
        builder.append(HexDecryptUtils.decrypt(new byte[]{}, 120));
        return builder.toString();
    }

    @Override
    public void show(final PopAdEntry entry, final PopupActionListener listener) {
        // entry must be non-null, since its fields are read without a check once an Activity is
        // found. When there is no live Activity, show returns without calling the listener.
        final Activity act = CurrentActivity.getInstance().getActivity();
        if (act == null || ActivityUtils.isDestroyed(act)) {
            return;
        }
        ActivatePopupStyleViewB retView = ActivatePopupStyleViewB.a(act);
        retView.setImage(entry.getIconUrl());
        retView.setTitle(buildTitle(entry));
        retView.setClickOpenBtn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onOpenClicked(v);
                }
            }
        });
        retView.setClickCancelBtn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancelClicked(v);
                }
            }
        });
        // onShown and onDismissed come from attach and detach, so they fire each time the view
        // enters or leaves a window, whatever removes it.
        retView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (listener != null) {
                    listener.onShown();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                if (listener != null) {
                    listener.onDismissed();
                }
            }
        });
        // The exposure time in milliseconds goes to OverlayWindow.create, and the overlay is shown
        // at once.
        overlayWindow = OverlayWindow.create(retView, entry.getPopExposedMillis());
        overlayWindow.showOverlay();
    }
}
