/*
 * Dialog whose window is centred and sized in dp. The constructor sets the content layout,
 * converts width and height to pixels with ConsentManager.dpToPx and writes them back into the
 * window attributes.
 */
package app.consent.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import app.consent.ConsentManager;

public class SizedDialog extends Dialog {
    public SizedDialog(Context context, float widthDp, float heightDp, int layoutId, int styleId) {
        super(context, styleId);
        setContentView(layoutId);
        
        Window window = SizedDialog.this.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ConsentManager.dpToPx(context, widthDp);
        // Negative heights are layout constants and are used unscaled.
        if (heightDp < 0.0F) {
            // The cast keeps the value as it is: -2f becomes -2.
            params.height = (int) (heightDp);
        } else {
            params.height = ConsentManager.dpToPx(context, heightDp);
        }
        params.gravity = Gravity.CENTER;
        // The modified attributes only take effect once they are set back on the window.
        window.setAttributes(params);
    }
}
