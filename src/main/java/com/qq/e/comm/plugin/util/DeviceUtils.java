/*
 * Reads the display metrics of the context's resources for screen size and conversions.
 */
package com.qq.e.comm.plugin.util;

import android.content.Context;
import android.util.DisplayMetrics;

// screen size and dp/px conversion
public class DeviceUtils {

    /**
     * For example, density 2.75 and 10 dp give 27.5, rounded to 28 px.
     */
    public static int dp2px(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * The int is divided by a float density, so 28 px at 2.75 gives 10.18, rounded to 10 dp.
     */
    public static int pxToDp(Context context, int px) {
        return Math.round(px / context.getResources().getDisplayMetrics().density);
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }
}
