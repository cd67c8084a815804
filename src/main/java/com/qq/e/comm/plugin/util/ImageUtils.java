/*
 * Decodes Base64 image strings into bitmaps, optionally rescaled, and looks up drawables by
 * resource name. decodeScaledBitmap builds on decodeBitmap. It recycles the unscaled bitmap when
 * scaling creates a new one, so the caller is left owning a single bitmap.
 */
package com.qq.e.comm.plugin.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Base64;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

/**
 * 图片工具类
 */
public class ImageUtils {
  /**
   * Base64格式的图片数据解码成bitmap
   *
   * @param b64Bitmap Base64格式的图片数据
   * @return bitmap
   */
  public static Bitmap decodeBitmap(String b64Bitmap) {
    Bitmap bitmap = null;
    if (!(TextUtils.isEmpty(b64Bitmap))) {
      // Base64.decode throws IllegalArgumentException on malformed input. That exception is not
      // caught here and reaches the caller.
      byte[] btsBitmap = Base64.decode(b64Bitmap, Base64.DEFAULT);
      if (btsBitmap != null && btsBitmap.length > 0) {
        // decodeByteArray returns null for bytes it cannot decode, so null covers both empty input
        // and undecodable data.
        bitmap = BitmapFactory.decodeByteArray(btsBitmap, 0, btsBitmap.length);
      }
    }
    return bitmap;
  }

  /**
   * 解码Base64图片，并缩放到指定的尺寸
   */
  public static Bitmap decodeScaledBitmap(String b64Bitmap, int scaledWidth, int scaledHeight) {
    Bitmap bitmap = decodeBitmap(b64Bitmap);
    // Scaling runs only for positive target sizes that differ from the current size. A target of
    // zero or less returns the decoded bitmap unchanged.
    if (bitmap != null && scaledWidth > 0 && scaledHeight > 0 && (bitmap.getWidth() != scaledWidth
        || bitmap.getHeight() != scaledHeight)) {
      Bitmap scaledBimap = Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true);
      // createScaledBitmap may return the same instance. The identity check avoids recycling the
      // bitmap that is about to be returned.
      if (scaledBimap != bitmap) {
        bitmap.recycle();
        bitmap = scaledBimap;
      }
    }
    return bitmap;
  }

  public static Drawable getDrawableByName(Context context, String drawableName) {
    Drawable drawable = null;
    if (context == null || TextUtils.isEmpty(drawableName)) {
      return null;
    }
    Resources res = context.getResources();
    if (res != null) {
      // This resource type is passed to getIdentifier together with the app's own package name.
      String defType = HexDecryptUtils.decrypt(new byte[]{}, 1);
      try {
        // getIdentifier returns 0 for an unknown name, and getDrawable(0) then throws. The catch
        // turns that into a null result.
        drawable = res.getDrawable(res.getIdentifier(drawableName,
            defType,
            context.getPackageName()));
      } catch (Exception e) {
        Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 255));
      }
    }
    return drawable;
  }
}
