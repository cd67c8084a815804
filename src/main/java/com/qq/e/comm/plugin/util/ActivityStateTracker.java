/*
 * Keeps a per-task record of the latest lifecycle state of each activity and tracks one "top"
 * activity hash. One shared instance comes from getInstance. The callbacks write numeric states
 * into a map keyed by activity hash code, held in an array keyed by task id. On creation,
 * getLastState reads the newest-inserted entry of the task: it either drops a leftover from a
 * configuration change or makes the new activity the top one. Destruction removes the entry, or
 * marks it 6 on a configuration change, and clears the top hash if it pointed at that activity.
 */
package com.qq.e.comm.plugin.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.SparseArray;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class ActivityStateTracker implements Application.ActivityLifecycleCallbacks {

  /**
   * Volatile so that the double-checked locking in getInstance never hands another thread a
   * reference before the constructor has finished.
   */
  public static volatile ActivityStateTracker instance;
  // 每个任务栈内 activity hashCode -> 状态：1 created, 2 started, 3 resumed, 4 paused, 5 stopped, 6 因配置变更销毁
  public SparseArray<LinkedHashMap<Integer, Integer>> activityStates =
      new SparseArray<LinkedHashMap<Integer, Integer>>();
  /**
   * Hash code of the activity treated as on top; 0 means none. Only onActivityCreated sets it and
   * only onActivityDestroyed clears it.
   */
  public int topActivityHash;

  /**
   * Creates and stores an empty map on first lookup, so even read paths such as getLastState add a
   * task entry.
   */
  private LinkedHashMap<Integer, Integer> getTaskStates(Activity activity) {
    LinkedHashMap<Integer, Integer> states = activityStates.get(activity.getTaskId());
    if (states == null) {
      states = new LinkedHashMap<Integer, Integer>();
      activityStates.put(activity.getTaskId(), states);
    }
    return states;
  }

  private void recordState(Activity activity, int state) {
    getTaskStates(activity).put(activity.hashCode(), state);
  }

  private void logEvent(Activity activity, String event) {
  }

  /**
   * The second null check inside the lock stops two threads that both saw null from each building
   * an instance.
   */
  public static ActivityStateTracker getInstance() {
    if (instance == null) {
      synchronized (ActivityStateTracker.class) {
        if (instance == null) {
          instance = new ActivityStateTracker();
        }
      }
    }
    return instance;
  }

  /**
   * Walks the whole map to reach its final entry, or returns null when the task has none. A put on
   * an existing key keeps that key's original position in a LinkedHashMap. The result is therefore
   * the activity first recorded most recently, not the one whose state changed last.
   */
  private Map.Entry<Integer, Integer> getLastState(Activity activity) {
    LinkedHashMap<Integer, Integer> lhm = getTaskStates(activity);
    Map.Entry<Integer, Integer> lastState = null;
    Iterator<Map.Entry<Integer, Integer>> iterator = lhm.entrySet().iterator();
    while (iterator.hasNext()) {
      lastState = iterator.next();
    }
    return lastState;
  }

  public int getTopActivityHash() {
    return topActivityHash;
  }

  @Override
  public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    Map.Entry<Integer, Integer> lastState = getLastState(activity);
    if (lastState != null) { // 之前有记录，导致状态不一致的原因：
      if (lastState.getValue() == 6) {
        // 1.
        // 页面横竖屏切换导致的重建，找到之前被destroy的页面，等于是和它关联起来，虽然它其实已经被销毁了，不过这个activity的状态变成了CREATED
        getTaskStates(activity).remove(lastState.getKey());
      } else if (lastState.getValue() == 5) {
        // 2. 上一个记录已停止，记下当前页面
        topActivityHash = activity.hashCode();
      }
    }
    logEvent(activity,
        Base64DecryptUtils.decrypt(new byte[]{}, 113));
    // Recorded after the check above, so the entry inspected there belongs to an earlier activity
    // and not to this one.
    recordState(activity, 1);
  }

  @Override
  public void onActivityDestroyed(Activity activity) {
    // A configuration change keeps the entry, marked 6, so the recreated activity's
    // onActivityCreated can find and remove it. Otherwise the entry is removed at once.
    if (activity.isChangingConfigurations()) {
      recordState(activity, 6);
    } else {
      getTaskStates(activity).remove(activity.hashCode());
    }
    // Without this reset the top hash could keep naming a destroyed activity until another
    // creation overwrote it.
    if (activity.hashCode() == topActivityHash) {
      topActivityHash = 0;
    }
    logEvent(activity,
        Base64DecryptUtils.decrypt(new byte[]{}, 229));
  }

  @Override
  public void onActivityPaused(Activity activity) {
    logEvent(activity,
        Base64DecryptUtils.decrypt(new byte[]{}, 45));
    recordState(activity, 4);
  }

  @Override
  public void onActivityResumed(Activity activity) {
    logEvent(activity,
        HexDecryptUtils.decrypt(new byte[]{}, 255));
    recordState(activity, 3);
  }

  @Override
  public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

  }

  @Override
  public void onActivityStarted(Activity activity) {
    logEvent(activity,
        HexDecryptUtils.decrypt(new byte[]{}, 0));
    recordState(activity, 2);
  }

  @Override
  public void onActivityStopped(Activity activity) {
    logEvent(activity,
        Base64DecryptUtils.decrypt(new byte[]{}, 193));
    recordState(activity, 5);
  }

}
