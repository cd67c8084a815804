package com.ralmevio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.consent.ConsentCallback;
import app.consent.ConsentManager;
import app.update.RemoteConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AgeTipsActivityTest {

    private final List<String> answers = new ArrayList<>();
    private final ConsentCallback callback = new ConsentCallback() {
        @Override
        public void onAccept() {
            answers.add("accept");
        }

        @Override
        public void onDecline() {
            answers.add("decline");
        }
    };

    @Before
    public void setUp() {
        ConsentManager.instance = null;
        RemoteConfig.instance = null;
    }

    // The screen's link colours are hidden strings ("" here, which Color.parseColor refuses), so its onCreate stops
    // there under the decrypt stand-in; the test presses the buttons by the tags onCreate gives them (2 accept, 3 decline).
    private void press(Intent intent, int tag) {
        AgeTipsActivity screen = Robolectric.buildActivity(AgeTipsActivity.class, intent).get();
        View button = new View(screen);
        button.setTag(tag);
        screen.onClick(button);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void buttonsAcceptOrDeclineAndTheCallbackGetsTheAnswer() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        ConsentManager.launchConsent(game, 3, callback);
        Intent started = shadowOf(game).getNextStartedActivity();
        assertEquals(AgeTipsActivity.class.getName(), started.getComponent().getClassName());

        press(started, 2);
        assertEquals("[accept]", answers.toString());
        assertTrue(ConsentManager.getInstance(game).isAccepted());

        // once accepted, the next launch answers at once without the screen
        ConsentManager.launchConsent(game, 3, callback);
        assertNull(shadowOf(game).getNextStartedActivity());
        assertEquals("[accept, accept]", answers.toString());

        // an agreement status that offers no second chance: declining closes and withdraws the consent
        RemoteConfig.obtain().status = 1;
        press(started, 3);
        assertEquals("[accept, accept, decline]", answers.toString());
        assertFalse(ConsentManager.getInstance(game).isAccepted());
    }
}
