/*
 * Shows a dialog with a text field, a submit icon and a cancel icon, and hands non-empty text to a
 * registered OnSubmitListener. onCreate builds the view through initView before sizing the window
 * to 90% of screen width, so inputField is bound before any click can read it. A click on either
 * icon fades that icon in. Submitting empty text shows a toast instead of reaching the listener,
 * and cancel dismisses the dialog.
 */
package sdk.bridge;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.ex.dcdzz.mig.R;

public class InputDialog extends Dialog implements View.OnClickListener {

    public EditText inputField;
    public ImageView submitButton;
    public ImageView cancelButton;
    public LayoutInflater inflater;
    public OnSubmitListener listener;

    public InputDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Width is the screen width in pixels times the ratio, truncated to int, so 1080 px at 0.9
     * gives 972. Height always wraps the content.
     */
    public void setWidthRatio(float widthRatio) {
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        Context context = getContext();
        Resources resources = context.getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        double screenWidth = displayMetrics.widthPixels;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.width = (int) (screenWidth * widthRatio);
        window.setAttributes(layoutParams);
    }

    public void setOnSubmitListener(OnSubmitListener listener) {
        this.listener = listener;
    }

    /**
     * Inflates the layout and binds the three views, then routes both icons' clicks to this
     * dialog's onClick. The transparent window background leaves only the layout's own drawing
     * visible.
     */
    public void initView() {
        Context context = getContext();
        context.getPackageName();
        inflater = (LayoutInflater) context.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 61));
        ViewGroup dialogView = (ViewGroup) inflater.inflate(R.layout.q5r, null);
        cancelButton = dialogView.findViewById(R.id.t0h);
        inputField = dialogView.findViewById(R.id.q00);
        submitButton = dialogView.findViewById(R.id.ewc);
        submitButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        setContentView(dialogView);
        Window window = getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
    }

    @Override
    public void onClick(View view) {
        // Every handled click replays a 300 ms fade from transparent to opaque on the clicked
        // icon, before the submit or cancel logic runs.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.ALPHA, 0.0f, 1.0f);
        animator.setDuration(300L);
        animator.start();
        if (view.getId() == R.id.ewc) {
            String input = inputField.getText().toString();
            // Empty text never reaches the listener. With no listener set, a non-empty submit does
            // nothing, and a submit never dismisses the dialog.
            if (TextUtils.isEmpty(input)) {
                String errorMessage = Base64DecryptUtils.decrypt(new byte[]{}, 182);
                Toast.makeText(getContext(), errorMessage, Toast.LENGTH_SHORT).show();
            } else if (listener != null) {
                listener.onSubmit(input);
            }
        } else if (view.getId() == R.id.t0h) {
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        setWidthRatio(0.9f);
        // Tapping outside the window also cancels the dialog, besides the cancel icon.
        setCanceledOnTouchOutside(true);
    }

    /**
     * Receives the field's text on each submit click with non-empty input; repeated clicks deliver
     * it again because the dialog stays open.
     */
    public interface OnSubmitListener {
        void onSubmit(String input);
    }
}
