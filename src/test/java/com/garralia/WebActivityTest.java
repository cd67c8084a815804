/*
 * Launches WebActivity with a URL extra and checks that its WebView loads that URL. It then checks
 * the answers that its JavaScript bridge and the pause report through CallbackHolder's listener.
 */
package com.garralia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import sdk.bridge.CallbackHolder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    @After
    public void tearDown() {
        // Clears the holder singleton, so the listener set here doesn't stay in the static
        // instance for later tests.
        CallbackHolder.instance = null;
    }

    @Test
    public void loadsUrlFromIntentAndReportsAnswer() {
        final List<Boolean> answers = new ArrayList<>();
        CallbackHolder.getInstance().setCallback(new CallbackHolder.StateListener() {
            @Override
            public void onChanged(boolean state) {
                answers.add(state);
            }
        });
        // the extra's name is hidden; the decrypt stand-in gives it as ""
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).putExtra("", "http://127.0.0.1/q.html");
        // setup runs create, start and resume, so the URL must already be loaded by then.
        ActivityController<WebActivity> controller = Robolectric.buildActivity(WebActivity.class, intent).setup();
        WebActivity activity = controller.get();
        assertEquals("http://127.0.0.1/q.html", shadowOf(activity.webView).getLastLoadedUrl());

        // Each call uses a new bridge bound to the same activity; first an empty description is
        // passed, then "no".
        activity.new JsBridge().showDescription("");
        activity.new JsBridge().showDescription("no");
        controller.pause();
        // Three answers in all are expected from the two bridge calls and the pause: true first,
        // then false twice.
        assertEquals(3, answers.size());
        assertEquals(Boolean.TRUE, answers.get(0));
        assertEquals(Boolean.FALSE, answers.get(1));
        assertEquals(Boolean.FALSE, answers.get(2));
    }
}
