/*
 * Shows a pop ad entry as a non-cancelable Dialog over the current Activity and forwards the
 * dialog's show, dismiss and button events to a PopupActionListener. The constructor registers the
 * popup with ListenerRegistry, so a true notification dismisses it. The content view also
 * schedules a dismissal after the entry's exposure time. The dialog field is the only state: show
 * sets it and dismiss clears it.
 */
package app.popup;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.activate.view.ActivatePopupStyleViewA;

import ad.pop.cache.PopAdEntry;
import app.lifecycle.CurrentActivity;
import app.lifecycle.ListenerRegistry;
import app.lifecycle.VisibilityListener;
import app.support.core.ActivityUtils;
import app.support.core.ResourceIds;
import app.support.core.SdkContext;
import app.device.info2.DeviceInfo;

public class DialogPopup implements Popup, VisibilityListener {
    public Dialog dialog;

    public DialogPopup() {
        ListenerRegistry.getInstance().register(this);
    }

    @Override
    public void onVisibilityChanged(boolean isOn) {
        // A false notification is ignored, so an open dialog stays on screen.
        if (isOn) {
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        // If the dialog exists but is not showing, the field is left set; the next show overwrites
        // it.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    // Screen's smaller side minus a 12dp margin on each side
    public final void applyWidth(Dialog dialog) {
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        if (layoutParams == null) {
            return;
        }
        // For example, with a smaller side of 1080 px and 12dp equal to 36 px at density 3, the
        // width is 1080 - 72 = 1008 px.
        int minWidth = DeviceInfo.getScreenMinSize(SdkContext.getApplication()) - DeviceInfo.dpToPx(SdkContext.getApplication(), 12.0F) * 2;
        layoutParams.width = minWidth;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
    }

    /**
     * The title joins decrypted fixed text pieces around the entry's brand. A null or empty brand
     * adds nothing, because TextUtils.isEmpty covers both cases.
     */
    public final String buildTitle(PopAdEntry entry) {
        StringBuilder builder = new StringBuilder();
        builder.append(Base64DecryptUtils.decrypt(new byte[]{}, 119));
        builder.append(Base64DecryptUtils.decrypt(new byte[]{}, 134));
        builder.append(TextUtils.isEmpty(entry.getBrand()) ? "" : entry.getBrand());
        builder.append(HexDecryptUtils.decrypt(new byte[]{-117}, 169));
        builder.append(Base64DecryptUtils.decrypt(new byte[]{}, 151));
        return builder.toString();
    }

    @Override
    public void show(final PopAdEntry entry, final PopupActionListener listener) {
        if (null == entry) {
            return;
        }

        // Needs a live Activity. When none is set, it has been collected, or it is destroyed, show
        // returns without calling the listener at all.
        final Activity act = CurrentActivity.getInstance().getActivity();
        if (act == null || ActivityUtils.isDestroyed(act)) {
            return;
        }

        ActivatePopupStyleViewA retView = ActivatePopupStyleViewA.a(act);

        retView.setTitle(buildTitle(entry));

        // The button handlers only forward to the listener and do not close the dialog themselves.
        retView.setClickCancelBtn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancelClicked(v);
                }
            }
        });
        retView.setClickOpenBtn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onOpenClicked(v);
                }
            }
        });
        // The delay counts from this post and calls this popup's dismiss, which acts on whichever
        // dialog the field holds when it runs.
        retView.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, entry.getPopExposedMillis());

        // The dialog theme is looked up through ResourceIds by a resource name decrypted at
        // runtime.
        dialog = new Dialog(act, ResourceIds.getIdFromTypeG(Base64DecryptUtils.decrypt(new byte[]{}, 194)));
        dialog.setContentView(retView);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                if (listener != null) {
                    listener.onShown();
                }
            }
        });
        // onDismissed fires for every dismissal, including the timed one and the one triggered by
        // a visibility notification.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (listener != null) {
                    listener.onDismissed();
                }
            }
        });
        // Window attributes are applied after setContentView and before show, so the first layout
        // already uses the computed width.
        applyWidth(dialog);
        // With both touch-outside and back-key cancellation off, the dialog closes only when
        // dismiss or Dialog.dismiss is called.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }
}
