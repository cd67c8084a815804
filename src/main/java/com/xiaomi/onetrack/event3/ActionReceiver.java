/*
 * Handles broadcasts: when the intent's action equals either of two accepted action strings, it
 * logs a message that is picked by comparing the action with a third string.
 */
package com.xiaomi.onetrack.event3;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.Logger;

public final class ActionReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Any other action returns without logging anything.
        if (action.equals(HexDecryptUtils.decrypt(new byte[]{}, 32)) || action.equals(Base64DecryptUtils.decrypt(new byte[]{}, 120))) {
            // 根据动作选择日志内容
            String message = action.equals(HexDecryptUtils.decrypt(new byte[]{}, 79)) ? HexDecryptUtils.decrypt(new byte[]{}, 255) : HexDecryptUtils.decrypt(new byte[]{}, 119);
            // 记录日志
            Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 199), message);
        }
    }
}
