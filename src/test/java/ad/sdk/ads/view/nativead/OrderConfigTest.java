/*
 * Checks that OrderConfig clamps a square native ad that would run past the screen, so that its
 * bottom meets the screen's bottom. One parameter serves as both size and top margin. The
 * CardManager singleton's application is swapped for one that sends the empty service name to the
 * window service, and it is restored in finally so other tests see the original.
 */
package ad.sdk.ads.view.nativead;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.FrameLayout;

import ad.manager.impl.AdInfo;
import ad.manager.impl.CardManager;
import app.video.overlay.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class OrderConfigTest {

    @Test
    public void adTooTallForTheRoomBelowItsTopMarginEndsAtTheScreensBottom() {
        final Application app = RuntimeEnvironment.getApplication();
        CardManager cards = CardManager.getInstance();
        // Kept so finally can put the original application back.
        Application saved = cards.application;
        // the view reads the screen through the window service, whose name is hidden (here "")
        cards.application = new Application() {
            {
                // attachBaseContext in an instance initializer makes this Application delegate
                // everything to the real one.
                attachBaseContext(app);
            }

            @Override
            public Object getSystemService(String name) {
                return super.getSystemService(name.isEmpty() ? Context.WINDOW_SERVICE : name);
            }
        };
        try {
            int screenHeight = app.getResources().getDisplayMetrics().heightPixels;
            HashMap<String, String> params = new HashMap<>();
            params.put(AdInfo.KEY_ID, "7");
            params.put(AdInfo.KEY_AD_TYPE, "native");
            params.put("placement", "main");
            // the size and margins share one hidden key (""): a square ad whose top is at 3/5 of the screen
            params.put("", String.valueOf(screenHeight * 3 / 5));
            AdView model = new AdView(app, new AdInfo(params));
            model.setImage(Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888));

            // Position and size are set in the constructor, so the layout params can be read at
            // once.
            OrderConfig view = new OrderConfig(app, model);

            FrameLayout.LayoutParams position = (FrameLayout.LayoutParams) view.getLayoutParams();
            // Size and top margin both at 3/5 of the screen would end at 6/5 of it. For example,
            // on an 800 px screen 480 + 480 = 960, so the view must end at exactly 800 and stay
            // square.
            assertEquals(screenHeight, position.topMargin + position.height);
            assertEquals(position.height, position.width);
        } finally {
            cards.application = saved;
        }
    }
}
