package app.support.core;

// the rounded-corner outline under the name BannerAdView2 uses
public class RoundOutlineProvider extends RoundRectOutlineProvider {

    public RoundOutlineProvider(float radius) {
        super(radius);
    }
}
