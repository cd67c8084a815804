// Stand-in for the ad SDK's marker interface com.qq.e.base.IStart (outside code that can't be had):
// the start activity implements it, and so is seen as an SDK activity (IBase) that may show in-app ads (IInApp).
package com.qq.e.base;

public interface IStart extends IBase, IInApp {
}
