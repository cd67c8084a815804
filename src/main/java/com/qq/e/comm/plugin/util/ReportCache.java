/*
 * Sends bidding price and result reports as GET requests after replacing placeholders in
 * ad-supplied URLs with an encoded price. When no ad info is available, it falls back to a fixed
 * URL carrying the key and a numeric code. Duplicate reports are suppressed through reportedKeys,
 * but only when the config flag checked by isReportOnceEnabled equals 1. A separate static map
 * caches encoded values per key until removeEncodedValue takes them out. All state is static and
 * shared by every caller.
 */
package com.qq.e.comm.plugin.util;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.pi.IBidding;
import com.qq.e.comm.plugin.core.AdEnvironment;
import com.qq.e.comm.plugin.model.AdInfo;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.report.ReportParams;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ReportCache {
   /**
    * Filled by cacheEncodedValue and drained by removeEncodedValue; a later put for the same key
    * overwrites the earlier value.
    */
   public static final Map<String, String> encodedValues = new HashMap<>();
   // Keys (key + bidding hash) that have already been reported
   public static final Set<String> reportedKeys = new HashSet<>();
   public static final String TAG = Base64DecryptUtils.decrypt(new byte[]{}, 205);

   /**
    * Event 1408005 is reported before the duplicate check, so it is sent even when the URL request
    * is skipped. Reason 1 with ad info sends the result URL. Reason 2 without ad info sends the
    * fallback with code 5051. Reasons 3, 4 and 10001 without ad info send it with code 5052. Any
    * other combination sends nothing, but the key is still recorded.
    */
   public static void reportResult(int price, int reason, String detail, String key, AdInfo adInfo, ReportParams params, IBidding bidding) {
      ReportManager.report(1408005, params, Integer.valueOf(reason));
      boolean reported;
      if(isReportOnceEnabled() && isReported(key, bidding)) {
         reported = true;
      } else {
         reported = false;
      }

      if(reported) {
         Logger.debug(TAG, HexDecryptUtils.decrypt(new byte[]{}, 185));
      } else {
         Logger.debug(TAG, HexDecryptUtils.decrypt(new byte[]{}, 183), new Object[]{Integer.valueOf(price), Integer.valueOf(reason), detail, key});
         switch(reason) {
         case 1:
            if(adInfo != null) {
               sendResultUrl(adInfo.getResultReportUrl(), detail, price);
            }
            break;
         case 2:
            if(adInfo == null) {
               sendFallbackUrl(key, 5051);
            }
            break;
         default:
            // The inner switch only handles 3, 4 and 10001; the position of its default label does
            // not change which case matches.
            switch(reason) {
            default:
               break;
            case 3:
            case 4:
            case 10001:
               if(adInfo == null) {
                  sendFallbackUrl(key, 5052);
               }
            }
         }

         // Recorded whether or not the once-only flag is on, so turning the flag on later also
         // suppresses pairs that were sent before.
         reportedKeys.add(makeKey(key, bidding));
      }

   }

   /**
    * Concatenates the key with the decimal hashCode of bidding, so a null bidding throws. For
    * example, key "k" with hash 42 gives "k42".
    */
   public static String makeKey(String key, IBidding bidding) {
      return key + bidding.hashCode();
   }

   public static void reportPrice(int price, AdInfo adInfo, String key, ReportParams params, IBidding bidding) {
      // Event 1408004 is always reported; only the URL request is deduplicated.
      ReportManager.report(1408004, params);
      if(isReportOnceEnabled() && isReported(key, bidding)) {
         Logger.debug(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 115));
      } else {
         if(adInfo != null) {
            sendPriceUrl(adInfo.getPriceReportUrl(), price);
         }

         reportedKeys.add(makeKey(key, bidding));
      }
   }

   public static void sendPriceUrl(String url, int price) {
      // An empty URL is a no-op. If encoding the price throws, the failure is logged and no
      // request is made.
      if(!TextUtils.isEmpty(url)) {
         String encoded;
         try {
            encoded = toKeyString(price);
         } catch (CryptoUtils.CryptoException e) {
            Logger.debug(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 107) + e.getMessage(), e);
            return;
         }

         Logger.debug(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 111), new Object[]{Integer.valueOf(price), encoded});
         // String.replace substitutes every literal occurrence of the placeholder, not just the
         // first.
         HttpRequester.requestGet(url.replace(Base64DecryptUtils.decrypt(new byte[]{}, 232), encoded), true);
      }

   }

   public static void sendResultUrl(String url, String detail, int price) {
      if(!TextUtils.isEmpty(url)) {
         String encoded;
         try {
            encoded = toKeyString(price);
         } catch (CryptoUtils.CryptoException e) {
            Logger.debug(TAG, HexDecryptUtils.decrypt(new byte[]{}, 186) + e.getMessage(), e);
            return;
         }

         Logger.debug(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 129), new Object[]{Integer.valueOf(price), encoded, detail});
         // Three literal substitutions are made in order: the encoded price, the detail text and a
         // fixed value. detail must be non-null, because String.replace throws on a null
         // replacement.
         HttpRequester.requestGet(url.replace(Base64DecryptUtils.decrypt(new byte[]{}, 45), encoded).replace(HexDecryptUtils.decrypt(new byte[]{}, 35), detail).replace(Base64DecryptUtils.decrypt(new byte[]{}, 11), HexDecryptUtils.decrypt(new byte[]{}, 99)), true);
      }

   }

   public static void sendFallbackUrl(String key, int code) {
      // Needs no ad info: the URL is assembled from a fixed base plus the key and the code as
      // query parameters through StringUtils.appendParam.
      String url = StringUtils.appendParam(HexDecryptUtils.decrypt(new byte[]{}, 230), HexDecryptUtils.decrypt(new byte[]{}, 150), key);
      String codeValue = String.valueOf(code);
      String fullUrl = StringUtils.appendParam(url, HexDecryptUtils.decrypt(new byte[]{}, 62), codeValue);
      Logger.debug(TAG, HexDecryptUtils.decrypt(new byte[]{}, 40), new Object[]{fullUrl});
      HttpRequester.requestGet(fullUrl, true);
   }

   public static void cacheEncodedValue(String key, int value) {
      // An empty key is ignored, and an encoding failure leaves any earlier cached value in place.
      if(!TextUtils.isEmpty(key)) {
         String encoded;
         try {
            encoded = toKeyString(value);
         } catch (CryptoUtils.CryptoException e) {
            Logger.debug(TAG, HexDecryptUtils.decrypt(new byte[]{}, 40) + e.getMessage(), e);
            return;
         }

         Logger.debug(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 46), new Object[]{encoded});
         encodedValues.put(key, encoded);
      }

   }

   public static boolean isReportOnceEnabled() {
      // Read from config on every call; a missing value defaults to 0, which turns deduplication
      // off.
      return AdEnvironment.getInstance().getConfig().getInt(Base64DecryptUtils.decrypt(new byte[]{}, 210), 0) == 1;
   }

   public static String removeEncodedValue(String key) {
      // Returns null when nothing is cached for the key.
      return encodedValues.remove(key);
   }

   public static boolean isReported(String key, IBidding bidding) {
      return reportedKeys.contains(makeKey(key, bidding));
   }

   public static String toKeyString(int value) throws CryptoUtils.CryptoException {
      // Encodes the decimal text of the value, so 150 becomes "150" before going through
      // encodeBase64Payload.
      return ReportEncoder.encodeBase64Payload(String.valueOf(value));
   }
}
