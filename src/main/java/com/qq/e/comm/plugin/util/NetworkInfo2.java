/*
 * Reads the installed version name of one fixed package and returns it, or null. Each failure path
 * sends event 100192 to ReportManager, with a code for the stage where the lookup stopped. A
 * sample limit out of 10000, read from config, decides how often a not-found result is reported.
 */
package com.qq.e.comm.plugin.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.core.AdEnvironment;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.report.ReportParams2;

import java.util.Random;

public class NetworkInfo2 {

  public static String getSampledVersion() {
    int sampleLimit = AdEnvironment.getInstance()
        .getConfig()
        .getInt(HexDecryptUtils.decrypt(new byte[]{}, 166), 1000);
    String version =
        getPackageVersion(Base64DecryptUtils.decrypt(new byte[]{}, 188), sampleLimit);
    return version;
  }

  public static String getPackageVersion(String packageName, int sampleLimit) {
    ReportParams2 params = new ReportParams2();
    // failAction holds the last stage reached: 1 for an empty name, 2 for no context, 3 for no
    // PackageManager, 4 for a null PackageInfo and 5 for a not-found package that was sampled.
    Integer failAction = 1;
    if (TextUtils.isEmpty(packageName)) {
      Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 232));
    } else {
      params.put(HexDecryptUtils.decrypt(new byte[]{}, 24), packageName);
      Context context = AdEnvironment.getInstance().getContext();
      if (context != null) {
        failAction = 3;
        try {
          PackageManager pm = context.getPackageManager();
          if (pm != null) {
            failAction = 4;
            // Only NameNotFoundException is caught here; any other exception reaches the caller.
            PackageInfo pkgInfo = pm.getPackageInfo(packageName, 0);
            if (pkgInfo != null) {
              return pkgInfo.versionName;
            }
            Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 222) + packageName);
          } else {
            Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 185) + packageName);
          }
        } catch (PackageManager.NameNotFoundException e) {
          String msg = e.toString();
          Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 94), msg);
          // With the default limit of 1000, about 1000 in 10000 not-found cases (10%) are
          // reported. The rest return null with no report.
          if (new Random().nextInt(10000) < sampleLimit) {
            failAction = 5;
          } else {
            return null;
          }
        }
      } else {
        failAction = 2;
        Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 231) + packageName);
      }
    }
    // Every failure path except an unsampled not-found reaches this report. params holds the
    // package name whenever the name was non-empty.
    ReportManager.report(100192, null, failAction, params);
    return null;
  }
}
