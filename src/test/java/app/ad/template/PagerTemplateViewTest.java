/*
 * Checks that PagerTemplateView.setScreenOrientation resizes the video background view for each
 * orientation. The anonymous subclass leaves initViews empty and returns null from every getter
 * except the background. The background is the only view the page can change, so the test reaches
 * just that layout switch. The same ImageView is used for both calls, so the second call has to
 * overwrite the layout params set by the first.
 */
package app.ad.template;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;

import com.miui.zeus.mimo.sdk.view.MimoTemplateMarkView;
import com.miui.zeus.mimo.sdk.view.MimoTemplatePagerIndicatorView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateScoreView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PagerTemplateViewTest {

    // the reward end page's layout follows the screen: landscape (2) fits the video background's height, portrait its width
    @Test
    public void endPageSwitchesItsVideoBackgroundWithTheOrientation() {
        final ImageView background = new ImageView(RuntimeEnvironment.getApplication());
        // Starts at 0 by 0, so both asserted dimensions can only come from setScreenOrientation.
        background.setLayoutParams(new ViewGroup.LayoutParams(0, 0));
        PagerTemplateView page = new PagerTemplateView(RuntimeEnvironment.getApplication()) {
            // Overridden empty, so constructing the page builds no child views of its own.
            public void initViews() { }
            public ViewFlipper getAppIconView() { return null; }
            public TextView getBrandView() { return null; }
            public ImageView getCloseBtnView() { return null; }
            public ViewGroup getContentInfoView() { return null; }
            public TextView getDownloadView() { return null; }
            public TextView getDspView() { return null; }
            public MimoTemplateMarkView getMarkView() { return null; }
            public MimoTemplatePagerIndicatorView getPagerIndicatorView() { return null; }
            public RecyclerView getRecyclerView() { return null; }
            public MimoTemplateScoreView getScoreView() { return null; }
            public TextView getSummaryView() { return null; }
            public ImageView getVideoBackgroundView() { return background; }
        };

        // For 2, the width wraps the content and the height fills the parent.
        page.setScreenOrientation(2);
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, background.getLayoutParams().width);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, background.getLayoutParams().height);

        // For 1, the value is stored as the orientation and the sizes swap: the width fills the
        // parent and the height wraps the content.
        page.setScreenOrientation(1);
        assertEquals(1, page.getOrientation());
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, background.getLayoutParams().width);
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, background.getLayoutParams().height);
    }
}
