/*
 * Public-key encryption of short strings, using a key pair kept in a platform KeyStore under a
 * fixed alias. Both public methods load the store and call ensureKeyPair, which creates the pair
 * on first use. They then encrypt with the certificate's public key or decrypt with the private
 * key, exchanging ciphertext as Base64 text. ensureKeyPair chooses by API level between
 * KeyPairGeneratorSpec for API 18 to 22 and a spec built through reflection from API 23 on. Both
 * public methods are static synchronized, so key creation and use happen one at a time per class.
 */
package com.xiaomi.onetrack.config2;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.security.KeyPairGeneratorSpec;
import android.util.Base64;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.Logger;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.GregorianCalendar;

import javax.crypto.Cipher;
import javax.security.auth.x500.X500Principal;

public class KeyStoreRsaCipher {
    /**
     * Always "": a zero-length byte array decodes to an empty string, and the error path also
     * returns "". AesCipherUtils.sortAndHash appends it.
     */
    public static final String defaultString = emptyString();
    private static final String cipherTransformation = HexDecryptUtils.decrypt(new byte[]{}, 121);
    private static final String keyAlgorithm = HexDecryptUtils.decrypt(new byte[]{}, 203);
    private static final String certificateSubject = Base64DecryptUtils.decrypt(new byte[]{}, 92);
    private static final String providerName = Base64DecryptUtils.decrypt(new byte[]{}, 12);

