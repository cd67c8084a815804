/*
 * Exposes encryption, decryption, key generation and byte encoding as static methods. Each one
 * calls gdtadv.getobjresult with its own integer selector and the constant 1, and wraps any
 * argument in an Object array. The returned Object is cast to Cipher or byte[]. The nested
 * exception types only carry a message and a cause, so they can appear in the checked throws
 * clauses.
 */
package com.qq.e.comm.plugin.util;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Build;
import android.util.Base64;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import javax.crypto.Cipher;

import yaq.gdtadv;

/**
 * 加解密工具类
 * 方法的具体实现由 gdtadv 提供
 */
public class CryptoUtils {

  public static final byte[] prefixBytes = {(byte) 0x5b, (byte) 0xc2};

  public static final String keyFormat =
      String.format(HexDecryptUtils.decrypt(new byte[]{}, 61), HexDecryptUtils.decrypt(new byte[]{}, 35));

  public static final byte[] keyBytes = Base64.decode(Base64DecryptUtils.decrypt(new byte[]{}, 185), 0);

  /**
   * Both fields start null, and no method in this class assigns them.
   */
  public static Cipher encryptCipher = null;
  public static Cipher decryptCipher = null;

  public static Cipher getEncryptCipher() throws CipherInitException {
    // Selectors 225 to 233 each pick one operation. The cast throws ClassCastException if the
    // returned object is not a Cipher.
    return (Cipher) gdtadv.getobjresult(225, 1);
  }

  public static byte[] encrypt(byte[] plain) throws CipherInitException {
    return (byte[]) gdtadv.getobjresult(226, 1, new Object[]{plain});
  }

  @SuppressLint("TrulyRandom")
  public static Cipher getDecryptCipher() throws CipherInitException {
    return (Cipher) gdtadv.getobjresult(227, 1);
  }

  public static byte[] decrypt(byte[] catcheData) throws CipherInitException {
    return (byte[]) gdtadv.getobjresult(228, 1, new Object[]{catcheData});
  }

  public static byte[] generateKey() {
    return (byte[]) gdtadv.getobjresult(229, 1);
  }

  /**
   * The safe variants declare CryptoException, while encrypt and decrypt declare
   * CipherInitException. Callers must catch whichever one the signature names.
   */
  public static byte[] decryptSafe(byte[] encoded) throws CryptoException {
    return (byte[]) gdtadv.getobjresult(230, 1, new Object[]{encoded});
  }

  @TargetApi(Build.VERSION_CODES.GINGERBREAD)
  public static byte[] encryptSafe(byte[] plain) throws CryptoException {
    return (byte[]) gdtadv.getobjresult(231, 1, new Object[]{plain});
  }

  public static byte[] encodeBytes(byte[] value){
    return (byte[]) gdtadv.getobjresult(232, 1, new Object[]{value});
  }

  public static byte[] decodeBytes(byte[] value){
    return (byte[]) gdtadv.getobjresult(233, 1, new Object[]{value});
  }

  public static class CryptoException extends Exception {
    public CryptoException(String message, Throwable cause) {
      super(message, cause);
    }
  }

  public static class CipherInitException extends Exception {
    public CipherInitException(String message, Throwable cause) {
      super(message, cause);
    }
  }

}
