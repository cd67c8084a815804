// Stand-in for androidx.appcompat.widget.AppCompatImageView (served only as an Android archive): a plain
// ImageView, with the constructors a layout inflates it through.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class AppCompatImageView extends ImageView {
    public AppCompatImageView(Context context) {
        super(context);
    }

    public AppCompatImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
