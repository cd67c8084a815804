/*
 * Encrypts small byte arrays with an RSA public key. encryptWithDefaultKey Codec-decodes a
 * built-in key string into an X.509 spec, picking the KeyFactory by API level, and encrypts with a
 * named cipher provider. encryptWithPublicKey takes raw X.509-encoded key bytes instead. Both
 * catch every exception, log it and return null, so callers must handle null.
 */
package com.xiaomi.onetrack.config2;

import android.os.Build;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.Logger;

import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RsaEncryptor {

    public static final String RSA_KEY_ALGORITHM = null;
    private static final String RSA_TRANSFORMATION = null;
    private static final String RSA_PUBLIC_KEY_PREFIX = null;
    private static final String RSA_KEY_FORMAT = null;
    private static final String RSA_SIGNATURE_ALGORITHM = null;

    /**
     * Declares Exception but catches everything itself. RSA limits the input to less than the key
     * size, and longer data makes doFinal throw, which returns null.
     */
    public static byte[] encryptWithDefaultKey(byte[] data) throws Exception {
        byte[] encrypted = null;

        try {

            RSAPublicKey publicKey = decodePublicKey(HexDecryptUtils.decrypt(new byte[]{}, 48));
            // This two-argument getInstance asks for a specific provider, not the platform
            // default.
            Cipher cipher = Cipher.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 156), HexDecryptUtils.decrypt(new byte[]{}, 214));
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);

            encrypted = cipher.doFinal(data);
        } catch (Exception e) {
            Logger.error(Logger.formatTag(HexDecryptUtils.decrypt(new byte[]{}, 63)), HexDecryptUtils.decrypt(new byte[]{}, 242), e);
        }
        return encrypted;
    }

    /**
     * Builds the key straight from DER bytes with no Codec decode and no API-level branch, unlike
     * decodePublicKey.
     */
    private static RSAPublicKey toPublicKey(byte[] pubKey) throws Exception {
        KeyFactory keyFactory = KeyFactory.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 167));
        X509EncodedKeySpec pubKeySpec = new X509EncodedKeySpec(pubKey);
        return (RSAPublicKey) keyFactory.generatePublic(pubKeySpec);
    }

    public static byte[] encryptWithPublicKey(byte[] publicKey, byte[] data) {
        byte[] encrypted = null;

        try {

            RSAPublicKey rsaPublicKey = toPublicKey(publicKey);
            Cipher cipher = Cipher.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 118));
            cipher.init(Cipher.ENCRYPT_MODE, rsaPublicKey);
            encrypted = cipher.doFinal(data);
        } catch (Exception e) {
            Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 139), Base64DecryptUtils.decrypt(new byte[]{}, 172), e);
        }
        return encrypted;
    }

    /**
     * The string form is decoded with Codec before it is wrapped in the X.509 spec.
     */
    private static RSAPublicKey decodePublicKey(String publicKeyStr) throws Exception {
        KeyFactory keyFactory;
        // API 28 and later use the default provider; older versions name a provider explicitly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            keyFactory = KeyFactory.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 10));
        } else {
            keyFactory = KeyFactory.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 82), Base64DecryptUtils.decrypt(new byte[]{}, 25));
        }
        byte[] publicKeyBytes = Codec.decode(publicKeyStr);
        X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(publicKeyBytes);
        return (RSAPublicKey) keyFactory.generatePublic(x509KeySpec);
    }
}
