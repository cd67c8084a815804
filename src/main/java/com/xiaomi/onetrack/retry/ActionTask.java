/*
 * Runnable that reacts to a received Intent. When the Intent's action matches one of two expected
 * action strings, it logs, asks the UploadManager singleton to send a message of type 0 or 2, and
 * then has SchedulerManager schedule an upload. Any other action does nothing.
 */
package com.xiaomi.onetrack.retry;

import android.content.Intent;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.schedule.SchedulerManager;
import com.xiaomi.onetrack.util.Logger;

public class ActionTask implements Runnable {

    public final Intent intent;
    public final ActionDispatcher owner;

    public ActionTask(ActionDispatcher owner, Intent intent){
        this.owner = owner;
        this.intent = intent;
    }

    @Override
    public void run() {
        // equals is called directly on this value, so the Intent must carry an action.
        final String action = intent.getAction();

        if(action.equals(Base64DecryptUtils.decrypt(new byte[]{}, 86)) ||
                action.equals(Base64DecryptUtils.decrypt(new byte[]{}, 69))){
            Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 141),
                    HexDecryptUtils.decrypt(new byte[]{}, 78));

            // Type 0 is chosen only when the action matches this third string; every other
            // matching action sends type 2.
            int type = action.equals(Base64DecryptUtils.decrypt(new byte[]{}, 17)) ? 0 : 2;

            UploadManager.getInstance().sendMessage(type, false);
            SchedulerManager.getInstance().scheduleUpload();
        }
    }
}
