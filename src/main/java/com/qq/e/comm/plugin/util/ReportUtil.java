/*
 * Sends report requests as HTTP GETs to URLs taken from an ad JSON object or from an AdInfo item.
 * Each entry point drops null input and applies its own filter, then passes the URL to reportUrl,
 * which ignores empty URLs.
 */
package com.qq.e.comm.plugin.util;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;

import com.qq.e.comm.plugin.model.AdInfo;
import com.qq.e.comm.plugin.ad.AdRequest;

import org.json.JSONObject;

public class ReportUtil {
  public static void reportByRequest(AdRequest adRequest, JSONObject adObject) {
    if (adRequest == null || adObject == null) {
      return;
    }

    // Requests of type 1 never report.
    if (adRequest.getType() == 1) {
      return;
    }
    String url = adObject.optString(Base64DecryptUtils.decrypt(new byte[]{}, 72));
    reportUrl(url);
  }

  public static void reportByAdItem(AdInfo adItem) {
    if (adItem == null) {
      return;
    }

    if (!adItem.shouldReport()) {
      return;
    }
    String url = adItem.getReportUrl();
    reportUrl(url);

  }

  public static void reportUrl(String url) {
    if (TextUtils.isEmpty(url)) {
      return;
    }
    HttpRequester.requestGet(url, true);
  }
}
