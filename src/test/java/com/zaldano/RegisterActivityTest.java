/*
 * Drives RegisterActivity's sign-up form under Robolectric. StatsReporter.instance is replaced by
 * a stub that only records the realName it receives, so sentId stays null unless validation passed
 * and register was called. Each submit fills all five fields, clicks submit and drains the main
 * looper. The tests cover an empty ID, a five-digit ID, an 18-character ID ending in X, and
 * accepting the agreement dialog while the ID is invalid.
 */
package com.zaldano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.DialogInterface;
import android.widget.EditText;

import com.ex.dcdzz.mig.R;

import app.activation.verify.StatsReporter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    private String sentId;
    private RegisterActivity activity;

    @Before
    public void setUp() {
        // The field is static, so tearDown resets it to null to keep this stub out of other tests.
        StatsReporter.instance = new StatsReporter() {
            @Override
            public void register(String account, String password, String verifyCode, String realName, SendCallback callback) {
                sentId = realName;
            }
        };
        activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // Pre-checked so that submits go straight to validation; the last test unchecks it to make
        // the agreement dialog appear.
        activity.agreeCheckBox.setChecked(true);
    }

    @After
    public void tearDown() {
        StatsReporter.instance = null;
    }

    private void submit(String id) {
        ((EditText) activity.findViewById(R.id.dor)).setText("a@b.c");
        ((EditText) activity.findViewById(R.id.ocw)).setText("pw");
        ((EditText) activity.findViewById(R.id.qpf)).setText("pw");
        ((EditText) activity.findViewById(R.id.udd)).setText("1234");
        ((EditText) activity.findViewById(R.id.hzb)).setText(id);
        activity.submitButton.performClick();
        // Runs the work the click posted to the main thread, so toasts and dialogs exist before
        // the assertions read them.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void opensWithItsForm() {
        assertNotNull(activity.findViewById(R.id.tv_realname_register));
        assertNotNull(activity.agreementText.getText());
    }

    @Test
    public void refusesEmptyOrInvalidIdNumber() {
        submit("");
        assertNull(sentId);
        submit("12345");
        assertNull(sentId);
        // The latest toast comes from the "12345" submit; the message text must match exactly.
        assertEquals("ID number must be 15 digits, or 17 digits and a check digit", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void passesValidIdNumberOn() {
        submit("11010519491231002X");
        assertEquals("11010519491231002X", sentId);
    }

    @Test
    public void staysOpenWhenAgreedInDialogButFormRefused() {
        activity.agreeCheckBox.setChecked(false);
        submit("12345");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(sentId);
        // Accepting the dialog must not close the screen when the form itself was refused.
        assertFalse(activity.isFinishing());
    }
}
