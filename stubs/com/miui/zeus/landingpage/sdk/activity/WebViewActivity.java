// Stand-in for the landing-page SDK's web page activity (outside code the first commit doesn't ship):
// IntentLauncher only names the class to start it, so it is a plain activity.
package com.miui.zeus.landingpage.sdk.activity;

import android.app.Activity;

public class WebViewActivity extends Activity {
}