    /**
     * Returns null when no certificate exists under the alias. That happens below API 18, where
     * ensureKeyPair creates nothing, or when key creation failed and was only logged.
     * Base64.DEFAULT output may contain line breaks, and decryptWithKeyStore decodes with the same
     * flag.
     */
    public static synchronized String encryptWithKeyStore(Context context, String data) throws Exception {
        Cipher cipher = Cipher.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 55));
        KeyStore keyStore = KeyStore.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 128));
        // The store must be loaded before containsAlias, getCertificate or getKey, which throw on
        // an unloaded KeyStore.
        keyStore.load(null);
        ensureKeyPair(context, keyStore);
        Certificate certificate = keyStore.getCertificate(HexDecryptUtils.decrypt(new byte[]{}, 81));
        if (certificate == null) {
            return null;
        }
        cipher.init(Cipher.ENCRYPT_MODE, certificate.getPublicKey());
        return Base64.encodeToString(cipher.doFinal(data.getBytes(HexDecryptUtils.decrypt(new byte[]{}, 94))), Base64.DEFAULT);
    }

    /**
     * If no key exists, getKey returns null and cipher.init throws, so this method throws where
     * encryptWithKeyStore would return null.
     */
    public static synchronized String decryptWithKeyStore(Context context, String data) throws Exception {
        Cipher cipher = Cipher.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 233));
        KeyStore keyStore = KeyStore.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 82));
        keyStore.load(null);
        ensureKeyPair(context, keyStore);
        cipher.init(Cipher.DECRYPT_MODE, (PrivateKey) keyStore.getKey(Base64DecryptUtils.decrypt(new byte[]{}, 182), null));
        return new String(cipher.doFinal(Base64.decode(data, Base64.DEFAULT)), Base64DecryptUtils.decrypt(new byte[]{}, 43));
    }

    private static String emptyString() {
        byte[] bytes = new byte[0];
        String result = "";
        try {
            return new String(bytes, Base64DecryptUtils.decrypt(new byte[]{}, 107));
        } catch (Exception e) {
            Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 153), e.getMessage());
            return result;
        }
    }

    /**
     * Returns at once when the alias exists, so a pair is created only once per store. Below API
     * 18 it never creates one.
     */
    private static void ensureKeyPair(Context context, KeyStore keyStore) {
        try {
            if (keyStore.containsAlias(HexDecryptUtils.decrypt(new byte[]{}, 73)) || Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                return;
            }
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                createKeyPairApi18(context);
            } else {
                createKeyPairReflective();
            }
        } catch (Throwable throwable) {
            Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 12), HexDecryptUtils.decrypt(new byte[]{}, 91), throwable);
        }
    }

    @TargetApi(18)
    private static void createKeyPairApi18(Context context) throws KeyStoreException, NoSuchProviderException, NoSuchAlgorithmException, InvalidAlgorithmParameterException {
        GregorianCalendar startCalendar = new GregorianCalendar();
        GregorianCalendar endCalendar = new GregorianCalendar();
        // Calendar field 1 is Calendar.YEAR, so the certificate is valid from now until one year
        // from now.
        endCalendar.add(1, 1);
        // Sets the alias, the X.500 subject, serial number 1337 and the validity window. The later
        // lookups find the pair only through the alias.
        KeyPairGeneratorSpec spec = new KeyPairGeneratorSpec.Builder(context).setAlias(Base64DecryptUtils.decrypt(new byte[]{}, 2)).setSubject(new X500Principal(Base64DecryptUtils.decrypt(new byte[]{}, 92))).setSerialNumber(BigInteger.valueOf(1337L)).setStartDate(startCalendar.getTime()).setEndDate(endCalendar.getTime()).build();
        KeyPairGenerator instance = KeyPairGenerator.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 138), HexDecryptUtils.decrypt(new byte[]{}, 161));
        instance.initialize(spec);
        // The returned KeyPair is discarded; callers read the pair back from the KeyStore by
        // alias.
        instance.generateKeyPair();
    }

    // Builds the key spec and generator through reflection on newer API levels.
    private static void createKeyPairReflective() throws ClassNotFoundException, NoSuchFieldException, IllegalAccessException,
            InvocationTargetException, InstantiationException, NoSuchMethodException,
            InvalidAlgorithmParameterException, NoSuchProviderException, NoSuchAlgorithmException, LinkageError {
        // Class.forName throws if the class is absent, and ensureKeyPair catches and logs that.
        Class builderClass = Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 21));
        if (builderClass != null) {
            Constructor constructor = builderClass.getConstructor(String.class, int.class);
            Class<?> constantsClass = Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 231));
            // Two int constants read from static fields are ORed together and passed, with the
            // alias string, to the builder's (String, int) constructor.
            int firstFlag = constantsClass.getDeclaredField(HexDecryptUtils.decrypt(new byte[]{}, 34)).getInt(null);
            int secondFlag = constantsClass.getDeclaredField(HexDecryptUtils.decrypt(new byte[]{}, 78)).getInt(null);
            Object builder = constructor.newInstance(HexDecryptUtils.decrypt(new byte[]{}, 26), secondFlag | firstFlag);
            // Two setters receive String[] values taken from static String fields of the constants
            // class: first a two-element array, then a one-element array. Each array is wrapped in
            // Object[] so that invoke passes it as a single argument instead of spreading it.
            builderClass.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 11), String[].class)
                    .invoke(builder, new Object[]{new String[]{(String) constantsClass.getDeclaredField(HexDecryptUtils.decrypt(new byte[]{}, 204)).get(null),
                            (String) constantsClass.getDeclaredField(Base64DecryptUtils.decrypt(new byte[]{}, 222)).get(null)}});
            builderClass.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 199), String[].class)
                    .invoke(builder, new Object[]{new String[]{(String) constantsClass.getDeclaredField(HexDecryptUtils.decrypt(new byte[]{}, 55)).get(null)}});
            Object spec = builderClass.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 252)).invoke(builder);
            Class generatorClass = Class.forName(HexDecryptUtils.decrypt(new byte[]{}, 205));
            if (generatorClass != null) {
                // Invokes a static (String, String) factory with a null target and casts its
                // result to KeyPairGenerator, which is then initialised with the spec built above.
                KeyPairGenerator generator = (KeyPairGenerator) generatorClass.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 140), String.class, String.class)
                        .invoke(null, Base64DecryptUtils.decrypt(new byte[]{}, 238), Base64DecryptUtils.decrypt(new byte[]{}, 38));
                generatorClass.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 39), AlgorithmParameterSpec.class).invoke(generator, spec);
                generator.generateKeyPair();
            }
        }
    }
}
