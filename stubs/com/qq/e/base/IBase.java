// Stand-in for the ad SDK's marker interface com.qq.e.base.IBase (outside code): SessionTracker times the
// activities that implement it. No members are called.
package com.qq.e.base;

public interface IBase {
}
