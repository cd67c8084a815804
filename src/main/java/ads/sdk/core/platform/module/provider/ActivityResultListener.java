/*
 * Receives an activity's result: its request code, result code and returned intent.
 */
package ads.sdk.core.platform.module.provider;

import android.app.Activity;
import android.content.Intent;

public interface ActivityResultListener {

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent);
}
