/*
 * Turns a requested ad size into a width and height in dp that fit on the screen. It logs a
 * warning when either dimension is zero or less, except -1 for width and -2 for height. It
 * converts the screen size from px to dp so both bounds use the same unit.
 */
package com.qq.e.comm.plugin.util;

import android.content.Context;
import android.util.Pair;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.comm.util.GDTLogger;

/**
 * 计算广告展示的近似大小
 */
public class AdSizeCalculator {

  public static Pair<Integer, Integer> clampAdSize(ADSize adSize, Context context) {
    if (adSize.getWidth() <= 0 && adSize.getWidth() != -1) {
      GDTLogger.w(HexDecryptUtils.decrypt(new byte[]{}, 186), null);//警告容器尺寸异常
    }

    if (adSize.getHeight() <= 0 && adSize.getHeight() != -2) {
      GDTLogger.w(HexDecryptUtils.decrypt(new byte[]{}, 25), null);//警告容器尺寸异常
    }
    int maxWidth = DeviceUtils.pxToDp(context, DeviceUtils.getScreenWidth(context));
    int maxHeight = DeviceUtils.pxToDp(context, DeviceUtils.getScreenHeight(context));
    // A width of zero or less, including -1, becomes the full screen width. For example, -1 on a
    // 360dp screen gives 360.
    int width = adSize.getWidth() <= 0 ? maxWidth : adSize.getWidth();
    // Negative heights, including -2, become 0, so afterwards the height only needs capping from
    // above.
    int height = Math.max(adSize.getHeight(), 0);
    width = width > maxWidth ? maxWidth : width;
    height = height > maxHeight ? maxHeight : height;
    return new Pair<Integer, Integer>(width, height);
  }

}
