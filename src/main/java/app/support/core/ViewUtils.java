/*
 * Finds, inflates and measures Android views, and tags views with a ClickAreaType. Every find and
 * inflate variant ends in findView, findActivityView, inflateLayoutFull or
 * inflateLayoutAttachedWithClickArea, and these tag the result only when both the view and the
 * type are non-null. The tag is stored under a view id looked up by name through ResourceIds, and
 * getClickAreaType turns a String tag back into a type. fitTextOnLayout defers truncateTextToFit
 * until the TextView has a width, then shortens long text and resizes the view to fit it.
 */
package app.support.core;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;

import app.device.info2.DeviceInfo;

public class ViewUtils {

    /**
     * Requires a visible window, an attached view, a non-empty global visible rect and a positive
     * measured size. Only heights are compared, so horizontal clipping is ignored. Example: with a
     * height of 200 and a percentage of 0.5, at least 100 pixels must be visible.
     */
    public static boolean isViewVisibleEnough(View view, double percentage) {
        if (view == null) return false;

        boolean isVisible = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ?
                view.getWindowVisibility() == View.VISIBLE && view.isAttachedToWindow() :
                view.getWindowVisibility() == View.VISIBLE && isViewAttached(view);
        if (!isVisible) {
            return false;
        }

        Rect rect = new Rect();
        boolean visible = view.getGlobalVisibleRect(rect);
        if (!visible) {
            return false;
        }
        int width = view.getMeasuredWidth();
        int height = view.getMeasuredHeight();
        if (height <= 0 || width <= 0) {
            return false;
        }
        double visibleHeight = rect.bottom - rect.top;
        return visibleHeight >= height * percentage;
    }

    public static <T extends View> T findView(View view, int id) {
        return view.findViewById(id);
    }

    public static boolean isViewAttached(View view) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                ? view.isAttachedToWindow()
                : view.getWindowToken() != null;
    }

    public static View inflateLayout(Context context, int layoutId) {
        return inflateLayoutFull(context, layoutId, null, null);
    }

    /**
     * With a null viewGroup the inflated root comes back unattached. With a parent, inflate(int,
     * ViewGroup) attaches the layout and returns the parent, so the click-area tag then lands on
     * the parent rather than on the new layout.
     */
    public static View inflateLayoutFull(Context context, int layoutId, ViewGroup viewGroup, ClickAreaType clickAreaType) {
        View view = LayoutInflater.from(context).inflate(layoutId, viewGroup);
        if (view != null && clickAreaType != null) {
            setClickAreaType(view, clickAreaType);
        }
        return view;
    }

    public static View inflateLayoutWithParent(Context context, int layoutId, ViewGroup parent) {
        return inflateLayoutFull(context, layoutId, parent, null);
    }

    public static View inflateLayoutWithClickArea(Context context, int layoutId, ClickAreaType clickAreaType) {
        return inflateLayoutFull(context, layoutId, null, clickAreaType);
    }

    public static <T extends View> T findViewWithClickArea(View view, int id, ClickAreaType clickAreaType) {
        View v = findView(view, id);
        if (v != null && clickAreaType != null) {
            setClickAreaType(v, clickAreaType);
        }
        return (T) v;
    }

    /**
     * If the tag id doesn't resolve, it is 0, and View.setTag(int, Object) rejects such a key with
     * an IllegalArgumentException.
     */
    public static <T extends View> void setClickAreaType(T view, ClickAreaType clickAreaType) {
        view.setTag(
                ResourceIds.getIdFromTypeH(HexDecryptUtils.decrypt(new byte[]{}, 226)),
                clickAreaType.getTag()
        );
    }

    /**
     * A null view, an absent tag or a non-String tag all yield null; only a String is passed to
     * ClickAreaType.typeOf.
     */
    public static <T extends View> ClickAreaType getClickAreaType(T view) {
        if (view == null) return null;
        Object object = view.getTag(
                ResourceIds.getIdFromTypeH(Base64DecryptUtils.decrypt(new byte[]{}, 74))
        );
        if (object == null) {
            return null;
        } else {
            return object instanceof String ? ClickAreaType.typeOf(((String) object)) : null;
        }
    }

    public static <T extends View> T findActivityView(Activity activity, int id) {
        return activity.findViewById(id);
    }

    public static <T extends View> T findActivityViewWithClickArea(Activity activity, int id, ClickAreaType clickAreaType) {
        View v = findActivityView(activity, id);
        if (v != null && clickAreaType != null) {
            setClickAreaType(v, clickAreaType);
        }
        return (T) v;
    }

    /**
     * Uses the group for layout params but does not attach, so the caller must add the returned
     * view itself.
     */
    public static View inflateLayoutInGroup(ViewGroup viewGroup, int layoutId) {
        return inflateLayoutAttachedWithClickArea(viewGroup, layoutId, false, null);
    }

    public static View inflateLayoutAttached(ViewGroup parent, int layoutId, boolean attachToRootGroup) {
        return inflateLayoutAttachedWithClickArea(parent, layoutId, attachToRootGroup, null);
    }

    /**
     * With attachToRootGroup false, the root still gets the parent's layout params. With true, it
     * is attached and the parent is returned, so the parent receives the tag.
     */
    public static View inflateLayoutAttachedWithClickArea(ViewGroup parent, int layoutId, boolean attachToRootGroup, ClickAreaType clickAreaType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, attachToRootGroup);
        if (view != null && clickAreaType != null) {
            setClickAreaType(view, clickAreaType);
        }
        return view;
    }

    /**
     * With no width yet, a global-layout listener waits for the first pass that gives a positive
     * width, then truncates once.
     */
    public static void fitTextOnLayout(final TextView textView) {
        if (textView.getWidth() > 0) {
            truncateTextToFit(textView);
        } else {
            // Wait until the view has been laid out and has a width
            textView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (textView.getWidth() > 0) {
                        // The listener removes itself before truncating because truncation changes
                        // layout params, which triggers another layout pass that would otherwise
                        // re-enter this listener.
                        textView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        truncateText(textView);
                    }
                }
            });
        }
    }

    public static void truncateText(TextView textView) {
        truncateTextToFit(textView);
    }

    /**
     * Does nothing for null or empty text, or when the text fits within the width minus horizontal
     * padding. Otherwise, text longer than six characters is cut to its first six plus a fixed
     * suffix; shorter text is kept. In both cases the layout width becomes the shown text's
     * measured width plus padding plus 6dp. Example: an overflowing "Hello world" becomes "Hello "
     * plus the suffix.
     */
    public static void truncateTextToFit(TextView textView) {
        CharSequence charSequence = textView.getText();
        if (charSequence == null) return;
        String text = charSequence.toString();
        if (TextUtils.isEmpty(text)) return;
        TextPaint paint = textView.getPaint();
        if (paint == null) return;
        int textWidth = (int) paint.measureText(text);
        int viewWidth = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();

        // Equal widths count as not fitting, so text exactly as wide as the space is still
        // processed.
        if (viewWidth > textWidth) return;
        String shownText;
        int MAX_LENGTH = 6;
        if (text.length() > MAX_LENGTH) {
            shownText = text.substring(0, MAX_LENGTH) + Base64DecryptUtils.decrypt(new byte[]{}, 42);
        } else {
            shownText = text;
        }

        textWidth = (int) paint.measureText(shownText);

        ViewGroup.LayoutParams layoutParams = textView.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.width = textWidth + textView.getPaddingLeft() + textView.getPaddingRight() + DeviceInfo.dpToPx(textView.getContext(), 6.0F);
        }
        textView.setLayoutParams(layoutParams);
        textView.setText(shownText);
    }

}
