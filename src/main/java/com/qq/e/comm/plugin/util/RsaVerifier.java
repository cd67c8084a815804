/*
 * Checks signed values against a public key embedded as an encoded string. One instance is made
 * through a holder class, and its constructor parses the key once, recording success in valid.
 * verify decrypts a Base64 signature with the public key and compares the trimmed text to the
 * expected value. verifyHashed does the same against the DigestUtil digest of some content.
 */
package com.qq.e.comm.plugin.util;

import android.text.TextUtils;
import android.util.Base64;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.util.GDTLogger;

import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RsaVerifier {
    public static final byte[] EMPTY_KEY = new byte[]{};
    public PublicKey publicKey;
    public final boolean valid;

    /**
     * Every Throwable is swallowed, so construction never fails, and valid is false if the key
     * could not be parsed.
     */
    public RsaVerifier() {
        boolean loaded = false;
        try {
            this.publicKey = parsePublicKey(HexDecryptUtils.decrypt(new byte[]{}, 71));
            loaded = true;
        } catch (Throwable t) {
        }
        this.valid = loaded;
    }

    /**
     * The instance is created on the first call, and class initialization makes the JVM build it
     * once.
     */
    public static RsaVerifier getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Returns null when there is no key or when the cipher step fails. Mode 2 is
     * Cipher.DECRYPT_MODE with the public key. Base64.decode runs outside the try, so malformed
     * input throws IllegalArgumentException to the caller.
     */
    private String decryptSignature(String signature) {
        if (this.publicKey != null) {
            byte[] decode = Base64.decode(signature, 0);
            try {
                Cipher instance = Cipher.getInstance(new String(EMPTY_KEY, Base64DecryptUtils.decrypt(new byte[]{}, 87)));
                instance.init(2, this.publicKey);
                byte[] doFinal = instance.doFinal(decode);
                return new String(doFinal, HexDecryptUtils.decrypt(new byte[]{}, 108)).trim();
            } catch (Throwable t) {
                GDTLogger.d(Base64DecryptUtils.decrypt(new byte[]{}, 82));
            }
        }
        return null;
    }

    /**
     * Decodes the text as an X.509 SubjectPublicKeyInfo. Algorithm, spec and null errors become a
     * plain Exception, other runtime errors pass through, and the constructor catches all of them.
     */
    private PublicKey parsePublicKey(String encodedKey) throws Exception {
        try {
            byte[] decode = Base64.decode(encodedKey, 0);
            return KeyFactory.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 169)).generatePublic(new X509EncodedKeySpec(decode));
        } catch (NoSuchAlgorithmException e) {
            throw new Exception(HexDecryptUtils.decrypt(new byte[]{}, 5));
        } catch (InvalidKeySpecException e) {
            throw new Exception(HexDecryptUtils.decrypt(new byte[]{}, 5));
        } catch (NullPointerException e) {
            throw new Exception(Base64DecryptUtils.decrypt(new byte[]{}, 7));
        }
    }

    public boolean verify(String signature, String expected) {
        if (TextUtils.isEmpty(expected)) {
            return false;
        }
        // Without a usable public key no value is accepted
        if (!this.valid) {
            return false;
        }
        // A null result never equals the non-empty expected value, so any decryption failure
        // yields false.
        String decryptSignature = decryptSignature(signature);
        boolean equals = expected.equals(decryptSignature);
        GDTLogger.d(HexDecryptUtils.decrypt(new byte[]{}, 65) + equals + Base64DecryptUtils.decrypt(new byte[]{}, 130) + expected + Base64DecryptUtils.decrypt(new byte[]{}, 41) + decryptSignature);
        return equals;
    }

    /**
     * Passes only when the signature decrypts to the digest of content.
     */
    public boolean verifyHashed(String signature, String content) {
        return verify(signature, DigestUtil.getStringDigest(content));
    }

    public static final class SingletonHolder {
        public static final RsaVerifier INSTANCE = new RsaVerifier();
    }
}
