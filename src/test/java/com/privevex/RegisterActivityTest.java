/*
 * Exercises the registration form. setUp replaces the static ApiClient with one that only records
 * the code argument of register, then launches RegisterActivity. submit fills the four fields,
 * clicks submit and drains the main looper. sentCode therefore stays null unless the form's checks
 * let the request through, and the text of the last field is what arrives as code.
 */
package com.privevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.widget.EditText;

import com.ex.app.mig.R;

import base.app.core.common.ApiClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    private String sentCode;
    private RegisterActivity activity;

    @Before
    public void setUp() {
        // ApiClient.client is static, so tearDown sets it back to null after each test.
        ApiClient.client = new ApiClient() {
            @Override
            public void register(String phone, String password, String code, RegisterCallback callback) {
                sentCode = code;
            }
        };
        activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        ApiClient.client = null;
    }

    private void submit(String phone, String id) {
        ((EditText) activity.findViewById(R.id.dor)).setText(phone);
        ((EditText) activity.findViewById(R.id.ocw)).setText("pw");
        ((EditText) activity.findViewById(R.id.qpf)).setText("pw");
        ((EditText) activity.findViewById(R.id.hzb)).setText(id);
        activity.submitButton.performClick();
        // Idling runs any work the click posted, so register has been called, if it will be,
        // before the assertions.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void opensWithItsForm() {
        assertNotNull(activity.findViewById(R.id.tv_realname_login));
    }

    @Test
    public void refusesEmptyNameOrInvalidIdNumber() {
        // The first call leaves the first field empty. The second uses an ID number that differs
        // from the valid one only in its final check character, and both must be refused.
        submit("", "11010519491231002X");
        assertNull(sentCode);
        submit("13800000000", "11010519491231002Y");
        assertNull(sentCode);
    }

    @Test
    public void passesValidIdNumberOn() {
        // A valid ID number is passed to register unchanged as the code argument.
        submit("13800000000", "11010519491231002X");
        assertEquals("11010519491231002X", sentCode);
    }
}
