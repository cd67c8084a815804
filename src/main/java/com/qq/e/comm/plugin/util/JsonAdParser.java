/*
 * Builds an AdBean from an ad JSON object and classifies such objects by numeric type and flag.
 * parseAdInfo first reads a nested data object and fills extension info from an object inside it.
 * It then takes one of two layouts: the special layout, with flat fields in data, or the download
 * layout, which reads package, size and URL from nested app objects. getLandingPageUrl follows the
 * same split to find a URL. Install status comes from ApkManager once the package name is known.
 */
package com.qq.e.comm.plugin.util;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import com.qq.e.comm.plugin.apkmanager.ApkManager;
import com.qq.e.comm.plugin.model.AdBean;
import com.qq.e.comm.plugin.model.AdExtInfo;

import org.json.JSONObject;

public class JsonAdParser {

  /**
   * All four type codes pass isSupportedType. Codes 12 and 19 form the special pair that
   * isDownloadType rejects when the flag is 1.
   */
  public static final int APPDOWNLOAD_FOR_MOBILEAPP = 12;

  private static final int APPDOWNLOAD_FOR_AUTOAPP = 5;

  public static final int APPDOWNLOAD_FOR_MOBILEAPP_V4 = 19;

  public static final int APPDOWNLOAD_FOR_AUTOAPP_V5 = 38;

