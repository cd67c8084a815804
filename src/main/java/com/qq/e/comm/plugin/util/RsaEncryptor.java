/*
 * Encrypts data with a public key given as Base64 X.509 text. encryptWithPublicKey parses the key,
 * initializes a Cipher and encrypts the input in chunks, joining the outputs. encryptToBase64
 * passes a string's bytes and a fixed key string through it and returns the result as unwrapped
 * Base64.
 */
package com.qq.e.comm.plugin.util;

import android.util.Base64;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class RsaEncryptor {

    public static byte[] encryptWithPublicKey(byte[] srcBytes, String publicKeyStr) throws NoSuchAlgorithmException,
            InvalidKeySpecException, NoSuchPaddingException,
            InvalidKeyException, BadPaddingException, IllegalBlockSizeException, IOException {
        byte[] keyBytes;
        String algorithm = HexDecryptUtils.decrypt(new byte[0], 176);
        // Base64.decode throws IllegalArgumentException on malformed key text, so this path can
        // fail before any crypto exception.
        keyBytes = Base64.decode(publicKeyStr, Base64.DEFAULT);

        KeySpec pubKeySpec;
        pubKeySpec = new X509EncodedKeySpec(keyBytes);

        KeyFactory keyFactory;
        keyFactory = KeyFactory.getInstance(Base64DecryptUtils.decrypt(new byte[0], 15));
        PublicKey pubKey = keyFactory.generatePublic(pubKeySpec);

        Cipher cipher;
        cipher = Cipher.getInstance(algorithm);

        cipher.init(Cipher.ENCRYPT_MODE, pubKey);
        int length = srcBytes.length;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int start = 0;
        int i = 0;
        // The input is cut into chunks of at most 245 bytes. For example, 600 bytes are encrypted
        // as 245, 245 and 110, and each doFinal adds its own output block.
        int blockSize = 245;
        byte[] cache;

        // Encrypt in blocks no larger than the cipher accepts
        while ((length - start) > 0) {
            if ((length - start) > blockSize) {
                cache = cipher.doFinal(srcBytes, start, blockSize);
            } else {
                cache = cipher.doFinal(srcBytes, start, length - start);
            }
            out.write(cache, 0, cache.length);
            i++;
            // start is recomputed from the chunk count, giving 0, 245, 490, and so on. The loop
            // stops once start reaches length, so an empty input returns an empty array without
            // calling doFinal.
            start = i * blockSize;
        }
        byte[] resultBytes = out.toByteArray();
        out.close();
        return resultBytes;
    }

    public static String encryptToBase64(String string) {
        // getBytes() uses the platform default charset, so the encrypted bytes depend on that
        // setting.
        byte[] inputArray = string.getBytes();
        // This starts as an empty array, so if key parsing or encryption throws, the exception is
        // only logged and the encoding of zero bytes is returned.
        byte[] encodedBytes = new byte[0];
        try {
            encodedBytes = encryptWithPublicKey(inputArray,
                    HexDecryptUtils.decrypt(new byte[0], 242));
        } catch (Exception e) {
            Logger.debug(HexDecryptUtils.decrypt(new byte[0], 82) + e.getMessage(), new Object[0]);
        }
        return Base64.encodeToString(encodedBytes, Base64.NO_WRAP);
    }
}
