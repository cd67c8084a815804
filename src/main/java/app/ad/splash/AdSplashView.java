/*
 * Builds the splash screen view from settings held in one shared AdSplashView, and applies window
 * modes to the activity that hosts it. loadConfig runs at most once per instance. It reads an XML
 * document from a resource string or an asset, usually Base64-decoded twice, and stores the text
 * of each top-level element in configMap. It then copies parsed values into the public fields.
 * createView reads those fields through getInstance() to choose the splash image, scale type,
 * caption rows, a bottom icon and a hidden corner tap; the icon opens a dialog whose text comes
 * from resolveTarget. loadConfig should run on the shared instance before createView, otherwise
 * every field keeps its initial value.
 */
package app.ad.splash;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.ArrayMap;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.ehgrhg.bridge.ConfigBridge;
import com.ex.dcdzz.mig.R;
import com.reyun.tracking.utils.az;

import ads.sdk.core.AdSdkManager;
import app.asset.loader.AssetLoader;
import app.asset.loader.Base642;
import app.asset.loader.DeviceInfoUtils;
import app.asset.loader.LogUtils;
import app.crypto.bridge.StringDecryptor;
import app.toast.DensityUtils;
import app.ui.widget.AutoSizeTextView;
import app.update.RemoteConfig;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class AdSplashView {

    /**
     * Shared instance, created lazily by getInstance(). createView, resolveTarget and
     * applyFullScreen read most settings through it rather than through this, so values set on any
     * other AdSplashView are mostly ignored there.
     */
    public static AdSplashView instance;

    /**
     * Maps each direct child element of the XML root, by tag name, to its text; a repeated tag
     * keeps the last value read. getConfigString and getConfigValue look values up here, and the
     * map stays empty if loadConfig fails before parsing finishes.
     */
    public ArrayMap<String, String> configMap = new ArrayMap<>();

    /**
     * Display and behaviour switches. loadConfig passes each current value as the fallback to
     * parseBool, so a missing or empty key leaves the switch at the value shown here.
     */
    public boolean enabledFlag = false;
    public boolean showSkip = true;
    public boolean showTimer = true;
    public boolean showClose = true;
    public boolean showAdMark = false;
    public boolean fullScreen = false;
    public boolean autoJump = true;
    public boolean interactive = false;

    /**
     * canSkip gates everything in applyFullScreen. The timeout of 1000 is the fallback for its own
     * config key. useCache turns on the whole caption block in createView. showLoad decides,
     * together with non-empty R.string.e0s text, whether the first three caption rows are visible.
     */
    public boolean canSkip = true;
    public int timeout = 1000;
    public boolean useCache = false;
    public boolean showLoad = true;


    /**
     * Values copied from config by loadConfig. textA plus textD, textB plus textC, and textE fill
     * the three optional caption rows in createView. textA is also the URL opened by the corner
     * tap, and textH is what getActivityName returns. textF to textH start empty and the rest
     * start null; loadConfig replaces a missing key with an empty string.
     */
    public int adType;
    public String sdkKey;
    public String assetPath;
    public String textA;
    public String textB;
    public String textC;
    public String textD;
    public String textE;
    public String textF = "";
    public String textG = "";
    public String textH = "";

    /**
     * Until loadConfig runs, these ints are 0. After it runs, iconRes defaults to -1, timeoutValue
     * to 3000 and loadLimitValue to -1. textColor holds an ARGB int produced by parseHex.
     */
    public int loadLimitValue;
    public int iconRes;
    public int timeoutValue;
    public int textColor;
    public String[] extraLines;

    /**
     * forceRefresh is also returned by isForceUpdate, and showCountdown by isHideUpdateWin.
     */
    public boolean forceRefresh = false;
    public boolean showCountdown = false;
    public boolean showSkipBtn = false;

    /**
     * useRemoteFlag falls back to false on a missing key, not to its current value as most
     * switches do. delay falls back to 0. clickable changes only through setClickable.
     */
    public boolean useRemoteFlag;
    public int delay;
    public boolean useRemote = false;
    public boolean clickable = false;


    /**
     * Creates the shared instance on the first call and returns the same object after that, so
     * state set anywhere through getInstance() is seen by every later call.
     */
    public static AdSplashView getInstance() {
        if (instance == null) {
            instance = new AdSplashView();
        }
        return instance;
    }

    public String getSdkKey() {
        return sdkKey;
    }

    public void setSdkKey(String sdkKey) {
        this.sdkKey = sdkKey;
    }
    public String getTextE() {
        return textE;
    }
    public void setTextE(String textE) {
        this.textE = textE;
    }
    public void setTextI(String textI) {

    }
    public void setTextJ(String textJ) {

    }
    public String getAssetPath() {
        return assetPath;
    }

    public void setAssetPath(String assetPath) {
        this.assetPath = assetPath;
    }
    public String getTextA() {
        return textA;
    }

    public void setTextA(String textA) {
        this.textA = textA;
    }

    /**
     * 动态创建开屏view
     */
    public View createView(final Context context, boolean fullScreenFlag) {
        // Passes isSameActivity as true, so the bottom icon keeps the visibility that its type
        // gives it.
        return createView(context, fullScreenFlag, true);
    }
    /**
     * Returns one of three results. With fullScreenFlag set, it returns a black FIT_XY ImageView
     * with no image. With the flag clear and showAdMark on, it returns null. Otherwise it returns
     * an inflated layout: an app layout found by name is returned unchanged, and the fallback
     * R.layout.rk_ is filled with the splash image, the optional caption block and the subtitle.
     * Any non-null result gets the corner tap listener. When isSameActivity is false, the bottom
     * icon is hidden.
     */
    public View createView(final Context context, boolean fullScreenFlag, boolean isSameActivity) {
        
        View view = null;

        LogUtils.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 181), HexDecryptUtils.decrypt(new byte[]{}, 177));
        if (fullScreenFlag) {
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setLayoutParams(params);
            imageView.setBackgroundColor(Color.BLACK);
            view = imageView;
        } else if (!AdSplashView.getInstance().isShowAdMark()) {
            // The scale type comes from manifest meta-data. Three values are recognised
            // (FIT_CENTER, FIT_XY, CENTER_CROP); any other value leaves FIT_XY.
            String scType = DeviceInfoUtils.getMetaData(context, HexDecryptUtils.decrypt(new byte[]{}, 27));
            ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_XY;
            if (scType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 190))) {
                scaleType = ImageView.ScaleType.FIT_CENTER;
            } else if (scType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 234))) {
                scaleType = ImageView.ScaleType.FIT_XY;
            } else if (scType.equals(HexDecryptUtils.decrypt(new byte[]{}, 226))) {
                scaleType = ImageView.ScaleType.CENTER_CROP;
            }

            // 动态加载布局
            Resources r = context.getResources();
            String pkgName = context.getPackageName();
            // getIdentifier returns 0 when the package has no layout under that name. A positive
            // id means the app's own layout is used and none of the setup below is applied to it.
            int layoutId = r.getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 223), Base64DecryptUtils.decrypt(new byte[]{}, 255), pkgName);
            if (layoutId > 0) {
                view = View.inflate(context, layoutId, null);
            } else {
                view = View.inflate(context, R.layout.rk_, null);

                // rk_ must contain ImageView lmn, a LinearLayout gp2 whose parent gives it
                // FrameLayout.LayoutParams, and TextView pt3; the casts below throw otherwise.
                ImageView imageView = (ImageView) view.findViewById(R.id.lmn);
                imageView.setScaleType(scaleType);
                // For FIT_XY, the image gets match_parent FrameLayout params so it stretches over
                // the whole frame. Other scale types keep the size set in the layout.
                if (scaleType == ImageView.ScaleType.FIT_XY)
                {
                    ViewGroup.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    imageView.setLayoutParams(layoutParams);
                }
                // A non-empty asset path loads the image from assets. An IOException is only
                // printed, and the image is left empty.
                if (!TextUtils.isEmpty(AdSplashView.getInstance().getAssetPath()))
                {
                    // 从assets目录加载
                    try {
                        InputStream is = context.getAssets().open(AdSplashView.getInstance().getAssetPath());
                        Bitmap img = BitmapFactory.decodeStream(is);
                        is.close();
                        imageView.setImageBitmap(img);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {

                    // With no asset path, the built-in drawable is chosen by the ratio of the
                    // shorter to the longer screen side, as computed by DeviceInfoUtils.divide2.
                    // For example, 1080x1920 gives about 0.56, which selects kou, while 1600x1920
                    // gives about 0.83, which selects hfu.
                    int width = context.getResources().getDisplayMetrics().widthPixels;
                    int height = context.getResources().getDisplayMetrics().heightPixels;
                    LogUtils.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 174), Base64DecryptUtils.decrypt(new byte[]{}, 140)+width+Base64DecryptUtils.decrypt(new byte[]{}, 228)+height);

                    double vernum = 0;
                    if(width < height){
                        vernum = DeviceInfoUtils.divide2(width, height, 1);
                    }else{
                        vernum = DeviceInfoUtils.divide2(height, width, 1);
                    }
                    LogUtils.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 39), Base64DecryptUtils.decrypt(new byte[]{}, 155)+vernum);
                    int gahun = 0;
                    if (vernum < 0.8) {
                        gahun = R.drawable.kou;
                    } else {
                        gahun = R.drawable.hfu;
                    }

                    if(gahun > 0) {
                        imageView.setImageResource(gahun);
                    }
                }

                LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.gp2);
                {
                    // margin is the 6dp side margin of the caption block and padding its 30dp
                    // bottom margin. The text size is 14sp in landscape and 12sp otherwise,
                    // applied to the auto-size rows.
                    int margin = DensityUtils.dpToPx(context, 6);
                    int padding = DensityUtils.dpToPx(context, 30);
                    int textSize;
                    if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        textSize = 14;
                    } else {
                        textSize = 12;
                    }
                    if (AdSplashView.getInstance().isUseCache()) {
                        ViewGroup.LayoutParams lp;
                        // An iconRes other than -1 is used directly as the bottom margin in
                        // pixels. For example, 120 gives a 120px bottom margin, and 0 (the value
                        // before loadConfig runs) puts the block flush with the bottom.
                        if(AdSplashView.getInstance().getIconRes() != -1) {
                            lp = (FrameLayout.LayoutParams)linearLayout.getLayoutParams();
                            padding = AdSplashView.getInstance().getIconRes();
                        }else {
                            lp = (FrameLayout.LayoutParams)linearLayout.getLayoutParams();
                        }

                        ((FrameLayout.LayoutParams) lp).setMargins(margin, 0, margin, padding);
                        linearLayout.setLayoutParams(lp);

                        // The heading row uses a fixed 16sp bold R.string.mz4. The auto-size rows
                        // below shrink between 8dp and 14dp converted to pixels, each with a 6dp
                        // margin.
                        final TextView textView = new TextView(context);
                        textView.setMaxLines(1);
                        textView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        textView.setTextColor(context.getResources().getColor(android.R.color.black));
                        textView.setText(context.getResources().getString(R.string.mz4));
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

                        final AutoSizeTextView adTv = new AutoSizeTextView(context);
                        adTv.setMaxLines(1);
                        adTv.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                        adTv.setTextColor(context.getResources().getColor(android.R.color.black));
                        adTv.setmMaxTextSize(DensityUtils.dpToPx(context, 14));
                        adTv.setmMinTextSize(DensityUtils.dpToPx(context, 8));
                        adTv.setmMargin(DensityUtils.dpToPx(context, 6));
                        adTv.setVisibility(View.GONE);
                        adTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                        // adTv and noadsTv start GONE and, 100 ms later, copy textView's
                        // visibility, which is set from disp further down. The three kl rows
                        // switch to VISIBLE after the same delay, which matters only for rows
                        // actually added to the layout.
                        adTv.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                adTv.setVisibility(textView.getVisibility());
                            }
                        }, 100);

                        final AutoSizeTextView noadsTv = new AutoSizeTextView(context);
                        noadsTv.setMaxLines(1);
                        noadsTv.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                        noadsTv.setTextColor(context.getResources().getColor(android.R.color.black));
                        noadsTv.setmMaxTextSize(DensityUtils.dpToPx(context, 14));
                        noadsTv.setmMinTextSize(DensityUtils.dpToPx(context, 8));
                        noadsTv.setmMargin(DensityUtils.dpToPx(context, 6));
                        noadsTv.setVisibility(View.GONE);
                        noadsTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                        noadsTv.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                noadsTv.setVisibility(textView.getVisibility());
                            }
                        }, 100);

                        final AutoSizeTextView klTv = new AutoSizeTextView(context);
                        klTv.setMaxLines(1);
                        klTv.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                        klTv.setTextColor(context.getResources().getColor(android.R.color.black));
                        klTv.setmMaxTextSize(DensityUtils.dpToPx(context, 14));
                        klTv.setmMinTextSize(DensityUtils.dpToPx(context, 8));
                        klTv.setmMargin(DensityUtils.dpToPx(context, 6));
                        klTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                        klTv.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                klTv.setVisibility(View.VISIBLE);
                            }
                        }, 100);

                        final AutoSizeTextView kl2Tv = new AutoSizeTextView(context);
                        kl2Tv.setMaxLines(1);
                        kl2Tv.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                        kl2Tv.setTextColor(context.getResources().getColor(android.R.color.black));
                        kl2Tv.setmMaxTextSize(DensityUtils.dpToPx(context, 14));
                        kl2Tv.setmMinTextSize(DensityUtils.dpToPx(context, 8));
                        kl2Tv.setmMargin(DensityUtils.dpToPx(context, 6));
                        kl2Tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                        kl2Tv.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                kl2Tv.setVisibility(View.VISIBLE);
                            }
                        }, 100);

                        final AutoSizeTextView kl3Tv = new AutoSizeTextView(context);
                        kl3Tv.setMaxLines(1);
                        kl3Tv.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                        kl3Tv.setTextColor(context.getResources().getColor(android.R.color.black));
                        kl3Tv.setmMaxTextSize(DensityUtils.dpToPx(context, 14));
                        kl3Tv.setmMinTextSize(DensityUtils.dpToPx(context, 8));
                        kl3Tv.setmMargin(DensityUtils.dpToPx(context, 6));
                        kl3Tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                        kl3Tv.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                kl3Tv.setVisibility(View.VISIBLE);
                            }
                        }, 100);

                        final String ad = context.getResources().getString(R.string.e0s);
                        adTv.setText(ad);
                        noadsTv.setText(R.string.ep);
                        // 全角字符计1, 数字和字母计0.5, 不足时两侧补齐以居中
                        {
                            // Joins textA, a separator and textD. Java concatenation turns a null
                            // part into the text "null", so adStr is never null and is empty only
                            // when all three pieces are empty.
                            String adStr = AdSplashView.getInstance().getTextA() + HexDecryptUtils.decrypt(new byte[]{}, 168)+AdSplashView.getInstance().getTextD();
                            if (!TextUtils.isEmpty(adStr)) {
                                float adlen = 0;
                                for(int i=adStr.length(); --i>=0;){
                                    char uit = adStr.charAt(i);
                                    // 65 to 90 and 97 to 122 are the ASCII upper- and lower-case
                                    // letters. For example, "AB中" counts as 0.5 + 0.5 + 1 = 2.
                                    if(Character.isDigit(uit) || (65<=uit && uit <=90) || ((65+32)<=uit && uit <=(90+32))) {
                                        adlen += 0.5;
                                    }else {
                                        ++adlen;
                                    }
                                }

                                // Pads only when the width estimate is shorter than the length of
                                // ad in UTF-16 units. With ad length 10 and adlen 4, min is
                                // (int)(6 / 2 + 1) = 4 copies on each side; with 7 and 6.5, min is
                                // (int)(0.25 + 1) = 1. Inside this branch min is at least 1.
                                if(ad.length() > adlen) {
                                    int min = (int) ((ad.length() - adlen) / 2 + 1);
                                    if (min > 0) {
                                        StringBuffer sb = new StringBuffer();
                                        for (int i = 0; i < min; i++) {
                                            sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 127));
                                        }
                                        adStr = sb.toString() + adStr + sb.toString();
                                    }
                                }

                                kl2Tv.setText(adStr);
                            }
                        }

                        {
                            // Same measuring and centring as the row above, applied to textB, a
                            // separator and textC for kl3Tv.
                            String noadsStr = AdSplashView.getInstance().getTextB() + HexDecryptUtils.decrypt(new byte[]{}, 47) + AdSplashView.getInstance().getTextC();
                            if(!TextUtils.isEmpty(noadsStr)){
                                float noadslen = 0;
                                for(int i=noadsStr.length(); --i>=0;){
                                    char uit = noadsStr.charAt(i);
                                    if(Character.isDigit(uit) || (65<=uit && uit <=90) || ((65+32)<=uit && uit <=(90+32))) {
                                        noadslen += 0.5;
                                    }else {
                                        ++noadslen;
                                    }
                                }

                                if(ad.length() > noadslen) {
                                    int min = (int)((ad.length() - noadslen) / 2 + 1);
                                    if (min > 0) {
                                        StringBuffer sb = new StringBuffer();
                                        if (min > 0) {
                                            for (int i = 0; i < min; ++i) {
                                                sb.append(HexDecryptUtils.decrypt(new byte[]{}, 81));
                                            }
                                            noadsStr = sb.toString() + noadsStr + sb.toString();
                                        }
                                    }
                                }

                                kl3Tv.setText(noadsStr);
                            }
                        }

                        {
                            // textE is measured and padded the same way for klTv. When it is
                            // already as wide as ad, it is set without padding.
                            String subStr = AdSplashView.getInstance().getTextE();
                            if(!TextUtils.isEmpty(subStr)){
                                float subLen = 0;
                                for(int i=subStr.length(); --i>=0;){
                                    char uit = subStr.charAt(i);
                                    if(Character.isDigit(uit) || (65<=uit && uit <=90) || ((65+32)<=uit && uit <=(90+32))) {
                                        subLen += 0.5;
                                    }else {
                                        ++subLen;
                                    }
                                }

                                if(ad.length() > subLen) {
                                    int min = (int)((ad.length() - subLen) / 2 + 1);
                                    // Padding is computed as in the other rows; for example, ad
                                    // length 8 and subLen 3 give (int)(2.5 + 1) = 3 copies on each
                                    // side.
                                    LogUtils.logTrace(HexDecryptUtils.decrypt(new byte[]{}, 15), Base64DecryptUtils.decrypt(new byte[]{}, 216) + min);
                                    if (min > 0) {
                                        StringBuffer sb = new StringBuffer();
                                        if (min > 0) {
                                            for (int i = 0; i < min; ++i) {
                                                sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 87));
                                            }
                                            klTv.setText(sb.toString() + subStr + sb.toString());
                                        }
                                    }else{
                                        klTv.setText(subStr);
                                    }
                                }else{
                                    klTv.setText(subStr);
                                }
                            }
                        }

                        // The configured color replaces the black set on every row above. If
                        // loadConfig never ran, textColor is 0, so all rows become fully
                        // transparent.
                        textView.setTextColor(AdSplashView.getInstance().getTextColor());
                        adTv.setTextColor(AdSplashView.getInstance().getTextColor());
                        noadsTv.setTextColor(AdSplashView.getInstance().getTextColor());
                        kl2Tv.setTextColor(AdSplashView.getInstance().getTextColor());
                        kl3Tv.setTextColor(AdSplashView.getInstance().getTextColor());
                        klTv.setTextColor(AdSplashView.getInstance().getTextColor());

                        // The first three rows show only when R.string.e0s is non-empty and
                        // showLoad is true; otherwise they are GONE and take no space.
                        int disp = adTv.getText().length() > 0 && AdSplashView.getInstance().isShowLoad() ? View.VISIBLE : View.GONE;
                        textView.setVisibility(disp);
                        adTv.setVisibility(disp);
                        noadsTv.setVisibility(disp);

                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                        // Clears whatever rk_ placed in the block, then adds children in a fixed
                        // order: icon, heading, adTv, noadsTv, and then kl2Tv, kl3Tv and klTv only
                        // when their source texts are non-empty.
                        linearLayout.removeAllViews();

                        // The icon type comes from resolveRetryCount: 3, 1 and 2 each select a
                        // drawable, and any other value hides the icon. The do/while runs once and
                        // uses break to leave after the first match. A non-numeric remote value
                        // makes resolveRetryCount throw, and the exception leaves createView.
                        int type = AdSplashView.getInstance().resolveRetryCount();
                        ImageView image = new ImageView(context);
                        do {
                            if (type == 3) {
                                image.setVisibility(View.VISIBLE);
                                image.setImageDrawable(context.getResources().getDrawable(R.drawable.rpf));
                                break;
                            }else if(type == 1){
                                image.setVisibility(View.VISIBLE);
                                image.setImageDrawable(context.getResources().getDrawable(R.drawable.d9o));
                                break;
                            }else if(type == 2){
                                image.setVisibility(View.VISIBLE);
                                image.setImageDrawable(context.getResources().getDrawable(R.drawable.ov8));
                                break;
                            }

                            image.setVisibility(View.GONE);
                            break;
                        }while (true);

                        if(!isSameActivity){
                            image.setVisibility(View.GONE);
                        }

                        // type is captured when the view is built. resolveTarget compares it with
                        // a fresh resolveRetryCount at click time, and an empty result opens no
                        // dialog.
                        image.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String url = resolveTarget(context, type);
                                if(!TextUtils.isEmpty(url)){
                                    showDialog(context, url);
                                }
                            }
                        });

                        // The icon is 40dp wide and 50dp tall, centred horizontally, with 20dp
                        // below it before the text rows.
                        int width = DensityUtils.dpToPx(context, 40);
                        int height = DensityUtils.dpToPx(context, 50);
                        LinearLayout.LayoutParams imageLayoutParams = new LinearLayout.LayoutParams(width, height);

                        LinearLayout.LayoutParams imageParams = (LinearLayout.LayoutParams)imageLayoutParams;
                        imageParams.bottomMargin = DensityUtils.dpToPx(context, 20);
                        imageParams.gravity = Gravity.CENTER_HORIZONTAL;
                        linearLayout.addView(image, imageLayoutParams);

                        linearLayout.addView(textView, layoutParams);
                        linearLayout.addView(adTv, layoutParams);
                        linearLayout.addView(noadsTv, layoutParams);

                        // kl2Tv is added only when textA or textD is non-empty, and kl3Tv only
                        // when textB or textC is non-empty, so an unadded row cannot appear even
                        // after its delayed VISIBLE.
                        if(TextUtils.isEmpty(AdSplashView.getInstance().getTextA()) && TextUtils.isEmpty(AdSplashView.getInstance().getTextD())){
                            kl2Tv.setVisibility(View.GONE);
                        }else{
                            LogUtils.logTrace(HexDecryptUtils.decrypt(new byte[]{}, 210), Base64DecryptUtils.decrypt(new byte[]{}, 73));
                            linearLayout.addView(kl2Tv, layoutParams);
                        }
                        if(TextUtils.isEmpty(AdSplashView.getInstance().getTextB()) && TextUtils.isEmpty(AdSplashView.getInstance().getTextC())){
                            kl3Tv.setVisibility(View.GONE);
                        }else{
                            linearLayout.addView(kl3Tv, layoutParams);
                        }
                        if(!TextUtils.isEmpty(AdSplashView.getInstance().getTextE())) {
                            linearLayout.addView(klTv, layoutParams);
                        }else{
                            klTv.setVisibility(View.GONE);
                        }
                    }
                }

                //副标题
                {
                    // The subtitle shows the string returned by az.zlJCHKGhjigJP() and is hidden
                    // when that string is null or empty.
                    TextView tv = (TextView) view.findViewById(R.id.pt3);
                    String qi = az.zlJCHKGhjigJP();
                    if (TextUtils.isEmpty(qi))
                    {
                        tv.setVisibility(View.GONE);
                    }
                    else
                    {
                        tv.setText(qi);
                        tv.setVisibility(View.VISIBLE);
                    }
                }

            }
        }


        if (null != view) {
            // count belongs to this listener, so each view returned by createView keeps its own
            // tap count.
            view.setOnTouchListener(new View.OnTouchListener() {
                public int count = 0;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            float touchX = event.getX();
                            float touchY = event.getY();

                            LogUtils.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 4), HexDecryptUtils.decrypt(new byte[]{}, 3)+count);

                            // 左上角连续点击三次后触发一次
                            if(touchX<200 && touchY<200) {
                                ++count;
                                if(count >= 3) {
                                    // Setting -1000 means another 1003 presses in the corner would
                                    // be needed to reach 3 again, so the action effectively fires
                                    // once per view. A failure from openUrl is printed and does
                                    // not stop the log line below.
                                    count = -1000;

                                    try {
                                        AdSdkManager.getInstance().openUrl(getTextA());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    StringBuffer strBuf = new StringBuffer();
                                    strBuf.append(HexDecryptUtils.decrypt(new byte[]{}, 164));
                                    strBuf.append(az.pDAOgAyeNF());
                                    LogUtils.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 239), strBuf.toString());
                                }
                            }
                            break;
                        case MotionEvent.ACTION_MOVE:
                            break;
                        case MotionEvent.ACTION_UP:
                            break;
                    }
                    // Returning true consumes every event that reaches this listener, including
                    // moves and releases, so the view's own touch handling never runs for them.
                    return true;
                }
            });
        }

        return view;
    }

    /**
     * Picks the text shown in the icon's dialog. For type 2 it falls back to R.string.gkc when the
     * current type from resolveRetryCount no longer matches or when no text is found. Otherwise it
     * returns the ConfigBridge value, falling back to the RemoteConfig remark, and the result may
     * be empty. The do/while runs once and break leaves it early.
     */
    public String resolveTarget(final Context context, int type){
        LogUtils.logTrace(Base64DecryptUtils.decrypt(new byte[]{}, 204), HexDecryptUtils.decrypt(new byte[]{}, 58)+type);
        String url = "";
        do {
            int retryCount = AdSplashView.getInstance().resolveRetryCount();

            // For example, a view built with type 2 whose current resolveRetryCount is 1 gets
            // R.string.gkc without consulting ConfigBridge.
            if (type == 2 && retryCount != type) {
                url = context.getResources().getString(R.string.gkc);
                break;
            }

            // An empty ConfigBridge value falls back to getRemoteRemark. For types other than 2,
            // an empty result is returned as is, and the click handler then shows nothing.
            url = ConfigBridge.fetchConfig(Base64DecryptUtils.decrypt(new byte[]{}, 19));
            if (TextUtils.isEmpty(url)) {
                url = AdSplashView.getInstance().getRemoteRemark();
            }

            LogUtils.logTrace(Base64DecryptUtils.decrypt(new byte[]{}, 100), Base64DecryptUtils.decrypt(new byte[]{}, 171)+url);

            if (type == 2 && TextUtils.isEmpty(url)) {
                url = context.getResources().getString(R.string.gkc);
                break;
            }

            break;
        } while (true);

        return url;
    }

    /**
     * Shows a modal dialog titled R.string.c_u with url as scrollable body text. Back presses and
     * outside taps cannot close it; only button z8e dismisses it.
     */
    public void showDialog(final Context context, final String url){
        final Dialog dialog = new Dialog(context, R.style.p17);
        View view = LayoutInflater.from(context).inflate(R.layout.tjp, null);
        TextView title = (TextView) view.findViewById(R.id.adc);
        title.setText(context.getResources().getString(R.string.c_u));
        TextView textView = (TextView) view.findViewById(R.id.t09);
        textView.setScrollbarFadingEnabled(false);
        // The body grows up to half the screen height and scrolls past that, with the scrollbar
        // kept visible.
        textView.setMaxHeight((int)(context.getResources().getDisplayMetrics().heightPixels*0.5));
        textView.setMovementMethod(ScrollingMovementMethod.getInstance());
        textView.setText(url);

        TextView buttonView = (TextView) view.findViewById(R.id.z8e);
        buttonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The animation is started on the button, and the dialog is dismissed immediately
                // afterwards, without waiting for it.
                ObjectAnimator.ofFloat(v, View.ALPHA, 0.0F, 1.0F, 300.0F).start();
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        //设置弹出框的宽度
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics(); // 获取屏幕尺寸
        lp.width = (int) (d.widthPixels * 0.8);  //宽度为屏幕80%
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        dialogWindow.setAttributes(lp);
    }

    public boolean isForceRefresh() {
        return forceRefresh;
    }

    public boolean isInteractive() {
        return interactive;
    }

    public void setAutoJump(boolean autoJump) {
        this.autoJump = autoJump;
    }

    public int getIconRes()
    {
        return iconRes;
    }

    public void setShowClose(boolean showClose) {
        this.showClose = showClose;
    }

    public void setLoadLimit(int loadLimit) {
    }

    public boolean isShowTimer() {
        return showTimer;
    }

    public void setIconRes(int reloadTime) {
        this.iconRes = reloadTime;
    }

    public boolean isShowCountdown() {
        return showCountdown;
    }

    public void setShowCountdown(boolean showCountdown) {
        this.showCountdown = showCountdown;
    }

    public void setExtraLines(String[] extraLines)
    {
        this.extraLines = extraLines;
    }

    public String[] getExtraLines()
    {
        return extraLines;
    }

    public void setShowLoad(boolean showLoad) {
        this.showLoad = showLoad;
    }

    public int getTimeout()
    {
        return timeout;
    }

    public boolean isShowLoad()
    {
        return showLoad;
    }

    public void setMaxRetry(int maxRetry)
    {
    }

    public void setTextH(String textH) {
        this.textH = textH;
    }
    public String getTextH() {
        return textH;
    }

    public boolean isUseCache() {
        return useCache;
    }

    public void setTextB(String textB) {
        this.textB = textB;
    }

    public void setLoadLimitValue(int loadLimitValue) {
        this.loadLimitValue = loadLimitValue;
    }

    public int getLoadLimitValue() {
        return loadLimitValue;
    }

    public void setTextD(String textD) {
        this.textD = textD;
    }

    public void setForceRefresh(boolean forceRefresh) {
        this.forceRefresh = forceRefresh;
    }

    public void setEnabledFlag(boolean enabledFlag) {
        this.enabledFlag = enabledFlag;
    }

    public int getDelay() {
        return delay;
    }

    public String getTextC() {
        return textC;
    }

    public void setUseCache(boolean useCache) {
        this.useCache = useCache;
    }

    public ArrayMap<String, String> getConfigMap() {
        return configMap;
    }

    public String getTextD() {
        return textD;
    }

    public void setShowTimer(boolean showTimer) {
        this.showTimer = showTimer;
    }

    public void setTimeoutValue(int timeoutValue) {
        this.timeoutValue = timeoutValue;
    }

    public int getTimeoutValue() {
        return timeoutValue;
    }

    public boolean isUseRemote() {
        return useRemote;
    }

    public void setUseRemote(boolean useRemote) {
        this.useRemote = useRemote;
    }
    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getAdType() {
        return adType;
    }
    public void setDelay(int delay) {
        this.delay = delay;
    }

    public String getTextB() {
        return textB;
    }

    public void setShowSkipBtn(boolean showSkipBtn) {
        this.showSkipBtn = showSkipBtn;
    }

    public void setShowSkip(boolean showSkip) {
        this.showSkip = showSkip;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public boolean isShowSkip() {
        return showSkip;
    }

    public void setInteractive(boolean interactive) {
        this.interactive = interactive;
    }

    /**
     * Returns an empty string for a missing key. Unlike getConfigString, it does not depend on the
     * SDK level.
     */
    public String getConfigValue(String key) {
        if (null != configMap && configMap.containsKey(key)) {
            return configMap.get(key);
        }
        return "";
    }

    /**
     * Alias of getConfigValue with the same result.
     */
    public String getVigameValue(String key) {
        return getConfigValue(key);
    }

    // the screen orientation from the config, as ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE (0) or _PORTRAIT (1)
    public int getOrientation() {
        return adType;
    }

    public int getScreenOrientation() {
        return adType;
    }

    /**
     * The following getters return existing fields under other names. isForceUpdate,
     * isHideUpdateWin, the three enabledFlag readers and the two activity-name readers change
     * together with forceRefresh, showCountdown, enabledFlag and textH.
     */
    public boolean isForceUpdate() {
        return forceRefresh;
    }

    public boolean isHideUpdateWin() {
        return showCountdown;
    }

    public boolean isEnabled() {
        return enabledFlag;
    }

    public boolean isReady() {
        return enabledFlag;
    }

    public boolean shouldSkipSync() {
        return enabledFlag;
    }

    public String getActivityName() {
        return textH;
    }

    public String getSplashActivityName() {
        return textH;
    }

    /**
     * Delegates to loadConfig, so only the first attach or loadConfig call on an instance does any
     * work.
     */
    public void attach(Activity activity) {
        loadConfig(activity);
    }

    public void setTextC(String textC) {
        this.textC = textC;
    }

    public void setCanSkip(boolean canSkip) {
        this.canSkip = canSkip;
    }

    public String getTextF() {
        return textF;
    }

    public void setTextF(String textF) {
        this.textF = textF;
    }

    public boolean isShowAdMark() {
        return showAdMark;
    }

    public void setShowAdMark(boolean showAdMark) {
        this.showAdMark = showAdMark;
    }

    public void setUseRemoteFlag(boolean useRemoteFlag) {
        this.useRemoteFlag = useRemoteFlag;
    }

    public boolean isUseRemoteFlag() {
        return useRemoteFlag;
    }

    /**
     * Returns the integer from ConfigBridge for its key, or RemoteConfig's retry count when that
     * value is null or empty. A non-numeric value throws NumberFormatException to the caller.
     * createView and resolveTarget use the result as the icon type.
     */
    public int resolveRetryCount() {
        int loadTimes;

        String remoteValue = ConfigBridge.fetchConfig(HexDecryptUtils.decrypt(new byte[]{}, 86));
        if (TextUtils.isEmpty(remoteValue)) {
            loadTimes = RemoteConfig.obtain().getRetryCount();
        } else {
            loadTimes = Integer.parseInt(remoteValue);
        }

        return loadTimes;
    }

    public boolean isCanSkip() {
        return canSkip;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }
    public String getRemoteRemark(){
        return RemoteConfig.obtain().getRemark();
    }
    public boolean isAutoJump() {
        return autoJump;
    }
    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    public String getTextG() {
        return textG;
    }

    public void setTextG(String textG) {
        this.textG = textG;
    }

    public boolean isShowSkipBtn() {
        return showSkipBtn;
    }

    /**
     * Set on the first loadConfig call and never cleared, so the configuration is read at most
     * once per instance.
     */
    public boolean initStarted = false;

    /**
     * Reads the configuration document, fills configMap and then calls every setter in a fixed
     * order. Any exception in the whole try block is swallowed, and fields not yet reached keep
     * their earlier values.
     */
    public void loadConfig(final Context context) {
        if (initStarted) {
            return;
        }
        // The flag is set before the try, so a failed load is not retried; later calls return at
        // once even when configMap is empty.
        initStarted = true;

        try {
            // The resource name comes from StringDecryptor, and AssetLoader.readResource looks it
            // up. A non-empty result is used before any asset file is consulted.
            String xmlContent = StringDecryptor.getShared().decrypt(Base64DecryptUtils.decrypt(new byte[]{}, 109));

            String configString = AssetLoader.readResource(context, xmlContent);
            InputStream is;
            if (!TextUtils.isEmpty(configString)) {
                try {
                    // The content is Base64-decoded twice with Base642. If either step throws, the
                    // raw resource string is parsed as XML instead.
                    String xml = new String(Base642.decode(new String(Base642.decode(configString))));
                    is = new ByteArrayInputStream(xml.getBytes(HexDecryptUtils.decrypt(new byte[]{}, 69)));
                } catch (Throwable ex) {
                    is = new ByteArrayInputStream(configString.getBytes(HexDecryptUtils.decrypt(new byte[]{}, 3)));
                }
            } else if (TextUtils.isEmpty(xmlContent) || xmlContent.equals(HexDecryptUtils.decrypt(new byte[]{}, 61))) {
                is = context.getAssets().open(Base64DecryptUtils.decrypt(new byte[]{}, 92));
            } else {
                // Reads the named asset line by line and joins the lines without separators before
                // the double decode; this is fine for Base64 text, but line breaks inside the
                // decoded XML are lost.
                InputStreamReader reader = new InputStreamReader(context.getAssets().open(xmlContent));
                BufferedReader br = new BufferedReader(reader);
                String line;
                StringBuffer sb = new StringBuffer();
                while ((line = br.readLine()) != null) {
                    sb.append(line);
                }
                br.close();
                xmlContent = sb.toString();
                xmlContent = new String(Base642.decode(new String(Base642.decode(xmlContent))));

                String tag = Base64DecryptUtils.decrypt(new byte[]{}, 65);
                LogUtils.logDebug(tag, Base64DecryptUtils.decrypt(new byte[]{}, 79) + xmlContent);

                is = new ByteArrayInputStream(xmlContent.getBytes(HexDecryptUtils.decrypt(new byte[]{}, 179)));
            }

            // 创建文档解析对象
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            // A document that does not parse throws, and the outer catch skips every setter, so
            // all fields keep their defaults.
            Document document = db.parse(is);
            // 获取document的根元素
            Element element = document.getDocumentElement();
            if (element != null) {
                NodeList nodeList = element.getChildNodes();
                if (null != nodeList) {
                    // Only element children are stored; text, comment and other node types between
                    // them are skipped. getTextContent joins the text of any nested elements into
                    // one value.
                    for (int i = 0; i < nodeList.getLength(); i++) {
                        if (nodeList.item(i).getNodeType() == Node.ELEMENT_NODE) {
                            configMap.put(nodeList.item(i).getNodeName(), nodeList.item(i).getTextContent());
                        }
                    }
                }

                // adType is 0 only when the value equals the compared constant, ignoring case; any
                // other value, including the empty string given for a missing key, yields 1.
                setAdType(!getConfigString(HexDecryptUtils.decrypt(new byte[]{}, 91), "").equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 132)) ? 1 : 0);

                setEnabledFlag(parseBool(getConfigString(Base64DecryptUtils.decrypt(new byte[]{}, 237), ""), enabledFlag));

                setSdkKey(getConfigString(HexDecryptUtils.decrypt(new byte[]{}, 215), ""));

                setAssetPath(getConfigString(Base64DecryptUtils.decrypt(new byte[]{}, 199), ""));

                setTextJ(getConfigString(HexDecryptUtils.decrypt(new byte[]{}, 108), ""));

                // Each parseBool passes the field's current value as fallback, so only a non-empty
                // value changes a switch, and any text other than "true" (ignoring case) turns it
                // off.
                setShowSkip(parseBool(getConfigString(HexDecryptUtils.decrypt(new byte[]{}, 136), ""), showSkip));
                setShowTimer(parseBool(getConfigString(Base64DecryptUtils.decrypt(new byte[]{}, 113), ""), showTimer));
                setShowClose(parseBool(getConfigString(Base64DecryptUtils.decrypt(new byte[]{}, 188), ""), showClose));
                setShowAdMark(parseBool(getConfigString(Base64DecryptUtils.decrypt(new byte[]{}, 22), ""), showAdMark));

                setFullScreen(parseBool(getConfigString(Base64DecryptUtils.decrypt(new byte[]{}, 66), ""), fullScreen));
                setAutoJump(parseBool(getConfigString(Base64DecryptUtils.decrypt(new byte[]{}, 42), ""), autoJump));
                setInteractive(parseBool(getConfigString(HexDecryptUtils.decrypt(new byte[]{}, 96), ""), interactive));
                setCanSkip(parseBool(getConfigString(Base64DecryptUtils.decrypt(new byte[]{}, 128), ""), canSkip));
                // parseIntOr throws on non-numeric text. The outer catch then ends loading at that
                // key, and every setter after it keeps its previous value.
                setTimeoutValue(parseIntOr(getConfigString(Base64DecryptUtils.decrypt(new byte[]{}, 82), ""), 3000));
                // The fallback reads the shared instance's timeout, which is 1000 unless set
                // earlier.
                setTimeout(parseIntOr(getConfigString(Base64DecryptUtils.decrypt(new byte[]{}, 172), ""), AdSplashView.getInstance().getTimeout()));

                setMaxRetry(parseIntOr(getConfigString(Base64DecryptUtils.decrypt(new byte[]{}, 195), ""), 0));

                setDelay(parseIntOr(getConfigString(Base64DecryptUtils.decrypt(new byte[]{}, 127), ""), 0));

                setLoadLimitValue(parseIntOr(getConfigString(Base64DecryptUtils.decrypt(new byte[]{}, 196), ""), -1));

                // A missing key sets useRemoteFlag to false, even if it was true before loading.
                setUseRemoteFlag(parseBool(getConfigString(HexDecryptUtils.decrypt(new byte[]{}, 210), ""), false));

                setUseCache(parseBool(getConfigString(Base64DecryptUtils.decrypt(new byte[]{}, 164), ""), useCache));

                setShowLoad(parseBool(getConfigString(Base64DecryptUtils.decrypt(new byte[]{}, 38), ""), showLoad));

                setTextA(getConfigString(Base64DecryptUtils.decrypt(new byte[]{}, 214), ""));
                setTextD(getConfigString(Base64DecryptUtils.decrypt(new byte[]{}, 6), ""));
                setTextB(getConfigString(Base64DecryptUtils.decrypt(new byte[]{}, 132), ""));
                setTextC(getConfigString(Base64DecryptUtils.decrypt(new byte[]{}, 249), ""));
                setTextE(getConfigString(HexDecryptUtils.decrypt(new byte[]{}, 21), ""));

                // Falls back to opaque black 0xFF000000 when the key is missing or empty.
                setTextColor(parseHex(getConfigString(Base64DecryptUtils.decrypt(new byte[]{}, 147), ""), 0xFF000000));
                // -1 marks no custom bottom margin for the caption block in createView.
                setIconRes(parseIntOr(getConfigString(HexDecryptUtils.decrypt(new byte[]{}, 172), ""), -1));
                setForceRefresh(parseBool(getConfigString(HexDecryptUtils.decrypt(new byte[]{}, 173), ""), forceRefresh));
                setShowCountdown(parseBool(getConfigString(Base64DecryptUtils.decrypt(new byte[]{}, 54), ""), showCountdown));
                setShowSkipBtn(parseBool(getConfigString(HexDecryptUtils.decrypt(new byte[]{}, 43), ""), showSkipBtn));
                setUseRemote(parseBool(getConfigString(HexDecryptUtils.decrypt(new byte[]{}, 55), ""), useRemote));
                setTextH(getConfigString(HexDecryptUtils.decrypt(new byte[]{}, 168), ""));
                setTextG(getConfigString(Base64DecryptUtils.decrypt(new byte[]{}, 27), ""));

                setLoadLimit(parseIntOr(getConfigString(Base64DecryptUtils.decrypt(new byte[]{}, 43), ""), 0));
                setTextI(getConfigString(HexDecryptUtils.decrypt(new byte[]{}, 9), ""));
                setTextF(getConfigString(HexDecryptUtils.decrypt(new byte[]{}, 91), ""));

                // Reads a second key only when the first key exists, even with empty text. A
                // non-empty second value is split into lines; an empty one leaves extraLines as it
                // was, null by default. When the first key is absent, extraLines becomes an empty
                // array.
                String extraLine = getConfigString(Base64DecryptUtils.decrypt(new byte[]{}, 107), null);
                if (null != extraLine) {
                    extraLine = getConfigString(HexDecryptUtils.decrypt(new byte[]{}, 148), "");
                    if (!TextUtils.isEmpty(extraLine)) {
                        String[] lines = extraLine.split(Base64DecryptUtils.decrypt(new byte[]{}, 154));
                        setExtraLines(lines);
                    }
                } else {
                    setExtraLines(new String[]{});
                }
            }
        } catch (Exception e) {
        }
    }




    /**
     * Returns the stored value when the key exists and maps to non-null; otherwise it returns
     * defval, which may itself be null. Below KitKat it returns defval for every key, so
     * loadConfig then leaves every field at its fallback.
     */
    public final String getConfigString(String key, String defval) {
        String value = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (getConfigMap().containsKey(key) && null != getConfigMap().get(key)) {
                value = getConfigMap().get(key);
            } else {
                value = defval;
            }
        } else {
            value = defval;
        }
        return value;
    }

    /**
     * Empty or null input returns defval. Otherwise Boolean.parseBoolean decides, so "TRUE" gives
     * true, while "1" or "yes" give false rather than defval.
     */
    public final boolean parseBool(String val, boolean defval) {
        boolean result = defval;
        if (!TextUtils.isEmpty(val)) {
            result = Boolean.parseBoolean(val);
        }
        return result;
    }

    /**
     * Empty or null input returns defval. Otherwise Integer.parseInt is used, which throws
     * NumberFormatException on text such as "3s" or "1.5".
     */
    public final int parseIntOr(String val, int defval) {
        int result = defval;
        if (!TextUtils.isEmpty(val)) {
            result = Integer.parseInt(val);
        }
        return result;
    }

    /**
     * Parses as a long and keeps the low 32 bits. For example, "FF336699" becomes the opaque color
     * 0xFF336699 (negative as an int), while "336699" has alpha 0 and is fully transparent. More
     * than 16 hex digits throws.
     */
    public final int parseHex(String val, int defval) {
        int color = defval;
        if (!TextUtils.isEmpty(val)) {
            color = (int) Long.parseLong(val, 16);
        }
        return color;
    }

    /**
     * From KitKat on, hides the status and navigation bars in sticky immersive mode and lays
     * content out behind them. On older versions it does nothing.
     */
    public void hideSystemUi(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow().getDecorView().setSystemUiVisibility(
                                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                                    | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            );
        }
    }

    /**
     * From Android P on, lets the window extend into the display cutout along the short edges when
     * the shorter-to-longer side ratio is below 0.8, as for a 1080x1920 screen. Wider screens and
     * older versions are left unchanged.
     */
    public void applyNotchMode(Activity activity)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
        {
            int width = activity.getResources().getDisplayMetrics().widthPixels;
            int height = activity.getResources().getDisplayMetrics().heightPixels;
            LogUtils.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 192), Base64DecryptUtils.decrypt(new byte[]{}, 182)+width+Base64DecryptUtils.decrypt(new byte[]{}, 204)+height);

            double vernum = 0;
            if(width < height){
                vernum = DeviceInfoUtils.divide2(width, height, 1);
            }else{
                vernum = DeviceInfoUtils.divide2(height, width, 1);
            }
            LogUtils.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 123), Base64DecryptUtils.decrypt(new byte[]{}, 176)+vernum);
            // 竖屏需要处理缺角
            if (vernum < 0.8)
            {
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                lp.layoutInDisplayCutoutMode =WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                activity.getWindow().setAttributes(lp);
            }
        }
    }

    public boolean isClickable() {
        return clickable;
    }
    public void setClickable(boolean isClick) {
        this.clickable = isClick;
    }

    /**
     * Does nothing unless the shared instance's canSkip is true. Otherwise it sets the fullscreen
     * window flag, applies the cutout mode only when autoJump is true, and then hides the system
     * bars.
     */
    public void applyFullScreen(Activity activity)
    {
        if(AdSplashView.getInstance().isCanSkip()) {
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

            if (AdSplashView.getInstance().isAutoJump()) {
                applyNotchMode(activity);
            }

            hideSystemUi(activity);
        }
    }

}
