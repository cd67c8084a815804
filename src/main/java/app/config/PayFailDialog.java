/*
 * A title-less dialog with three buttons from the pay_fail_dialog layout; callers attach click
 * listeners through the three setters, and a click closes nothing unless its listener dismisses
 * the dialog.
 */
package app.config;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.ex.dcdzz.mig.R;

// After a failed pay: retry through the first pay channel, through the second, or give up.
public class PayFailDialog extends Dialog {

    public View firstPayButton;
    public View secondPayButton;
    public View cancelButton;

    public PayFailDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.pay_fail_dialog);
        // Back key and outside touches do not close it, so one of the button listeners has to
        // dismiss it.
        setCancelable(false);
        // The setters rely on these ids existing in the layout; a missing one leaves its field
        // null.
        firstPayButton = findViewById(R.id.pay_fail_first);
        secondPayButton = findViewById(R.id.pay_fail_second);
        cancelButton = findViewById(R.id.pay_fail_cancel);
    }

    public void setFirstPayListener(View.OnClickListener listener) {
        firstPayButton.setOnClickListener(listener);
    }

    public void setSecondPayListener(View.OnClickListener listener) {
        secondPayButton.setOnClickListener(listener);
    }

    public void setCancelListener(View.OnClickListener listener) {
        cancelButton.setOnClickListener(listener);
    }
}
