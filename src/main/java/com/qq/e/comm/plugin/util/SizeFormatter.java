/*
 * Formats a byte count as a kilobyte or megabyte string through a format pattern, always using
 * Locale.ENGLISH so the decimal separator is a period whatever the device locale.
 */
package com.qq.e.comm.plugin.util;

import com.android.lib.string.decrypt.Base64DecryptUtils;

import java.util.Locale;

public class SizeFormatter {
   public static String formatSize(long size) {
      // The test is strictly greater than, so exactly 1048576 bytes is formatted in kilobytes as
      // 1024.
      if(size > 1048576L) {
         return toMegabytes(size);
      } else {
         return toKilobytes(size);
      }
   }

   public static String toKilobytes(long size) {
      Locale locale = Locale.ENGLISH;
      Object[] args = new Object[]{size / 1024.0F};
      return String.format(locale, Base64DecryptUtils.decrypt(new byte[]{}, 141), args);
   }

   public static String toMegabytes(long size) {
      Locale locale = Locale.ENGLISH;
      // Float division by 1048576, so 3145728 bytes gives 3.0 before formatting.
      Object[] args = new Object[]{size / 1.048576E06F};
      return String.format(locale, Base64DecryptUtils.decrypt(new byte[]{}, 205), args);
   }
}
