// Stand-in for the ad SDK's bidding interface com.qq.e.comm.pi.IBidding (outside code); no members are called.
package com.qq.e.comm.pi;

public interface IBidding {
}
