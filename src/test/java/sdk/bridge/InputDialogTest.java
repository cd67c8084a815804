/*
 * Drives InputDialog on a Robolectric activity through its three views. Clicking R.id.ewc with
 * R.id.q00 empty shows one toast and reaches no listener. Once text is entered, the same click
 * hands exactly that text to the OnSubmitListener. Clicking R.id.t0h closes the dialog.
 */
package sdk.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContextWrapper;
import android.view.LayoutInflater;
import android.widget.EditText;

import com.ex.dcdzz.mig.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InputDialogTest {

    @Test
    public void refusesEmptyCodeAndSubmitsOne() {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // the dialog asks for the layout inflater by a hidden service name (here ""); the test names it
        ContextWrapper context = new ContextWrapper(activity) {
            @Override
            public Object getSystemService(String name) {
                // Any other service name falls through to the wrapped activity, so the dialog's
                // window and other services still come from a real context.
                return "".equals(name) ? LayoutInflater.from(activity) : super.getSystemService(name);
            }
        };
        // A list rather than a flag, so the test can tell zero calls from one and also check the
        // submitted text.
        final List<String> codes = new ArrayList<>();
        InputDialog dialog = new InputDialog(context, R.style.p4z);
        dialog.setOnSubmitListener(new InputDialog.OnSubmitListener() {
            @Override
            public void onSubmit(String input) {
                codes.add(input);
            }
        });
        dialog.show();

        dialog.findViewById(R.id.ewc).performClick();
        // ShadowToast counts toasts shown since the test began, so 1 means the refused click made
        // exactly one toast.
        assertEquals(1, ShadowToast.shownToastCount());
        assertTrue(codes.isEmpty());

        ((EditText) dialog.findViewById(R.id.q00)).setText("CD-KEY-1");
        dialog.findViewById(R.id.ewc).performClick();
        // A size of 1 also shows the earlier refused click never reached the listener.
        assertEquals(1, codes.size());
        assertEquals("CD-KEY-1", codes.get(0));

        dialog.findViewById(R.id.t0h).performClick();
        // After R.id.t0h is clicked, the dialog is no longer showing.
        assertFalse(dialog.isShowing());
    }
}
