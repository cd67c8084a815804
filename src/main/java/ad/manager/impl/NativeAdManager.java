/*
 * Routes ad data and lifecycle events to registered callbacks. View callbacks are stored by
 * numeric id and by string key, and event listeners only by key. Each dispatch method resolves its
 * target from an AdInfo through findView or findListener, and does nothing when no target is
 * found. Nothing here adds to the public maps; the only removal is from viewsById after a destroy.
 * The shared instance is obtained through Singleton.getInstance.
 */
package ad.manager.impl;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.asset.loader.LogUtils;
import app.task.singleton.Singleton;
import app.video.overlay.AdContainer;

import java.util.HashMap;

public class NativeAdManager extends Singleton {
    public final HashMap<String, AdEventListener> listenersByKey = new HashMap<>();
    public final HashMap<String, AdViewCallback> viewsByKey = new HashMap<>();

    public final HashMap<Integer, AdViewCallback> viewsById = new HashMap<>();

    public static NativeAdManager getShared() {
        return (NativeAdManager) Singleton.getInstance(NativeAdManager.class);
    }

    public interface AdViewCallback {
        void onAdData(AdInfo info, AdRecord record);

        void onAdPause(AdInfo info);

        void onAdShown(AdInfo info);

        void onAdDestroy(AdInfo info);

        void onAdClicked(AdInfo info);
    }

    public interface AdEventListener {
        void onAdData(AdInfo info, AdRecord record);

        void onAdClosed(AdInfo info);

        void onAdRelease();
    }

    /**
     * Delegates to CardManager's default lookup for the given group; none of the maps here is
     * consulted.
     */
    public AdContainer findAdView(String destroyGroup) {
        return CardManager.getInstance().fetchAdDefault(destroyGroup);
    }

    /**
     * Only the id map is pruned, so a callback also registered under the AdInfo's key stays in
     * viewsByKey.
     */
    public final void removeViewById(AdInfo info) {
        if (info != null) {
            if (viewsById.size() > 0) {
                viewsById.remove(info.getId());
            }
        }
    }

    public void dispatchToListener(AdInfo info, AdRecord record) {
        AdEventListener el = findListener(info);
        if (el != null) {
            el.onAdData(info, record);
        }
    }

    public void dispatchToView(AdInfo info, AdRecord record) {
        AdViewCallback cbk = findView(info);
        if (cbk != null) {
            cbk.onAdData(info, record);
        }
    }

    /**
     * First logs the current size of viewsByKey. Then it calls onAdDestroy on the resolved view
     * and drops its id entry; when no view is found, nothing is destroyed or removed.
     */
    public void destroyAdView(AdInfo info) {
        int size = viewsByKey.size();
        LogUtils.logDebug(
                HexDecryptUtils.decrypt(new byte[]{}, 202),
                Base64DecryptUtils.decrypt(new byte[]{}, 216) + size);

        AdViewCallback cbk = findView(info);
        if (cbk != null) {
            LogUtils.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 192),
                    HexDecryptUtils.decrypt(new byte[]{}, 81));

            cbk.onAdDestroy(info);
            removeViewById(info);
        }
    }

    /**
     * The first log line is written whether or not a view is found; the second one only when one
     * is.
     */
    public void pauseAdView(AdInfo info) {
        AdViewCallback cbk = findView(info);
        LogUtils.logDebug( Base64DecryptUtils.decrypt(new byte[]{}, 4),
                Base64DecryptUtils.decrypt(new byte[]{}, 135));
        if (cbk != null) {
            LogUtils.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 116),
                    HexDecryptUtils.decrypt(new byte[]{}, 225));
            cbk.onAdPause(info);
        }
    }

    public void notifyAdShown(AdInfo info) {
        AdViewCallback cbk = findView(info);
        if (cbk != null) {
            cbk.onAdShown(info);
        }
    }

    /**
     * Calls onAdShown as well, since AdViewCallback has no separate loaded callback.
     */
    public void notifyAdLoaded(AdInfo info) {
        AdViewCallback cbk = findView(info);
        if (cbk != null) {
            cbk.onAdShown(info);
        }
    }

    // looks the view up by id first, then by key
    public final AdViewCallback findView(AdInfo info) {
        if (info != null) {
            if (viewsById.size() > 0 && viewsById.containsKey(info.getId())) {
                return viewsById.get(info.getId());
            }
            // For example, an AdInfo whose id is not in viewsById but whose key is "k" returns
            // viewsByKey.get("k"), which may itself be null. An empty or null key ends the lookup
            // with null.
            if (viewsByKey.size() > 0 && !TextUtils.isEmpty(info.getKey())) {
                return viewsByKey.get(info.getKey());
            }
        }
        return null;
    }

    /**
     * Listeners are found only by key; an AdInfo with an empty or null key never reaches a
     * listener, even if its id is known.
     */
    public final AdEventListener findListener(AdInfo info) {
        if (info != null && !TextUtils.isEmpty(info.getKey())) {
            return listenersByKey.get(info.getKey());
        }
        return null;
    }

    /**
     * Only notifies the listener through onAdClosed; the entry stays in listenersByKey afterwards.
     */
    public void removeListener(AdInfo info) {
        AdEventListener el = findListener(info);
        if (el != null) {
            el.onAdClosed(info);
        }
    }

    /**
     * Looks the key up directly, without an AdInfo or an emptiness check, and calls onAdRelease;
     * this entry also stays in the map.
     */
    public void removeListenerByKey(String key) {
        AdEventListener el = listenersByKey.get(key);
        if (el != null) {
            el.onAdRelease();
        }
    }
}
