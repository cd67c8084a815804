/*
 * Adapts the AdAdapter lifecycle to the singleton EventManager. Each ad callback except checkAD
 * (load, open, close, timeout clear, splash open) is forwarded to EventManager.getInstance() with
 * its arguments unchanged, so the adapter itself keeps almost no logic. loadAdSource starts an
 * EventManager session for the placement, refreshes the static isAcBackOpen flag from
 * ConfigBridge, then reports daily stats. init and onPause only call the superclass and write a
 * log line.
 */
package com.bralaren.splash;

import android.app.Activity;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.ehgrhg.bridge.ConfigBridge;

import ad.manager.impl.AdInfo;
import ad.manager.impl.CardManager;
import ad.manager.impl.AdParams;
import ad.manager.core.impl.AdAdapter;
import ad.manager.impl.ViewTracker;
import sdk.report.stats.StatsReporter;
import app.asset.loader.LogUtils;
import ad.splash.EventManager;

public class SplashAdapter extends AdAdapter {
    /**
     * Static, so one value is shared by all instances; within this class it is written only by
     * loadAdSource and stays false until that runs.
     */
    public static boolean isAcBackOpen = false;

    public boolean isinitBH = false;

    @Override
    public void checkAD(AdInfo adInfo) {
    }

    @Override
    public void clearTimeOutAd(AdInfo adInfo) {
        EventManager.getInstance().processMessage(adInfo);
    }

    @Override
    public void closeAD(AdInfo adInfo) {
        EventManager.getInstance().dispatchByType(adInfo);
    }

    @Override
    public String getName() {
        return HexDecryptUtils.decrypt(new byte[]{}, 194);
    }

    @Override
    public boolean init(Activity activity) {
        super.init(activity);
        LogUtils.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 35), Base64DecryptUtils.decrypt(new byte[]{}, 159));

        return true;
    }

    @Override
    public void loadAD(AdInfo adInfo) {
        EventManager.getInstance().enqueueMessage(adInfo);
    }

    @Override
    public void loadAdSource(AdParams adParams) {
        EventManager.getInstance().startSession(adParams.getPlacementId());
        // equals is called on the fetchConfig result, so a null config value would throw
        // NullPointerException here; the flag becomes true only on an exact match with the second
        // string.
        isAcBackOpen = ConfigBridge.fetchConfig(HexDecryptUtils.decrypt(new byte[]{}, 166)).equals(Base64DecryptUtils.decrypt(new byte[]{}, 75));
        StatsReporter.reportDaily();

    }

    @Override
    public void onDestroy() {
        // EventManager is handed the current top activity before the superclass teardown runs.
        EventManager.getInstance().onActivityCreated(CardManager.getInstance().getTopActivity());
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.logTrace(HexDecryptUtils.decrypt(new byte[]{}, 67), HexDecryptUtils.decrypt(new byte[]{}, 203));
    }

    @Override
    public void openAD(AdInfo adInfo, ViewTracker viewTracker) {

        EventManager.getInstance().dispatchWithContext(adInfo, viewTracker);
    }

    /**
     * Overload that is not an override; it passes an AdInfo and placement id to handleMessage
     * instead of the four-string reportEvent path below.
     */
    public void openSplash(AdInfo adInfo, String placementId) {
        EventManager.getInstance().handleMessage(adInfo, placementId);
    }

    @Override
    public void openSplash(String str, String str2, String str3, String str4) {
        EventManager.getInstance().reportEvent(str, str2, str3, str4);
    }

    /**
     * Both constants are computed once, during class initialization.
     */
    public static final String TAG = Base64DecryptUtils.decrypt(new byte[]{}, 148);
    public static final String adapterName = Base64DecryptUtils.decrypt(new byte[]{}, 93);
}