  /**
   * When the data object is absent, the bean comes back with only its own defaults, because both
   * layout branches also require data.
   */
  public static AdBean parseAdInfo(JSONObject json) {
    AdBean adBean = new AdBean();
    JSONObject data = json.optJSONObject(Base64DecryptUtils.decrypt(new byte[]{}, 66));
    if (data != null) {
      JSONObject extJson = data.optJSONObject(HexDecryptUtils.decrypt(new byte[]{}, 156));
      if (extJson != null) {
        AdExtInfo adExtInfo = parseExtInfo(extJson);
        adBean.setExtInfo(adExtInfo);
      }
    }

    // The special test runs first, so an object that passes both tests is parsed with this layout.
    if (isSpecialAd(json) && data != null) {
      adBean.setPackageName(data.optString(Base64DecryptUtils.decrypt(new byte[]{}, 138)));
      // The fallbacks 5 and 100000 apply only in this branch; the download branch below uses the
      // org.json defaults of 0.
      adBean.setPriority(data.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 39), 5));
      adBean.setFileSize(data.optLong(HexDecryptUtils.decrypt(new byte[]{}, 178), 100_000L));
      // optDouble returns NaN when the key is missing.
      adBean.setRating(data.optDouble(HexDecryptUtils.decrypt(new byte[]{}, 78)));
      adBean.setAppName(data.optString(Base64DecryptUtils.decrypt(new byte[]{}, 144)));
      adBean.setDownloadUrl(data.optString(Base64DecryptUtils.decrypt(new byte[]{}, 9)));
      adBean.setIconUrl(data.optString(Base64DecryptUtils.decrypt(new byte[]{}, 56)));
      adBean.setDownloadCount(data.optLong(HexDecryptUtils.decrypt(new byte[]{}, 238)));
      ApkManager mgr = ApkManager.getInstance();
      // The status lookup runs after the package name is set; a missing name arrives here as the
      // empty string.
      adBean.setApkStatus(mgr.getApkStatus(adBean.getPackageName()));
    } else if (isDownloadType(json) && data != null) {
      JSONObject appJson = data.optJSONObject(Base64DecryptUtils.decrypt(new byte[]{}, 212));
      // Without the app object, nothing beyond the extension info is filled in.
      if (appJson != null) {
        JSONObject innerJson = appJson.optJSONObject(Base64DecryptUtils.decrypt(new byte[]{}, 23));
        // The package name from the nested object is preferred; the app object's own value is used
        // only when that object is missing.
        if (innerJson != null) {
          adBean.setPackageName(innerJson.optString(HexDecryptUtils.decrypt(new byte[]{}, 148)));
        } else {
          adBean.setPackageName(appJson.optString(Base64DecryptUtils.decrypt(new byte[]{}, 222)));
        }
        adBean.setPriority(data.optInt(HexDecryptUtils.decrypt(new byte[]{}, 22)));
        adBean.setRating(data.optDouble(Base64DecryptUtils.decrypt(new byte[]{}, 216)));
        adBean.setAppName(data.optString(HexDecryptUtils.decrypt(new byte[]{}, 153)));
        adBean.setIconUrl(data.optString(HexDecryptUtils.decrypt(new byte[]{}, 243)));
        adBean.setDownloadCount(data.optLong(HexDecryptUtils.decrypt(new byte[]{}, 1)));
        ApkManager mgr = ApkManager.getInstance();
        adBean.setApkStatus(mgr.getApkStatus(adBean.getPackageName()));

        JSONObject optionJson = appJson.optJSONObject(HexDecryptUtils.decrypt(new byte[]{}, 153));
        if (optionJson != null) {
          JSONObject detailJson = optionJson.optJSONObject(Base64DecryptUtils.decrypt(new byte[]{}, 98));
          // This early return fills the file size from data but leaves the download URL unset.
          if (detailJson == null) {
            adBean.setFileSize(data.optLong(Base64DecryptUtils.decrypt(new byte[]{}, 87)));
            return adBean;
          }
          adBean.setFileSize(detailJson.optLong(Base64DecryptUtils.decrypt(new byte[]{}, 58)));
          adBean.setDownloadUrl(detailJson.optString(Base64DecryptUtils.decrypt(new byte[]{}, 177)));
        } else {
          adBean.setFileSize(data.optLong(Base64DecryptUtils.decrypt(new byte[]{}, 140)));
          adBean.setDownloadUrl(data.optString(Base64DecryptUtils.decrypt(new byte[]{}, 156)));
        }
      }
    }
    return adBean;
  }

  public static boolean isSupportedType(int type) {
    return type == JsonAdParser.APPDOWNLOAD_FOR_MOBILEAPP_V4 ||
            type == JsonAdParser.APPDOWNLOAD_FOR_MOBILEAPP ||
            type == JsonAdParser.APPDOWNLOAD_FOR_AUTOAPP ||
            type == JsonAdParser.APPDOWNLOAD_FOR_AUTOAPP_V5;
  }

  /**
   * Missing keys yield empty strings and a time of 0, never null.
   */
  public static AdExtInfo parseExtInfo(JSONObject json) {
    AdExtInfo extInfo = new AdExtInfo();
    extInfo.setTitle(json.optString(Base64DecryptUtils.decrypt(new byte[]{}, 182)));
    extInfo.setDescription(json.optString(Base64DecryptUtils.decrypt(new byte[]{}, 135)));
    extInfo.setTime(json.optLong(HexDecryptUtils.decrypt(new byte[]{}, 139)));
    extInfo.setImageUrl(json.optString(Base64DecryptUtils.decrypt(new byte[]{}, 25)));
    extInfo.setClickUrl(json.optString(HexDecryptUtils.decrypt(new byte[]{}, 215)));
    extInfo.setExtra(json.optString(HexDecryptUtils.decrypt(new byte[]{}, 64)));
    return extInfo;
  }

  public static boolean isSpecialType(int type) {
    return type == JsonAdParser.APPDOWNLOAD_FOR_MOBILEAPP_V4 ||
            type == JsonAdParser.APPDOWNLOAD_FOR_MOBILEAPP;
  }

  /**
   * Returns null for null input, for objects that are neither special nor download type, and when
   * a needed nested object is missing. Otherwise it returns optString, which gives "" rather than
   * null for an absent key.
   */
  public static String getLandingPageUrl(JSONObject json) {
    if (json != null) {
      JSONObject extra = json.optJSONObject(HexDecryptUtils.decrypt(new byte[]{}, 98));
      String key;
      // Special objects read the URL straight from the extra object; download objects descend one
      // level first.
      if (isSpecialAd(json) && extra != null) {
        key = HexDecryptUtils.decrypt(new byte[]{}, 38);
      } else {
        if (!isDownloadType(json) || extra == null) {
          return null;
        }
        extra = extra.optJSONObject(HexDecryptUtils.decrypt(new byte[]{}, 123));
        if (extra == null) {
          return null;
        }
        JSONObject inner = extra.optJSONObject(Base64DecryptUtils.decrypt(new byte[]{}, 28));
        // A nested object at this level wins over the key read from its parent.
        if (inner != null) {
          return inner.optString(Base64DecryptUtils.decrypt(new byte[]{}, 27));
        }
        key = Base64DecryptUtils.decrypt(new byte[]{}, 98);
      }
      return extra.optString(key);
    }
    return null;
  }

  /**
   * Example: type 12 with flag 1 returns false, type 12 with flag 0 returns true, and type 5 with
   * flag 1 returns true because 5 is not in the special pair. Null input, or a missing type read
   * as 0, returns false.
   */
  public static boolean isDownloadType(JSONObject json) {
    if (json != null) {
      boolean isFlagSet = json.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 5)) == 1;
      int type = json.optInt(HexDecryptUtils.decrypt(new byte[]{}, 90));
      // 标记为1时，19/12两种类型不算
      return !(isFlagSet && isSpecialType(type)) && isSupportedType(type);
    }
    return false;
  }

  public static boolean isSpecialAd(JSONObject json) {
    return json != null && json.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 20)) ==
            JsonAdParser.APPDOWNLOAD_FOR_AUTOAPP_V5;
  }
}
