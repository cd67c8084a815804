// Stand-in for the ad SDK's download manager com.qq.e.comm.plugin.apkmanager.ApkManager (outside code). The ad
// SDK downloads no apps here: start() does nothing and every package reads as not downloaded (status 0).
package com.qq.e.comm.plugin.apkmanager;

public class ApkManager {
    private static final ApkManager INSTANCE = new ApkManager();

    public static ApkManager getInstance() {
        return INSTANCE;
    }

    public int getApkStatus(String packageName) {
        return 0;
    }

    public void start() {
    }
}
