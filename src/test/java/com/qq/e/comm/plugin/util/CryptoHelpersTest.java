package com.qq.e.comm.plugin.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;

import android.util.Base64;

// The built-in public key and the algorithm names are hidden strings ("" here): signing and verifying must fail
// closed, never pass.
@RunWith(RobolectricTestRunner.class)
public class CryptoHelpersTest {

    @Test
    public void signingAndVerifyingFailClosedWithoutTheirKeys() throws Exception {
        RsaVerifier verifier = RsaVerifier.getInstance();
        assertFalse(verifier.valid);
        assertFalse(verifier.verify("c2ln", "expected"));
        assertFalse(verifier.verifyHashed("c2ln", "content"));
        assertEquals("", RsaEncryptor.encryptToBase64("payload"));
        String key = Base64.encodeToString(KeyPairGenerator.getInstance("RSA").generateKeyPair().getPublic().getEncoded(), Base64.NO_WRAP);
        try {
            RsaEncryptor.encryptWithPublicKey("payload".getBytes(), key);
            throw new AssertionError("encrypted without an algorithm");
        } catch (NoSuchAlgorithmException expected) {
        }
    }

    @Test
    public void digestsAndHexStrings() {
        assertEquals("0FA07F", SignatureUtil.toHexString(new byte[]{0x0f, (byte) 0xa0, 0x7f}));
        // without its (hidden) algorithm the digest keeps the text; a missing file has none
        assertEquals("text", DigestUtil.getStringDigest("text"));
        assertEquals("", DigestUtil.getFileDigest(new File("/no/such/file")));
    }
}
