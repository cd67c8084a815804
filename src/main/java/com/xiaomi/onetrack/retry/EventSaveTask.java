/*
 * Runnable that stores one EventRecord. It inserts the event into EventDatabase through
 * insertFromTask, queues an asynchronous insert into the EventStore singleton, and logs the
 * event's source and payload. It then asks UploadManager to send a message typed by the event's
 * priority. An exception from any step is logged and swallowed, and the steps after it are
 * skipped.
 */
package com.xiaomi.onetrack.retry;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.cleanup.EventStore;
import com.xiaomi.onetrack.event3.EventRecord;
import com.xiaomi.onetrack.util.Logger;

public class EventSaveTask implements Runnable {

    public final EventRecord event;
    public final EventDatabase manager;

    public EventSaveTask(EventDatabase mgr, EventRecord evt){
        manager = mgr;
        event = evt;
    }

    @Override
    public void run() {
        try {
            EventDatabase.insertFromTask(manager, event);
            EventStore.getInstance().insertAsync(event);
            Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 225),
                    Base64DecryptUtils.decrypt(new byte[]{}, 44) + event.getSource() + HexDecryptUtils.decrypt(new byte[]{}, 118)+event.getPayload().toString());
            // The event's priority is passed straight through as the message type.
            int type = event.getPriority();
            UploadManager.getInstance().sendMessage(type, false);
        }catch (Exception e){
            Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 232),HexDecryptUtils.decrypt(new byte[]{}, 242),e);
        }
    }
}
