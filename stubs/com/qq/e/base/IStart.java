// Stand-in for the ad SDK's marker interface com.qq.e.base.IStart (outside code that can't be had):
// the start activity implements it; no members are called.
package com.qq.e.base;

public interface IStart {
}
