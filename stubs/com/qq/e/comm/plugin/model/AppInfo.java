// Stand-in for the ad SDK's com.qq.e.comm.plugin.model.AppInfo (outside code): the app an ad promotes.
package com.qq.e.comm.plugin.model;

import java.util.Arrays;

public class AppInfo {
    public String id;
    public String name;
    public String[] values;
    public String detail;
    public String extra;
    public String label;

    @Override
    public String toString() {
        return "AppInfo{" + id + ", " + name + ", " + Arrays.toString(values) + ", " + detail + ", " + extra + ", " + label + "}";
    }
}
