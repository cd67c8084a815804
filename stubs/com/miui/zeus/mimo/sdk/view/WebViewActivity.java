package com.miui.zeus.mimo.sdk.view;

import android.app.Activity;

/**
 * Stand-in for the MiMo ad SDK's landing-page activity (com.miui.zeus.mimo.sdk.view.WebViewActivity), outside code:
 * the project's click handling and templates start it by Intent with the ad's id; it shows nothing here.
 */
public class WebViewActivity extends Activity {
}
