package com.miui.zeus.mimo.sdk.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

/**
 * Stand-in for the MiMo ad SDK's bitmap helper, which the first commit doesn't ship: only the rounding of a picture's
 * corners that app.interstitial.video.overlay.InterstitialOverlayView calls (on all corners).
 */
public class BitmapUtil {

    public enum HalfType {
        ALL
    }

    // a copy of the bitmap with its corners rounded by the given radius in px
    public static Bitmap a(Bitmap bitmap, int radius, HalfType type) {
        if (bitmap == null) {
            return null;
        }
        Bitmap out = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(out).drawRoundRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), radius, radius, paint);
        return out;
    }
}
