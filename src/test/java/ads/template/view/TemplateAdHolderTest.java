/*
 * Checks that asking TemplateAdLoader to show before any ad has loaded fires only the
 * render-failure callback. The listener writes each callback into a list as a string, so the
 * assertion checks both which callbacks ran and how many.
 */
package ads.template.view;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.FrameLayout;

import com.miui.zeus.mimo.sdk.TemplateAd;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

import app.support.core.SdkContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TemplateAdHolderTest {

    @Test
    public void showingBeforeAnAdLoadedReportsARenderFailure() {
        Application app = RuntimeEnvironment.getApplication();
        // SdkContext gets the application before the loader is built and used.
        SdkContext.init(app);
        final List<String> events = new ArrayList<>();
        TemplateAdLoader loader = new TemplateAdLoader();

        // No load call comes before showAd, which is the case under test.
        loader.showAd(new FrameLayout(app), new TemplateAd.TemplateAdInteractionListener() {
            @Override
            public void onAdShow() {
                events.add("show");
            }

            @Override
            public void onAdClick() {
                events.add("click");
            }

            @Override
            public void onAdDismissed() {
                events.add("dismissed");
            }

            @Override
            public void onAdRenderFailed(int errorCode, String errorMessage) {
                events.add("failed " + errorCode);
            }
        });

        // The list holds exactly one entry, the failure with ERROR_3008's code; show, click and
        // dismissed never fire.
        assertEquals("[failed " + MimoAdError.ERROR_3008.ERROR_CODE + "]", events.toString());
    }
}
