/*
 * Drains stored events in batches. After canUpload passes, it repeatedly trims the store, pulls a
 * batch, and checks each record's data through HttpUtils.checkUrlAvailable. Records that pass are
 * deleted, and the rest are updated by id. The loop stops on an empty batch, on a batch flagged as
 * last, or after 21 batches, and any throwable is logged rather than thrown to the caller.
 */
package com.xiaomi.onetrack.schedule;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.cleanup.EventStore;
import com.xiaomi.onetrack.cleanup.record.EventRecord;
import com.xiaomi.onetrack.http.HttpUtils;
import com.xiaomi.onetrack.http.NetworkUtils;
import com.xiaomi.onetrack.util.DeviceInfoUtil;
import com.xiaomi.onetrack.util.Logger;

import java.util.ArrayList;

public class EventUploader {

  private static final String TAG = null;


  public static void uploadEvents() {
    try {
      // The whole run is skipped when canUpload reports a disabled flag, no network or an empty
      // store.
      if (!canUpload()) {
        return;
      }

      Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 45), Base64DecryptUtils.decrypt(new byte[]{}, 67));
      int batchCount = 0;

      // Processes at most 21 batches per run
      while (batchCount <= 20) {
        EventStore.getInstance().trimRecords();
        EventBatch eventBatch = EventStore.getInstance().queryEvents();
        // A null batch, a null record list and an empty list all mean nothing is left to send.
        if (eventBatch == null || eventBatch.records == null || eventBatch.records.size() <= 0) {
          String s2 = Base64DecryptUtils.decrypt(new byte[]{}, 149);
          String s3 = Base64DecryptUtils.decrypt(new byte[]{}, 27);
          Logger.log(s2, s3);
          return;
        }

        ArrayList<Integer> buts = new ArrayList<>();
        ArrayList<Integer> schedules = new ArrayList<>();
        for (EventRecord eventRecord : eventBatch.records) {
          // Passing records are collected for deletion, while failing ones stay in the store and
          // go to updateByIds instead.
          boolean isAvailable = HttpUtils.checkUrlAvailable(eventRecord.getData());
          int type = eventRecord.getId();
          if (isAvailable) {
            buts.add(type);
          } else {
            schedules.add(type);
          }
        }
        if (buts.size() > 0) {
          EventStore.getInstance().deleteByIds(buts);
        }
        if (schedules.size() > 0) {
          EventStore.getInstance().updateByIds(schedules);
        }
        ++batchCount;
        // batchCount is raised before this check, so a last batch still counts toward the 21-batch
        // limit.
        if (eventBatch.isLastBatch) {
          String s = HexDecryptUtils.decrypt(new byte[]{}, 60);
          String message = Base64DecryptUtils.decrypt(new byte[]{}, 166);
          Logger.log(s, message);
          return;
        }
      }
    } catch (Throwable throwable) {
      // Catching Throwable keeps even Errors from escaping to the handler thread; only the message
      // text is logged.
      String tag = HexDecryptUtils.decrypt(new byte[]{}, 218);
      String message = Base64DecryptUtils.decrypt(new byte[]{}, 83);
      Logger.log(tag, message + throwable.getMessage());
    }

  }

  /**
   * The checks run in order and the first failure returns false, so the row count is only queried
   * when uploads are enabled and the network is up.
   */
  private static boolean canUpload() {
    if (DeviceInfoUtil.isDisabled(Base64DecryptUtils.decrypt(new byte[]{}, 159))) {
      String tag = Base64DecryptUtils.decrypt(new byte[]{}, 127);
      String message = HexDecryptUtils.decrypt(new byte[]{}, 77);
      Logger.log(tag, message);
      return false;
    } else if (!NetworkUtils.isNetworkAvailable()) {
      String tag = HexDecryptUtils.decrypt(new byte[]{}, 174);
      String message = Base64DecryptUtils.decrypt(new byte[]{}, 139);
      Logger.log(tag, message);
      return false;
    } else if (EventStore.getInstance().getRowCount() == 0L) {
      String tag = HexDecryptUtils.decrypt(new byte[]{}, 54);
      String message = Base64DecryptUtils.decrypt(new byte[]{}, 200);
      Logger.log(tag, message);
      return false;
    } else {
      return true;
    }
  }
}
