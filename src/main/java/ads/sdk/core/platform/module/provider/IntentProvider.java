/*
 * Adds new-intent delivery to activity-result handling for a module.
 */
package ads.sdk.core.platform.module.provider;

import android.content.Intent;

public interface IntentProvider extends ActivityResultListener {

    void onNewIntent(Intent intent);
}
