/*
 * A Runnable that logs the running thread's name, then runs SessionInfo.execute with the
 * in-progress flag set to true around it.
 */
package com.qq.e.comm.plugin.util;

import com.android.lib.string.decrypt.HexDecryptUtils;

public final class ThreadLogTask implements Runnable {

    @Override
    public void run() {
            Object[] args = new Object[]{Thread.currentThread().getName()};
            Logger.log(HexDecryptUtils.decrypt(new byte[0],195), args);
            SessionInfo.setInProgress(true);
            SessionInfo.execute();
            SessionInfo.setInProgress(false);
    }
}
