package app.asset.loader;

import android.content.Context;

public class ResourceDimens {

    // the status bar's height in px, 0 when the system names none
    public static int getDimensionSize(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
