/*
 * Static device helpers with no shared state: manifest meta-data lookup, a screen-size class test,
 * rounded division and immersive full-screen mode.
 */
package app.asset.loader;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class DeviceInfoUtils {

    // a manifest <meta-data> value of the application as text; "" when absent
    public static String getMetaData(Context context, String name) {
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            Object value = metaData == null ? null : metaData.get(name);
            // String.valueOf turns numeric or boolean meta-data into text as well; any lookup
            // failure above yields "".
            return value == null ? "" : String.valueOf(value);
        } catch (Exception e) {
            return "";
        }
    }

    // a tablet-sized screen (large or bigger)
    public static boolean isLargeScreen(Context context) {
        // Masks out the size bits of screenLayout: LARGE and XLARGE pass, SMALL and NORMAL fail.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    // a / b rounded half-up to the given number of decimals
    public static double divide2(int a, int b, int scale) {
        // divide2(2, 3, 2) gives 0.67 and divide2(1, 8, 2) rounds 0.125 up to 0.13; a b of 0
        // throws ArithmeticException.
        return new BigDecimal(a).divide(new BigDecimal(b), scale, RoundingMode.HALF_UP).doubleValue();
    }

    public static void hideSystemUi(Activity activity) {
        // IMMERSIVE_STICKY lets the bars show briefly on a swipe and hide again; the LAYOUT flags
        // keep content laid out as if bars were hidden, so it does not jump.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }
}
