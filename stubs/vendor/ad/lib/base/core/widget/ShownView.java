package vendor.ad.lib.base.core.widget;

import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the ad SDK's shown-detector widget, which the first commit doesn't ship: an empty view that the banner
 * presenters add to the ad's container; it tells its listener when it comes on screen (start the exposure check) and
 * when it leaves it (stop the check). Only the members the project calls.
 */
public class ShownView extends View {

    public interface ShownListener {
        void startCheck();

        void stopCheck();
    }

    public ShownListener listener;

    public ShownView(ViewGroup parent) {
        super(parent.getContext());
    }

    public void setOnShownListener(ShownListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (listener != null) {
            listener.startCheck();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (listener != null) {
            listener.stopCheck();
        }
    }
}
