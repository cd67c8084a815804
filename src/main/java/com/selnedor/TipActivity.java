/*
 * Shows a short tip message in a small, non-modal window at the top of the screen, oriented like
 * the splash view. onCreate sets the window flags, gravity and offset before the content view is
 * inflated. It then wires a close button and fills the message from the intent's extra, with
 * compact styling in landscape. Touches outside the window close it, and each creation stores a
 * true flag through PrefUtils.
 */
package com.selnedor;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.ex.dcdzz.mig.R;

import app.ad.splash.AdSplashView;
import app.toast.DensityUtils;
import app.asset.loader.LogUtils;
import app.asset.loader.PrefUtils;

public class TipActivity extends Activity {

    public String message;

    /**
     * Resolves a dimension resource by its decrypted name, type and package. It returns 0 when
     * that resource is not found, and 30 dp in pixels if the lookup throws.
     */
    public int getStatusBarHeight() {
        int height = 0;
        try {
            int resourceId = getResources().getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 253), Base64DecryptUtils.decrypt(new byte[]{}, 218), HexDecryptUtils.decrypt(new byte[]{}, 229));
            if (resourceId > 0) {
                height = getResources().getDimensionPixelSize(resourceId);
            }
        } catch (Exception e) {
            height = DensityUtils.dp2px(this, 30.0F);
        }
        return height;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        int targetSdkVersion = this.getApplicationInfo().targetSdkVersion;
        int orientation = AdSplashView.getInstance().getOrientation();
        // When the app targets P or later but runs on API 26 or 27, the orientation request is
        // skipped and only a trace is logged.
        if (targetSdkVersion >= Build.VERSION_CODES.P && android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            LogUtils.logTrace(HexDecryptUtils.decrypt(new byte[]{}, 10), Base64DecryptUtils.decrypt(new byte[]{}, 95));
        } else {
            setRequestedOrientation(orientation);
        }
        // NOT_TOUCH_MODAL passes touches outside this window to the windows behind it.
        // WATCH_OUTSIDE_TOUCH still delivers an ACTION_OUTSIDE event, which onTouchEvent uses to
        // close the tip.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
        Window mWindow = this.getWindow();
        // Starts at 0, so the padding and margins derived from it below are all zero.
        int statusBarHeightSize = 0;
        int paddingTop = statusBarHeightSize;
        int paddingBottom = statusBarHeightSize;
        int paddingLeft = statusBarHeightSize;
        int paddingRight = statusBarHeightSize;
        View decorView = mWindow.getDecorView();
        decorView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        WindowManager.LayoutParams params = mWindow.getAttributes();
        float horizontalMargin = statusBarHeightSize;
        float verticalMargin = statusBarHeightSize;
        params.gravity = Gravity.TOP;
        params.horizontalMargin = horizontalMargin;
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.verticalMargin = verticalMargin;
        } else {
            // In portrait and other orientations the window is pushed down by the status bar
            // height, so it sits just below the status bar. In landscape y stays 0 and the window
            // spans the full width.
            statusBarHeightSize = this.getStatusBarHeight();
        }

        params.y = statusBarHeightSize;
        // The window attributes are applied before super.onCreate and setContentView.
        mWindow.setAttributes(params);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ahn);

        View closeView = this.findViewById(R.id.pg8);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TipActivity.this.finish();
            }
        });
        // The message comes from an intent extra under a decrypted key.
        message = getIntent().getStringExtra(HexDecryptUtils.decrypt(new byte[]{}, 154));
        messageView = (TextView) this.findViewById(R.id.whw);
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            LogUtils.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 27), Base64DecryptUtils.decrypt(new byte[]{}, 85));
            messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            messageView.setGravity(Gravity.LEFT);
            // These fresh layout params replace the ones from the XML layout, so any rules set
            // there no longer apply to the message view in landscape.
            RelativeLayout.LayoutParams messageViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            messageViewParams.leftMargin = DensityUtils.dp2px(this, 10.0F);
            messageViewParams.rightMargin = DensityUtils.dp2px(this, 10.0F);
            messageViewParams.topMargin = DensityUtils.dp2px(this, 2.0F);
            messageView.setLayoutParams(messageViewParams);
        }
        messageView.setText(message);
        // Stores true through PrefUtils under two decrypted keys each time the tip is created.
        PrefUtils.putBoolean3(Base64DecryptUtils.decrypt(new byte[]{}, 214), HexDecryptUtils.decrypt(new byte[]{}, 225), true);
    }

    public TextView messageView;

    // Close the tip when the user touches outside of its window.
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true consumes the outside touch after finishing. Other events go to the
        // default handling.
        if (MotionEvent.ACTION_OUTSIDE == event.getAction()) {
            finish();
            return true;
        }
        return super.onTouchEvent(event);
    }
}
