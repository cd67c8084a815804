/*
 * Passes native and embedded ad calls on to a NativeAdProxy service, which the constructor fetches
 * once from ActivityProvider. Every method checks the proxy for null and wraps the proxy call in a
 * catch of Throwable, so a missing service or a failing call does not reach the caller. Methods
 * that return something give null or false in those cases. getInstance creates the shared bridge
 * on first use and then hands back the stored instance.
 */
package ad.manager.impl;

import app.asset.loader.LogUtils;
import app.video.overlay.AdContainer;
import app.ad.manager.overlay.proxy.NativeAdProxy;
import app.registry.ActivityProvider;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class NativeAdBridge {
    public static String TAG = "NativeDispachProxy";
    
    public static NativeAdBridge instance = null;

    public NativeAdProxy nativeProxy = null;

    public static NativeAdBridge getInstance() {
        if (instance == null) {
            instance = new NativeAdBridge();
        }
        return instance;
    }

    /**
     * If getService throws, the trace is printed and nativeProxy stays null, which turns every
     * later method into a no-op that returns its default.
     */
    public NativeAdBridge() {
        try {
            nativeProxy = ActivityProvider.INSTANCE.getService(NativeAdProxy.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Always passes 1 as the second argument and null as the third to eventCallBack; errors are
     * swallowed without logging.
     */
    public void sendNativeEvent(int id) {

        try {
            if (nativeProxy != null) {
                nativeProxy.eventCallBack(id, 1, null);
            }
        } catch (Throwable ignore) {
        }
    }

    public void closeNativeAdById(int id) {
        try {
            if (nativeProxy != null) {
                nativeProxy.closeNativeAdById(id);
            }
        } catch (Throwable ignore) {
            ignore.printStackTrace();
        }
    }

    public void putNativeData(int slot, Object result) {
        try {
            if (nativeProxy != null) {
                nativeProxy.putNativeData(slot, result);
            }
        } catch (Throwable ignore) {
        }

    }

    /**
     * The result is false on every path, including after the proxy has accepted the ad. On
     * failure, the exception message is logged under TAG, appended to a decrypted prefix, before
     * the trace is printed.
     */
    public boolean dispatchNativeAd(AdInfo info, ViewTracker listener) {
         try {
            if (nativeProxy != null) {
                nativeProxy.dispatchNativeAd(info, listener);
            }
        } catch (Throwable e) {
             LogUtils.logInfo(TAG,
                     HexDecryptUtils.decrypt(new byte[]{}, 50) +e.getMessage());
            e.printStackTrace();
        }
        return false;
    }

    public void closeNativeAd(String placementId) {
        try {
            if (nativeProxy != null) {
                nativeProxy.closeNativeAD(placementId);
            }
        } catch (Throwable ignore) {
        }
    }

    /**
     * Returns the proxy's value, or null when there is no proxy or the call throws.
     */
    public Object getNativeDataById(int id) {
        try {
            if (nativeProxy != null) {
                return nativeProxy.getNativeDataById(id);
            }
        } catch (Throwable ignore) {
            ignore.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the proxy's answer, or false when there is no proxy or the call throws.
     */
    public boolean closeEmbeddedAd(AdInfo info) {
        try {
            if (nativeProxy != null) {
                return nativeProxy.closeEmbeddedAd(info);
            }
        } catch (Throwable ignore) {
            ignore.printStackTrace();

        }
        return false;
    }

    /**
     * The log line is written before the null check, so it appears even when no proxy exists.
     */
    public void removeNativeData(int id) {

        LogUtils.logInfo( TAG,
                Base64DecryptUtils.decrypt(new byte[]{}, 71));
        try {
            if (nativeProxy != null) {
                nativeProxy.removeNativeData(id);
            }
        } catch (Throwable ignore) {
        }
    }

    /**
     * Returns the proxy's answer, or false when there is no proxy or the call throws.
     */
    public boolean openEmbeddedAd(AdContainer result, ViewTracker listener) {
        try {
            if (nativeProxy != null) {
                return nativeProxy.openEmbeddedAd(result, listener);
            }
        } catch (Throwable ignore) {
        }
        return false;
    }
}
