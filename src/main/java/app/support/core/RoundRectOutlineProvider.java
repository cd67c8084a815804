package app.support.core;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

// clips a view to a rectangle with rounded corners of the given radius (px)
public class RoundRectOutlineProvider extends ViewOutlineProvider {

    private final float radius;

    public RoundRectOutlineProvider(float radius) {
        this.radius = radius;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
    }
}
