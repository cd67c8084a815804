// Stand-in for the ad SDK's marker interface com.qq.e.base.IInApp (outside code): CardManager shows banners on
// the activities that implement it. No members are called.
package com.qq.e.base;

public interface IInApp {
}
