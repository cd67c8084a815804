/*
 * Launches TipActivity with a message extra after initialising PrefUtils. It checks that the
 * message shows in the activity's text view, and that the activity finishes either through the
 * close view's click or through a touch outside its window.
 */
package com.selnedor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.MotionEvent;
import android.widget.TextView;

import com.ex.dcdzz.mig.R;

import app.asset.loader.PrefUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TipActivityTest {

    private TipActivity activity;

    @Before
    public void setUp() {
        // PrefUtils is initialised before the activity is built, so anything onCreate reads from
        // preferences finds it ready.
        PrefUtils.init(RuntimeEnvironment.getApplication());
        // the message extra's name is hidden; the decrypt stand-in gives it as ""
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TipActivity.class).putExtra("", "tip text");
        activity = Robolectric.buildActivity(TipActivity.class, intent).setup().get();
    }

    @Test
    public void showsMessageAndClosesOnCloseView() {
        assertEquals("tip text", ((TextView) activity.findViewById(R.id.whw)).getText().toString());
        // Checking this before the click shows that the finish comes from the click itself.
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.pg8).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void closesOnOutsideTouch() {
        // An ACTION_OUTSIDE event is passed straight to onTouchEvent, with every coordinate and
        // time set to 0.
        activity.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, 0, 0, 0));
        assertTrue(activity.isFinishing());
    }
}
