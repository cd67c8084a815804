/*
 * Reads an array from the payload and, for each item, compares its number with the value
 * ConfigManager holds for the item's key. It also checks CloudConfigManager.shouldRefresh and
 * CloudConfigManager's shared status map, then posts a what-0 message carrying the key to
 * CloudConfigManager's handler. Setting the key's status entry right after posting keeps later
 * runs from scheduling the same key twice while the entry stays true.
 */
package com.xiaomi.onetrack.config;

import android.os.Message;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

// For each listed key whose value is above the locally stored one, is eligible and not yet pending,
// sends a message after a random delay of up to 30 minutes and marks the key as pending.
public final class PendingEventTask implements Runnable {
    public final JSONObject payload;

    public PendingEventTask(JSONObject object) {
        this.payload = object;
    }

    @Override
    public void run() {
        Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 65), Base64DecryptUtils.decrypt(new byte[]{}, 49));
        JSONArray jsonArray = this.payload.optJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 221));
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject item = jsonArray.optJSONObject(i);
                // A null item yields an empty key, which the isEmpty check skips.
                String eventKey = item == null ? "" : item.optString(Base64DecryptUtils.decrypt(new byte[]{}, 215));
                Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 156), Base64DecryptUtils.decrypt(new byte[]{}, 4) + eventKey);
                if (!TextUtils.isEmpty(eventKey)) {
                    // A missing number yields 0, which can never pass the threshold > 0 test
                    // below.
                    int threshold = item == null ? 0 : item.optInt(HexDecryptUtils.decrypt(new byte[]{}, 6));
                    int maxLimit = ConfigManager.getInstance().getIntValue(eventKey);
                    boolean isEligible = CloudConfigManager.shouldRefresh(eventKey);
                    // containsKey is checked first, so an absent key counts as not pending instead
                    // of unboxing a null.
                    boolean isPending = CloudConfigManager.getStatusMap().containsKey(eventKey)
                            && (Boolean) CloudConfigManager.getStatusMap().get(eventKey);
                    Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 21), HexDecryptUtils.decrypt(new byte[]{}, 156) + maxLimit
                            + HexDecryptUtils.decrypt(new byte[]{}, 177) + threshold + HexDecryptUtils.decrypt(new byte[]{}, 117)
                            + isEligible + HexDecryptUtils.decrypt(new byte[]{}, 195) + isPending);
                    // E.g. item value 5 with stored value 3 schedules a message, but 3 against 3
                    // does not.
                    if (threshold > 0 && threshold > maxLimit && isEligible && !isPending) {
                        Message message = Message.obtain();
                        message.what = 0;
                        message.obj = eventKey;
                        // Math.random is in [0, 1), so the delay runs from 0 to just under
                        // 1,800,000 ms; e.g. 0.5 gives 900,000 ms, or 15 minutes.
                        long randomDelay = (long) (Math.random() * 1800000);
                        Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 179), Base64DecryptUtils.decrypt(new byte[]{}, 253) + randomDelay + Base64DecryptUtils.decrypt(new byte[]{}, 232));
                        CloudConfigManager.getHandler().sendMessageDelayed(message, randomDelay);
                        CloudConfigManager.getStatusMap().put(eventKey, true);
                    }
                }
            }
        }
    }
}
