// Stand-in for the ad SDK's com.qq.e.comm.plugin.data.AdMeta (outside code): an ad's version window and package.
package com.qq.e.comm.plugin.data;

public class AdMeta {
    public int max;
    public int min;
    public boolean checkEnabled;
    public String packageName;

    public int getMax() { return max; }
    public int getMin() { return min; }
    public boolean isCheckEnabled() { return checkEnabled; }
    public String getPackageName() { return packageName; }
}
