package com.signature;

import com.qq.e.comm.plugin.util.SignatureUtil;

import ads.sdk.core.AdSdkManager;

// the digest of the app's signing certificate
public class SignatureProvider {
    public static String generateSignature() throws Exception {
        return SignatureUtil.getSignatureHash(AdSdkManager.getInstance().getContext());
    }
}
