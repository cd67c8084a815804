// Stand-in for the OneTrack SDK's OaidSettingsHelper (outside code the first commit doesn't ship), which asks a phone vendor's
// OAID service. No vendor service is known to this project, so it finds none and gives "", as on a phone without one.
package com.xiaomi.onetrack.util.oaid.helpers;

import android.content.Context;

public class OaidSettingsHelper {

    public String getOaid(Context context) {
        return "";
    }
}
