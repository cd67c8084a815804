/*
 * Runs uploads on one background HandlerThread owned by a lazily created singleton. scheduleUpload
 * posts message 0 after a configured delay, and any message other than 0xA makes the handler call
 * EventUploader.uploadEvents on that thread. Message 0xA, sent by the connectivity receiver,
 * checks the network and, if it is available, posts message 0 after one second. The receiver is
 * only registered when ContextHolder supplies a context at construction time.
 */
package com.xiaomi.onetrack.schedule;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.config.UploadConfig;
import com.xiaomi.onetrack.event3.ContextHolder;
import com.xiaomi.onetrack.http.NetworkUtils;
import com.xiaomi.onetrack.util.Logger;

public class SchedulerManager {
  private static final String TAG = null;

  /**
   * volatile lets the double-checked locking in getInstance publish a fully built instance to
   * other threads.
   */
  private static volatile SchedulerManager instance;
  // Message that checks the network before scheduling an upload
  private static final int RETRY_WHAT = 0xA;

  private SchedulerHandler handler;
  /**
   * This is created at field initialization, so it exists before the constructor registers it.
   */
  private BroadcastReceiver receiver = new ConnectivityReceiver(this);

  private SchedulerManager() {
    HandlerThread thread = new HandlerThread(Base64DecryptUtils.decrypt(new byte[]{}, 83));
    thread.start();
    handler = new SchedulerHandler(thread.getLooper());
    registerNetworkReceiver(ContextHolder.getContext());
  }

  /**
   * This static accessor lets the receiver reach the private handler field.
   */
  public static SchedulerHandler getHandler(SchedulerManager manager) {
    return manager.handler;
  }

  public static SchedulerManager getInstance() {
    if (instance == null) {
      synchronized (SchedulerManager.class) {
        if (instance == null) {
          instance = new SchedulerManager();
        }
      }
    }
    return instance;
  }

  public void scheduleUpload() {
    handler.requestSchedule(0);
  }

  private void registerNetworkReceiver(Context context) {
    // With no context, the receiver is not registered, and connectivity broadcasts will not
    // trigger uploads.
    if (context == null) {
      return;
    }

    try {
      IntentFilter intentFilter = new IntentFilter();
      intentFilter.addAction(HexDecryptUtils.decrypt(new byte[]{}, 76));
      context.registerReceiver(receiver, intentFilter);
    } catch (Exception e) {
      Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 110), HexDecryptUtils.decrypt(new byte[]{}, 54) + e);
    }
  }

  public static final class SchedulerHandler extends Handler {

    public SchedulerHandler(Looper looper) {
      super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 219), HexDecryptUtils.decrypt(new byte[]{}, 204) + msg.what);
      if (msg.what == RETRY_WHAT) {
        boolean available = NetworkUtils.isNetworkAvailable();
        Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 105), Base64DecryptUtils.decrypt(new byte[]{}, 94) + available);
        if (available) {
          // Message 0 goes through sendDelayedMessage, which replaces any pending 0, so repeated
          // broadcasts collapse into one upload.
          sendDelayedMessage(0, 1000L);
          return;
        }
        return;
      }

      EventUploader.uploadEvents();
    }

    public void requestSchedule(int what) {
      // While a message with this code is pending, nothing new is scheduled, so the earlier delay
      // is kept rather than pushed back.
      if (!hasMessages(what)) {
        long interval = UploadConfig.getRetryInterval(what);
        Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 67), HexDecryptUtils.decrypt(new byte[]{}, 181) + what + Base64DecryptUtils.decrypt(new byte[]{}, 236) + interval);
        sendDelayedMessage(what, interval);
      } else {
        Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 224), Base64DecryptUtils.decrypt(new byte[]{}, 127) + what);
      }
    }

    public void cancelAll() {
      removeCallbacksAndMessages(null);
    }

    private void sendDelayedMessage(int what, long delay) {
      // Removing first guarantees that at most one message per code is pending.
      removeMessages(what);
      Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 112), HexDecryptUtils.decrypt(new byte[]{}, 84) + what + HexDecryptUtils.decrypt(new byte[]{}, 254) + delay);
      sendEmptyMessageDelayed(what, delay);
    }
  }
}
