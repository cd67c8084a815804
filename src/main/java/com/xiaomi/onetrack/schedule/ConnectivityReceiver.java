/*
 * Turns each received broadcast into message 0xA on the scheduler's handler thread, which checks
 * the network and, if it is up, queues an upload one second later.
 */
package com.xiaomi.onetrack.schedule;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ConnectivityReceiver extends BroadcastReceiver {

  private final SchedulerManager manager;

  public ConnectivityReceiver(SchedulerManager manager) {
    this.manager = manager;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    SchedulerManager.getHandler(manager).sendEmptyMessage(0xA);
  }
}
