/*
 * Builds ad-related URL data. appendAdParams adds two query parameters for mini-app types 1 and 4.
 * addQueryParam sets a single parameter to the given data. isIdInConfig checks whether an id
 * appears in a delimited list read from config. Parameter names, config keys and default values
 * all come from HexDecryptUtils or Base64DecryptUtils decrypt calls.
 */
package com.qq.e.comm.plugin.util;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.core.AdEnvironment;
import com.qq.e.comm.plugin.model.AdInfo;

import java.util.HashSet;
import java.util.Set;

/**
 * Url相关参数工具类
 */
public class UrlParamUtils {
  public static final String logTag = HexDecryptUtils.decrypt(new byte[]{}, 169);

  /**
   * 给url追加广告特有的参数
   *
   * @param url    待追加参数的url
   * @param adInfo 广告信息
   * @return 追加参数之后的新url
   */
  public static String appendAdParams(String url, AdInfo adInfo) {
    // An empty url, a null adInfo, or a mini-app type other than 1 or 4 returns the url unchanged.
    if (!TextUtils.isEmpty(url) && adInfo != null) {
      boolean isDirectMiniApp =
          (adInfo.getMiniAppType() == 1 || adInfo.getMiniAppType() == 4);
      if (isDirectMiniApp) {
        String paramValue = Base64DecryptUtils.decrypt(new byte[]{}, 6);
        // Without version info, the default value stays. Otherwise the value depends on whether
        // the version type exceeds the origin type, and equal types take the second branch.
        if (adInfo.hasMiniAppVersion()) {
          int miniAppVersionType = adInfo.getMiniAppVersionType();
          int miniAppOriginType = adInfo.getMiniAppOriginType();
          if (miniAppVersionType > miniAppOriginType) {
            paramValue = Base64DecryptUtils.decrypt(new byte[]{71, 81, 61, 61, (byte) 0xa}, 40);
          } else {
            paramValue = Base64DecryptUtils.decrypt(new byte[]{119, 65, 61, 61, (byte) 0xa}, 242);
          }
        }
        // Each append returns a new string, which is assigned back to url before the next one.
        url = StringUtils.appendQueryParam(url, HexDecryptUtils.decrypt(new byte[]{}, 109), paramValue);
        // getPosition() is dereferenced here, so a direct mini-app adInfo must carry a position.
        String posId = String.valueOf(adInfo.getPosition().id);
        url = StringUtils.appendQueryParam(url, Base64DecryptUtils.decrypt(new byte[]{}, 153), posId);
      }
    }
    return url;
  }

  /**
   * 给url添加参数
   */
  public static String addQueryParam(String url, String data) {
    return StringUtils.setQueryParam(url, HexDecryptUtils.decrypt(new byte[]{}, 34), data);
  }

  /**
   * 通用的广告id配置判断
   *
   * @param key 广告id配置的Key
   * @param id  需要判断是否在配置内的广告id
   * @return 是在配置内则返回true，反之则返回false
   */
  public static boolean isIdInConfig(String key, int id) {
    // getString takes a group name and the key, and falls back to a default string when the key is
    // absent. split treats its delimiter as a regular expression.
    String[] configs = AdEnvironment.getInstance().getConfig()
        .getString(HexDecryptUtils.decrypt(new byte[]{}, 110), key, Base64DecryptUtils.decrypt(new byte[]{}, 73))
        .split(Base64DecryptUtils.decrypt(new byte[]{}, 222));

    Set<Integer> idSet = new HashSet<Integer>();
    try {
      // A non-numeric entry ends parsing at that point. Ids before it are kept and later ones are
      // ignored, so entries 3, x, 5 keep only 3.
      for (String config : configs) {
        int adId = Integer.parseInt(config);
        idSet.add(adId);
      }
    } catch (Exception e) {
      Logger.log(logTag, e.getMessage());
    }
    // An empty or unparsable list leaves the set empty, so the result is false.
    return idSet.contains(id);
  }


}
