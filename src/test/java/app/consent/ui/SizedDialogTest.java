/*
 * Shows a SizedDialog on an xhdpi activity and checks its window. The width given in dp becomes
 * pixels, a height of -2 stays WRAP_CONTENT, the window is centred, and the layout's positive and
 * negative buttons are present.
 */
package app.consent.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.ex.game.mig.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class SizedDialogTest {

    @Test
    public void consentDialogShowsItsLayoutAtAWidthInDpAndAWrappedHeight() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // as the age-tips screen builds its second-chance dialog
        SizedDialog dialog = new SizedDialog(activity, 330.0F, -2.0F, R.layout.zel, R.style.u6y);
        // The checks below run after show, once the dialog's window has its layout.
        dialog.show();

        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // xhdpi is 2 px per dp, so 330 dp gives 660 px.
        assertEquals(660, params.width);
        // -2 is WRAP_CONTENT's value, so it is kept as it is and not scaled, which would give -4.
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, params.height);
        assertEquals(Gravity.CENTER, params.gravity);
        assertNotNull(dialog.findViewById(R.id.btn_positive));
        assertNotNull(dialog.findViewById(R.id.btn_negative));
    }
}
