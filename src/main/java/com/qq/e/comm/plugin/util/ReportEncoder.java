/*
 * Builds JSON snapshots of capability or device state, serialises them and turns the text into a
 * URL-safe Base64 string through CryptoUtils and android.util.Base64. decodeBase64Payload runs the
 * matching steps in reverse. Both public builders catch every exception, log it and return ""
 * instead of propagating it. The shape of each payload partly depends on config flags and feature
 * switches read at call time.
 */
package com.qq.e.comm.plugin.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Pair;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.ad.AdType;
import com.qq.e.comm.plugin.apkmanager.install.ApkInstallChecker;
import com.qq.e.comm.plugin.encoding.EncodingConstants;
import com.qq.e.comm.plugin.core.AdEnvironment;
import com.qq.e.comm.plugin.deviceid.DeviceIdType;
import com.qq.e.comm.plugin.feature.FeatureSwitch;
import com.qq.e.comm.plugin.gdtnativead.NativeExpressSupport;
import com.qq.e.comm.plugin.intersitial2.InterstitialSupport;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.status.StatusProvider;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportEncoder {
   public static final String TAG = HexDecryptUtils.decrypt(new byte[]{}, 30);

   /**
    * Combines five fields: an install check, status, position info for the id, SDK info and the
    * supported ad-type map. Any failure, including a crypto error, results in "".
    */
   public static String getEncodedCapabilities(String id) {
      try {
         JSONObject object = new JSONObject();
         object.put(HexDecryptUtils.decrypt(new byte[]{}, 204), ApkInstallChecker.isInstalled(AdEnvironment.getInstance().getContext(), HexDecryptUtils.decrypt(new byte[]{}, 61)));
         object.put(Base64DecryptUtils.decrypt(new byte[]{}, 21), StatusProvider.get());
         object.put(HexDecryptUtils.decrypt(new byte[]{}, 203), PosUtils.getPosInfo(id));
         object.put(Base64DecryptUtils.decrypt(new byte[]{}, 51), SdkInfo.get());
         object.put(Base64DecryptUtils.decrypt(new byte[]{}, 169), buildSupportedAdTypes(id));
         String json = object.toString();
         String encoded = encodeBase64Payload(json);
         Logger.debug(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 205), new Object[]{json, encoded});
         return encoded;
      } catch (Exception e) {
         Logger.error(TAG, e.getMessage());
         return "";
      }
   }

   public static String getEncodedDeviceInfo(Map<String, Object> params) {
      // Reported before the try block, so this event is counted even when building the payload
      // fails.
      ReportManager.report(1408000, null);
      try {
         int count;
         Object value;
         // The extra count is only added when params holds a String under the looked-up key;
         // otherwise it is 0.
         if(params != null && (value = params.get(Base64DecryptUtils.decrypt(new byte[]{}, 148))) instanceof String) {
            count = CountTracker.getInstance().count((String) value);
         } else {
            count = 0;
         }

         int total = CountTracker.getInstance().total();
         JSONObject object = new JSONObject();
         // Config value 1 turns on the second pair element and the Android ID; any other value, or
         // a missing one (default 0), leaves them out.
         boolean extended = AdEnvironment.getInstance().getConfig().getInt(Base64DecryptUtils.decrypt(new byte[]{}, 132), 0) == 1;
         Pair<?, ?> pair = DeviceIdPair.get();
         // A null pair omits both the first and the second element, even when the extended flag is
         // on.
         if(pair != null) {
            object.put(Base64DecryptUtils.decrypt(new byte[]{}, 202), pair.first);
            if(extended) {
               object.put(Base64DecryptUtils.decrypt(new byte[]{}, 98), pair.second);
            }
         }

         if(extended) {
            object.put(HexDecryptUtils.decrypt(new byte[]{}, 128), DeviceIdType.ANDROIDID.get(AdEnvironment.getInstance().getContext()));
         }

         object.put(HexDecryptUtils.decrypt(new byte[]{}, 198), DeviceInfo.get());
         // The sum of the tracker total and the per-value count, for example total 5 and count 2
         // give 7.
         object.put(HexDecryptUtils.decrypt(new byte[]{}, 178), total + count);
         String json = object.toString();
         String encoded = encodeBase64Payload(json);
         Logger.debug(TAG, HexDecryptUtils.decrypt(new byte[]{}, 53), new Object[]{json, encoded});
         return encoded;
      } catch (Exception e) {
         Logger.error(TAG, e.getMessage());
         return "";
      }
   }

   public static String encodeBase64Payload(String text) throws CryptoUtils.CryptoException {
      // Empty or null text is logged and returns "" without touching CryptoUtils.
      if(TextUtils.isEmpty(text)) {
         Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 147), Base64DecryptUtils.decrypt(new byte[]{}, 235));
         return "";
      } else {
         // Flags 10 = URL_SAFE | NO_WRAP
         String encoded = Base64.encodeToString(CryptoUtils.decryptSafe(text.getBytes(EncodingConstants.CHARSET)), 10).replaceAll(Base64DecryptUtils.decrypt(new byte[]{}, 241), "");
         // Logs both the plain text and its encoded form.
         Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 54) + text + HexDecryptUtils.decrypt(new byte[]{}, 123) + encoded, new Object[0]);
         return encoded;
      }
   }

   /**
    * Maps each supported ad type code, as a string, to the value 2. Splash is always present;
    * interstitial and native express depend on their support checks. Fullscreen interstitial and
    * reward video need both the feature switch and CapabilityChecker, and && skips the checker
    * when the switch is off.
    */
   public static JSONObject buildSupportedAdTypes(String id) throws JSONException {
      JSONObject object = new JSONObject();
      object.put(String.valueOf(AdType.SPLASH.code), 2);
      if(InterstitialSupport.isSupported(id)) {
         object.put(String.valueOf(AdType.UNIFIED_INTERSTITIAL.code), 2);
      }

      if(NativeExpressSupport.isSupported(id)) {
         object.put(String.valueOf(AdType.NATIVEEXPRESSAD.code), 2);
      }

      Context context = AdEnvironment.getInstance().getContext();
      if(FeatureSwitch.isEnabled(Base64DecryptUtils.decrypt(new byte[]{}, 113), context, id) && CapabilityChecker.isSupported(Base64DecryptUtils.decrypt(new byte[]{}, 133), id)) {
         object.put(String.valueOf(AdType.UNIFIED_INTERSTITIAL_FULLSCREEN.code), 2);
      }

      if(FeatureSwitch.isEnabled(Base64DecryptUtils.decrypt(new byte[]{}, 240), context, id) && CapabilityChecker.isSupported(HexDecryptUtils.decrypt(new byte[]{}, 166), id)) {
         object.put(String.valueOf(AdType.REWARDVIDEOAD.code), 2);
      }

      return object;
   }

   public static String decodeBase64Payload(String text) throws CryptoUtils.CryptoException {
      if(!TextUtils.isEmpty(text)) {
         // Uses the same flag value 10 as encoding; a null result from CryptoUtils, or empty
         // input, yields "".
         byte[] bytes = CryptoUtils.encryptSafe(Base64.decode(text, 10));
         if(bytes != null) {
            return new String(bytes, EncodingConstants.CHARSET);
         }
      }

      return "";
   }
}
