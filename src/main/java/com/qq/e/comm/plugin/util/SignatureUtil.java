/*
 * Computes a hex fingerprint of the app's own signing certificates and caches it in a static
 * field.
 */
package com.qq.e.comm.plugin.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SignatureUtil {
  public static final char[] HEX_CHARS = {
          '0', '1', '2', '3', '4', '5', '6', '7',
          '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'
  };
  /**
   * Volatile so a value written by one thread is seen by others; two threads may both compute it,
   * each storing the same string.
   */
  public static volatile String cachedSignature;

  public static String getSignatureHash(Context context) {
    String signature;
    // An empty cached string counts as not cached, so an app with no signatures recomputes on
    // every call.
    if (!TextUtils.isEmpty(cachedSignature)) {
      return cachedSignature;
    }

    try {
      PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(),
          PackageManager.GET_SIGNATURES);
      Signature[] signatures = packageInfo.signatures;
      int size = signatures.length;
      StringBuilder signatureBuilder = new StringBuilder();
      Signature sig = null;
      // Each signature is digested and hex-encoded, with a separator between entries. A digest
      // failure skips only that signature and is logged.
      for (int i = 0; i < size; i++) {
        sig = signatures[i];
        try {
          String tempString = toHexString(MessageDigest.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 51)).digest(sig.toByteArray()));
          signatureBuilder.append(tempString);

          if (i != size - 1) {
            signatureBuilder.append(Base64DecryptUtils.decrypt(new byte[]{}, 92));
          }

        } catch (NoSuchAlgorithmException e) {
          Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 189) + e.getMessage());
        }
      }

      cachedSignature = signatureBuilder.toString();
      signature = cachedSignature;
    } catch (Exception e) {
      Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 197) + e.getMessage());
      signature = null;
    }

    return signature;
  }

  /**
   * Writes two uppercase hex characters per byte, high nibble first. Example: byte 0xAF is -81;
   * after sign extension and >>> 4 the mask leaves 0xA, and the low nibble is 0xF, giving "AF". An
   * empty array gives "".
   */
  public static String toHexString(byte[] input) {
    char[] buf = new char[input.length * 2];
    int c = 0;

    for (byte b : input) {
      buf[c++] = HEX_CHARS[(b >>> 4) & 0x0f];
      buf[c++] = HEX_CHARS[b & 0x0f];
    }

    return new String(buf);
  }
}
