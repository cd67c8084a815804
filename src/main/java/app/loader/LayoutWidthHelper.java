package app.loader;

import android.view.View;
import android.view.ViewTreeObserver;

// widths of views that are only known once they are laid out
public class LayoutWidthHelper {

    // once laid out, a view that got no width (an ad network's media view in WRAP_CONTENT) takes its parent's
    public static void measureWidthOnLayout(final View view) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                View parent = (View) view.getParent();
                if (view.getWidth() == 0 && parent != null && parent.getWidth() > 0) {
                    view.getLayoutParams().width = parent.getWidth();
                    view.requestLayout();
                }
            }
        });
    }
}
