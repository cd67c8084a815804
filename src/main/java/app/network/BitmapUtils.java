/*
 * Converts density-independent sizes to pixels and hands out one lazily built set of bitmap decode
 * options that every caller shares.
 */
package app.network;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.DisplayMetrics;

public class BitmapUtils {

    public static BitmapFactory.Options options;

    /**
     * Multiplies by the display density and rounds, so at density 2.0 a value of 15 dp gives 30
     * px.
     */
    public static int dpToPx(Context context, int dp) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return Math.round(dp * (displayMetrics.density));
    }


    public static BitmapFactory.Options getOptions() {
        if (options == null) {
            options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            // On API 19 and below, decodes are sampled at half width and half height, which keeps
            // a quarter of the pixels.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                options.inSampleSize = 2;
            }
        }
        return options;
    }

}
