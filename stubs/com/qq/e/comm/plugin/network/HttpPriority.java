// Stand-in for the ad SDK's com.qq.e.comm.plugin.network.HttpPriority (outside code).
package com.qq.e.comm.plugin.network;

public class HttpPriority {
    public enum PriorityLevel {
        High, Low
    }
}
