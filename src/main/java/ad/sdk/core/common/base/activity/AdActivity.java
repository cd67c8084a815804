/*
 * An Activity subclass whose creation only defers to the platform's default setup.
 */
package ad.sdk.core.common.base.activity;

import android.app.Activity;
import android.os.Bundle;

public class AdActivity extends Activity {
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }
}
