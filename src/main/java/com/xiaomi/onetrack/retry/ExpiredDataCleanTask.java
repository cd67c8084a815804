/*
 * Runnable that deletes event rows older than a cutoff from the database behind EventDatabase,
 * then sets UploadConfig's running flag from the remaining event count. All the work holds the
 * monitor of the manager's database helper, so it is serialized with other code that locks the
 * same helper. Errors are logged as warnings, and the cursor is closed on every path.
 */
package com.xiaomi.onetrack.retry;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.config.UploadConfig;
import com.xiaomi.onetrack.util.Logger;

import java.util.Calendar;

public class ExpiredDataCleanTask implements Runnable {

    public final EventDatabase manager;

    public ExpiredDataCleanTask(EventDatabase mgr){
        manager = mgr;
    }

    @Override
    public void run() {
        synchronized (EventDatabase.getDbHelper(manager)){
            Cursor cursor = null;
          try{
              SQLiteDatabase db = EventDatabase.getDbHelper(manager).getWritableDatabase();
              // 清除数据
              Calendar calendar= Calendar.getInstance();
              calendar.setTimeInMillis(System.currentTimeMillis());

              // 事件记录 7 天
              calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) - 7);
              calendar.set(Calendar.HOUR_OF_DAY, 0);
              calendar.set(Calendar.MINUTE, 0);
              calendar.set(Calendar.SECOND, 0);
              long start = calendar.getTimeInMillis();
              String selection = Base64DecryptUtils.decrypt(new byte[]{}, 119);
              String[] selectionArgs = new String[]{Long.toString(start)};
              cursor = db.query(Base64DecryptUtils.decrypt(new byte[]{}, 229), new String[]{}, selection, selectionArgs, null, null, Base64DecryptUtils.decrypt(new byte[]{}, 120));
              // The query only checks whether any row matches, so the delete runs only when there
              // is something to remove.
              if(cursor.getCount() != 0){
                  int deleted = db.delete(Base64DecryptUtils.decrypt(new byte[]{}, 131), selection, selectionArgs);
                  Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 119),HexDecryptUtils.decrypt(new byte[]{}, 239)+deleted);
              }

              long eventCount = EventDatabase.getInstance().count();
              // The flag is true exactly when no events remain.
              UploadConfig.setRunning(eventCount == 0L);
              Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 21),HexDecryptUtils.decrypt(new byte[]{}, 161)+eventCount);
          }catch (Exception e){
              Logger.warn(Base64DecryptUtils.decrypt(new byte[]{}, 61),Base64DecryptUtils.decrypt(new byte[]{}, 164)+e);
          }finally {
              if(cursor != null){
                  cursor.close();
              }
          }
        }
    }
}
