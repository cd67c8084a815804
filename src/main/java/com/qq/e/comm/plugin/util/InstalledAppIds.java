/*
 * Builds a string of ids for the entries in a configured list whose value ApkInstallChecker
 * reports as installed. getInstalledIds reads the list from the AdEnvironment config and splits it
 * into entries. parseEntries turns those entries into an id-to-value map, and collectInstalledIds
 * checks each value and joins the matching ids. The result is kept in two static volatile fields
 * that act as a single-entry cache keyed by the raw config string, so the installed-app check only
 * reruns when that string changes.
 */
package com.qq.e.comm.plugin.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.apkmanager.install.ApkInstallChecker;
import com.qq.e.comm.plugin.core.AdEnvironment;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class InstalledAppIds {
   /**
    * Holds the last computed result, valid only for the config string in cachedConfig;
    * getInstalledIds writes both fields together and returns this one when the config is
    * unchanged.
    */
   public static volatile String cachedIds = null;
   public static volatile String cachedConfig = null;

   @SuppressLint("UseSparseArrays")
   public static Map<Integer, String> parseEntries(String[] entries) {
      // A HashMap, so the order of ids in the joined output does not follow the order of the
      // config.
      Map<Integer, String> result = new HashMap<>();
      int count = entries.length;

      for(int index = 0; index < count; ++index) {
         String entry = entries[index];
         if(!TextUtils.isEmpty(entry)) {
            String[] parts = entry.split(Base64DecryptUtils.decrypt(new byte[]{}, 204));
            if(parts.length == 2) {
               try {
                  result.put(Integer.valueOf(Integer.parseInt(parts[0])), parts[1]);
                  continue;
               } catch (Throwable e) {
                  continue;
               }
            }
         }
      }

      return result;
   }

   public static String getInstalledIds() {
      try {
         Context context = AdEnvironment.getInstance().getContext();
         // An empty or missing config returns "" and leaves the cache untouched.
         String config = AdEnvironment.getInstance().getConfig().getString(HexDecryptUtils.decrypt(new byte[]{}, 18));
         if(TextUtils.isEmpty(config)) {
            return "";
         }

         // Recompute only when the configured list has changed
         if(cachedConfig == null || !cachedConfig.equals(config)) {
            // A null context returns "" without updating the cache, so the next call retries the
            // full computation.
            if(context != null && !TextUtils.isEmpty(config)) {
               String ids = collectInstalledIds(context, parseEntries(config.split(Base64DecryptUtils.decrypt(new byte[]{}, 52))));
               cachedIds = ids;
               cachedConfig = config;
               return ids;
            }

            return "";
         }
      } catch (Throwable e) {
         return "";
      }

      // Cache hit: the config equals cachedConfig, so the stored ids are returned without checking
      // installs again.
      String message = HexDecryptUtils.decrypt(new byte[]{}, 202);
      try {
         Logger.debug(message, new Object[0]);
         return cachedIds;
      } catch (Throwable e) {
         return "";
      }
   }

   /**
    * For each installed value, appends a separator and then the id, and finally drops the first
    * character. For example, with a one-character separator s and installed ids 3 and 7, the
    * builder holds s3s7 and the result is 3s7. When nothing is installed, the result is "".
    */
   public static String collectInstalledIds(Context context, Map<Integer, String> entries) {
      StringBuilder builder = new StringBuilder();
      Iterator<Map.Entry<Integer, String>> iterator = entries.entrySet().iterator();

      while(iterator.hasNext()) {
         Map.Entry<Integer, String> entry = iterator.next();
         if(ApkInstallChecker.isInstalled(context, entry.getValue())) {
            builder.append(HexDecryptUtils.decrypt(new byte[]{}, 20));
            builder.append(entry.getKey());
         }
      }

      String result;
      if(builder.length() > 1) {
         result = builder.substring(1);
      } else {
         result = "";
      }

      return result;
   }
}
