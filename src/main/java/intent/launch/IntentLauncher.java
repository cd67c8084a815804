/*
 * Contract for opening a click URL or package, reporting whether a start succeeded.
 */
package intent.launch;

import android.content.Context;

public interface IntentLauncher {

    boolean launch(Context context, String clickUrl, String packageName);
}
