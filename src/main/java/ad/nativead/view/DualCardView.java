/*
 * Shows several native ads in one horizontal row. The constructor parses the extra string through
 * CardManager into requests and builds one NativeAdView card per request from the manager's ad
 * source. fillAd attaches each card with a tracker whose trackClick places the card's view into
 * the row. A card's child-close callback, onClose, closes every card and then this view.
 */
package ad.nativead.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import ad.banner.view.BannerAdView;
import ad.manager.impl.AdInfo;
import ad.manager.impl.CardManager;
import ad.manager.impl.ViewTracker;
import app.video.overlay.AdView;

import java.util.ArrayList;
import java.util.List;

/**
 * Two native ads side by side in one view: the requests listed in the extra (joined as CardManager.parseAdInfos
 * reads them), each shown as a NativeAdView card with its own ad; closing either card closes both.
 */
public class DualCardView extends BannerAdView implements NativeAdView.ChildCloseListener {

    public LinearLayout cardLayout;
    public List<NativeAdView> cards = new ArrayList<>();

    public DualCardView(Context context, String extra) {
        // The base view gets an empty AdView of its own, because the ads shown live in the cards.
        super(context, new AdView(context, null));
        for (AdInfo info : CardManager.getInstance4().parseAdInfos(extra)) {
            NativeAdView card = new NativeAdView(context, (AdView) CardManager.getInstance4().getAdSource(info));
            card.setChildViewCloseListener(this);
            cards.add(card);
        }
    }

    @Override
    public void getAdName() {
        // Builds the horizontal row that holds the cards and adds it so that it fills this view.
        cardLayout = new LinearLayout(getContext());
        cardLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(cardLayout, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    // the view goes where its cards would go
    @Override
    public String getCoverBitmap() {
        // Reads the first card, so the extra must list at least one request.
        return cards.get(0).getCoverBitmap();
    }

    // the cards load their own pictures
    @Override
    public boolean getTags() {
        setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        return false;
    }

    @Override
    public void fillAd(final ViewTracker tracker, String adName) {
        super.fillAd(tracker, adName);
        for (NativeAdView card : cards) {
            card.attachAd(new ViewTracker() {
                @Override
                public Activity getActivity() {
                    return tracker.getActivity();
                }

                @Override
                public void trackClick(View view, String extra) {
                    // A width of 0 with weight 1 splits the row evenly, so two cards each get
                    // half.
                    cardLayout.addView(view, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
                }
            });
        }
    }

    @Override
    public int onClose(AdInfo adInfo) {
        // Closing one card closes them all, and this view with them.
        close();
        return 1;
    }

    @Override
    public void close() {
        for (NativeAdView card : cards) {
            card.close();
        }
        super.close();
    }

    @Override
    public void setImageViewParams(Bitmap bitmap) {
    }

    @Override
    public void setMediaViewParams(View mediaView) {
    }
}
