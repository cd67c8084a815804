/*
 * Shows a centred consent panel with agreement and privacy links, an optional age badge and
 * accept, close and negative buttons, and reports the user's choice through ConsentManager.
 * onCreate builds the panel and tags the buttons 1, 2 and 3. All clicks go to onClick, which
 * dispatches on that tag. Accepting stores consent and calls onAccept on the callback. Declining
 * clears consent via closeDialog, or, for some RemoteConfig statuses, first opens a confirmation
 * dialog from createMyDialog while the panel is hidden. Link text in both views comes from
 * createSpannableString, whose spans report through RemoteConfig with companyIndex from the
 * launching Intent.
 */
package com.ralmevio;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.ex.game.mig.R;

import app.ad.splash.AdSplashView;
import app.asset.loader.DeviceInfoUtils;
import app.asset.loader.LogUtils;
import app.consent.ConsentManager;
import app.consent.ui.SizedDialog;
import ads.sdk.core.DeviceInfo;
import app.update.RemoteConfig;

import base.ui.activity.BaseActivity;

public class AgeTipsActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Set in onCreate; made INVISIBLE while the confirmation dialog is up and VISIBLE again when
     * that dialog is dismissed without a final decline.
     */
    private View rootView = null;
    /**
     * Age tip type from resolveRetryCount; it picks the badge drawable in onCreate and is passed
     * to resolveTarget when the badge is clicked.
     */
    public int flag = 0;
    /**
     * Read from the launching Intent in onCreate, default 0, and passed to each RemoteConfig
     * report call made by the link spans.
     */
    public int companyIndex = 0;
    private ImageView ageAppropriateTips;

    private Button closeBtn;
    private Button nagativeBtn;
    private Button positiveBtn;
    /**
     * Kept in a field because the dialog's own listeners are created before the assignment and
     * must cancel it; they only run after show, when the field is already set.
     */
    private Dialog cancelDialog;
    private final String TAG = HexDecryptUtils.decrypt(new byte[]{}, 167);

    /**
     * Final decline: consent is cleared before the callback, so onDecline observes the cleared
     * state, and the activity finishes even when no callback is registered.
     */
    private void closeDialog() {

        ConsentManager.getInstance(this).clearAccepted();
        if (ConsentManager.getInstance(this).callback != null) {
            ConsentManager.getInstance(this).callback.onDecline();
        }
        finish();
    }

    /**
     * Builds the confirmation dialog; its description uses the flag 1 variant of the link text.
     * Any null listener leaves that view with no click handler.
     */
    private Dialog createMyDialog(Context context, String title, String positive, String nagtive, View.OnClickListener positive_listener, View.OnClickListener nagtive_listener, View.OnClickListener appropriateTips_listener) {



        // 创建自定义样式的Dialog
        SizedDialog dialog = new SizedDialog(context, 330.0F, -2.0F, R.layout.zel, R.style.u6y);

        dialog.setContentView(R.layout.zel);
        TextView desc = dialog.findViewById(R.id.m4w);
        Button positiveBtn = dialog.findViewById(R.id.btn_positive);
        Button nagtiveBtn = dialog.findViewById(R.id.btn_negative);
        AppCompatImageView appropriateTips = dialog.findViewById(R.id.obs);

        // Without LinkMovementMethod the ClickableSpans set below would draw but never receive
        // taps.
        desc.setMovementMethod(LinkMovementMethod.getInstance());
        desc.setText(createSpannableString(1),
                TextView.BufferType.SPANNABLE);
        positiveBtn.setText(positive);
        nagtiveBtn.setText(nagtive);
        if (null != positive_listener) {

            positiveBtn.setOnClickListener(positive_listener);
        }

        if (null != nagtive_listener) {

            nagtiveBtn.setOnClickListener(nagtive_listener);
        }
        if (null != appropriateTips_listener) {

            appropriateTips.setOnClickListener(appropriateTips_listener);
        }
        return dialog;
    }

    /**
     * Builds the link text. Flag 0 (main panel) spans agreement 7 to 13, privacy 14 to 20 and the
     * third link 21 to 29 (end exclusive); flag 1 (dialog) spans 2 to 6, 7 to 11 and 12 to 18. The
     * chosen string resource must be at least as long as the last span's end, or setSpan throws
     * IndexOutOfBoundsException.
     */
    private SpannableStringBuilder createSpannableString(int flag) {

        final int agreementStart = 7;
        final int privacyStart = 14;
        final int cookieStart = 21;
        final int agreementLength = 6;
        final int privacyLength = 6;
        final int cookieLength = 8;
        String adKey = AdSplashView.getInstance().getSdkKey();
        // An empty SDK key selects the text with two links; a non-empty key selects the one with
        // three links.
        String descStr = TextUtils.isEmpty(adKey) ? getResources().getString(R.string.er8) : getResources().getString(R.string.x6n);
        int agreementStart_ = agreementStart;
        int privacyStart_ = privacyStart;
        int cookieStart_ = cookieStart;
        int agreementLength_ = agreementLength;
        int privacyLength_ = privacyLength;
        int cookieLength_ = cookieLength;
        // This flag is the parameter, which shadows the activity's flag field.
        if (flag == 1){
            descStr = TextUtils.isEmpty(adKey) ? getResources().getString(R.string.qc4) : getResources().getString(R.string.cn6);
            agreementStart_ = 2;
            privacyStart_ = 7;
            cookieStart_ = 12;
            agreementLength_ = 4;
            privacyLength_ = 4;
            cookieLength_ = 6;
        }
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        spannableString.append(descStr);
        // Only the two ranges that get clickable spans are coloured when the key is empty; the
        // third range is coloured only when its span is also added below.
        if (TextUtils.isEmpty(adKey)) {
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 193))), agreementStart_, agreementStart_ + agreementLength_, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 247))), privacyStart_, privacyStart_ + privacyLength_, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }else {

            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 135))), agreementStart_, agreementStart_ + agreementLength_, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 103))), privacyStart_, privacyStart_ + privacyLength_, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 166))), cookieStart_, cookieStart_ + cookieLength_, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }


        // Agreement link: records an event, then asks RemoteConfig to open with companyIndex.
        // updateDrawState sets the link colour and removes the default underline.
        spannableString.setSpan(new ClickableSpan() {

            @Override
            public void onClick(@NonNull View view) {

                DeviceInfo.trackEvent(Base64DecryptUtils.decrypt(new byte[]{}, 9));
                RemoteConfig.obtain().reportOpen(AgeTipsActivity.this, companyIndex);

            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {

                super.updateDrawState(ds);
                ds.setColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 195)));
                ds.setUnderlineText(false);
            }

        }, agreementStart_, agreementStart_ + agreementLength_, 0);
        // Privacy link: reports a click to RemoteConfig before recording its event, the reverse
        // order of the agreement link.
        spannableString.setSpan(new ClickableSpan() {

            @Override
            public void onClick(@NonNull View view) {

                RemoteConfig.obtain().reportClick(AgeTipsActivity.this, companyIndex);
                DeviceInfo.trackEvent(Base64DecryptUtils.decrypt(new byte[]{}, 108));
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {

                super.updateDrawState(ds);
                ds.setColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 98)));
                ds.setUnderlineText(false);
            }

        }, privacyStart_, privacyStart_ + privacyLength_, 0);
        // The third link exists only with a non-empty SDK key, matching the string chosen above.
        if (!TextUtils.isEmpty(adKey)) {
            spannableString.setSpan(new ClickableSpan() {

                @Override
                public void onClick(@NonNull View view) {

                    RemoteConfig.obtain().reportClose(AgeTipsActivity.this, companyIndex);
                    DeviceInfo.trackEvent(Base64DecryptUtils.decrypt(new byte[]{}, 58));
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {

                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 74)));
                    ds.setUnderlineText(false);
                }

            }, cookieStart_, cookieStart_ + cookieLength_, 0);
        }
        return spannableString;
    }

    /**
     * Status -1 is mapped to 6. So an unset status opens the confirmation dialog on close or
     * negative, and shows the negative button in onCreate.
     */
    private int getAgreementFlag() {

        int flag = RemoteConfig.obtain().getStatus();
        if (-1 == flag) {
            return 6;
        }

        return flag;
    }

    /**
     * Positive accepts exactly like button tag 2. Negative with flag 3 or 6 declines for good; any
     * other flag just dismisses and shows the panel again. The badge also dismisses and restores
     * the panel.
     */
    private void showCancelDialog(final int flag) {

        DeviceInfo.trackEvent(HexDecryptUtils.decrypt(new byte[]{}, 24));
        cancelDialog = createMyDialog(this, "",
                getString(R.string.q4t), getString(R.string.wu0), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        DeviceInfo.trackEvent(Base64DecryptUtils.decrypt(new byte[]{}, 196));
                        cancelDialog.cancel();
                        ConsentManager.getInstance(AgeTipsActivity.this).setAccepted();
                        if (ConsentManager.getInstance(AgeTipsActivity.this).callback != null) {
                            ConsentManager.getInstance(AgeTipsActivity.this).callback.onAccept();
                        }
                        finish();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        DeviceInfo.trackEvent(HexDecryptUtils.decrypt(new byte[]{}, 86));
                        if (3 == flag || 6 == flag) {
                            closeDialog();
                        } else {
                            cancelDialog.cancel();
                            rootView.setVisibility(View.VISIBLE);
                        }
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        DeviceInfo.trackEvent(HexDecryptUtils.decrypt(new byte[]{}, 57));
                        cancelDialog.cancel();
                        rootView.setVisibility(View.VISIBLE);
                    }
                });
        // Not cancelable by back or outside touch, so the dialog can only close through its
        // listeners, each of which either finishes or makes rootView visible again.
        cancelDialog.setCancelable(false);
        cancelDialog.setCanceledOnTouchOutside(false);
        cancelDialog.show();
        // The panel is hidden only after the dialog is shown, so the two are never both hidden.
        rootView.setVisibility(View.INVISIBLE);
    }

    /**
     * Routes every click set up in onCreate. Untagged views act only if they are the badge, whose
     * click opens a dialog for the URL resolved from the field flag; an empty URL does nothing.
     */
    @Override
    public void onClick(View v) {

        if (null == v.getTag()) {
            if (v.getId() == R.id.s47){
                String url = AdSplashView.getInstance().resolveTarget(this, flag);
                if (!TextUtils.isEmpty(url)) {
                    AdSplashView.getInstance().showDialog(AgeTipsActivity.this, url);
                }

            }
            return;
        }

        switch (((Integer)v.getTag()).intValue()) {

            // Close button: statuses 2, 3, 5 and 6 ask for confirmation, any other declines at
            // once. Example: status -1 becomes 6, the dialog opens, and its negative button then
            // declines because 6 is a final-decline flag.
            case 1: {

                DeviceInfo.trackEvent(HexDecryptUtils.decrypt(new byte[]{}, 154));
                // Local flag shadows the field; it is the agreement status, not the age tip type.
                final int flag = getAgreementFlag();

                if (2 == flag || 3 == flag) {
                    showCancelDialog(flag);
                    return;
                }
                if (5 == flag || 6 == flag) {
                    showCancelDialog(flag);
                    return;
                }

                closeDialog();
                return;
            }

            // Accept: consent is stored before the callback runs, then the activity finishes.
            case 2: {

                DeviceInfo.trackEvent(HexDecryptUtils.decrypt(new byte[]{}, 94));
                ConsentManager.getInstance(this).setAccepted();

                if (ConsentManager.getInstance(this).callback != null) {
                    ConsentManager.getInstance(this).callback.onAccept();
                }

                finish();
                return;
            }

            // Negative button: only statuses 5 and 6 ask for confirmation; 2 and 3 decline
            // directly here, unlike the close button.
            case 3: {

                DeviceInfo.trackEvent(HexDecryptUtils.decrypt(new byte[]{}, 131));
                final int flag = getAgreementFlag();
                if (5 == flag || 6 == flag) {

                    showCancelDialog(flag);
                } else {

                    closeDialog();
                }

                return;
            }
            default:
                return;
        }
    }

    /**
     * Returning false without calling super stops the default Activity handling, which can finish
     * a windowed activity on an outside touch.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        return false;
    }

    /**
     * Orientation and full-screen setup run before super.onCreate, so they are applied before the
     * window content is created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Apps targeting API 28+ skip the fixed orientation on Android 8.x
        if (getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.P
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            LogUtils.logTrace(Base64DecryptUtils.decrypt(new byte[]{}, 190), Base64DecryptUtils.decrypt(new byte[]{}, 28));
        } else {
            setRequestedOrientation(AdSplashView.getInstance().getOrientation());

        }


        AdSplashView.getInstance().applyFullScreen(this);
        super.onCreate(savedInstanceState);



        // screen options
        setContentView(R.layout.izz);
        rootView = findViewById(R.id.lui);
        // Full width and content height, centred, make the activity appear as a floating panel
        // rather than a full screen.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);
        TextView txt1 = findViewById(R.id.kc0);
        TextView txt2 = findViewById(R.id.ziu);
        TextView txt3 = findViewById(R.id.ee6);
        // All three lines start hidden; each is shown when any extra line contains its marker, so
        // several can show at once. A null or empty array shows only the second line.
        txt1.setVisibility(View.GONE);
        txt2.setVisibility(View.GONE);
        txt3.setVisibility(View.GONE);

        String[] extraLines = AdSplashView.getInstance().getExtraLines();
        if (extraLines != null && extraLines.length > 0){
            for (int i = 0; i < AdSplashView.getInstance().getExtraLines().length; i++) {
                String item = AdSplashView.getInstance().getExtraLines()[i];
                 if (item.contains(HexDecryptUtils.decrypt(new byte[]{}, 188))){
                     txt2.setVisibility(View.VISIBLE);
                     txt2.setText(getResources().getString(R.string.e8g) + getResources().getString(R.string.jd_));
                 }
                if (item.contains(Base64DecryptUtils.decrypt(new byte[]{}, 57))){
                    txt1.setVisibility(View.VISIBLE);
                    txt1.setText(getResources().getString(R.string.sk4) + getResources().getString(R.string.g_l));
                }
                if (item.contains(Base64DecryptUtils.decrypt(new byte[]{}, 156))){
                    txt3.setVisibility(View.VISIBLE);
                    txt3.setText(getResources().getString(R.string.n2x) + getResources().getString(R.string.qml));
                }
            }
        }else {
            txt2.setVisibility(View.VISIBLE);
            txt2.setText(getResources().getString(R.string.e8g) + getResources().getString(R.string.jd_));
        }


        Intent intent = getIntent();
        // Must be set before createSpannableString is called, because the span click handlers read
        // this field.
        companyIndex = intent.getIntExtra(HexDecryptUtils.decrypt(new byte[]{}, 7), 0);
        TextView desc = findViewById(R.id.hic);
        desc.setMovementMethod(LinkMovementMethod.getInstance());
        desc.setText(createSpannableString(0), TextView.BufferType.SPANNABLE);
        closeBtn = findViewById(R.id.x31);
        // These tag values are the cases in onClick: close is 1, negative 3, positive 2.
        closeBtn.setTag(Integer.valueOf(1));
        nagativeBtn = findViewById(R.id.lwl);
        nagativeBtn.setTag(Integer.valueOf(3));
        positiveBtn = findViewById(R.id.k2h);
        positiveBtn.setTag(Integer.valueOf(2));
        ageAppropriateTips = findViewById(R.id.s47);

        LogUtils.logTrace(Base64DecryptUtils.decrypt(new byte[]{}, 119), HexDecryptUtils.decrypt(new byte[]{}, 144) + AdSplashView.getInstance().resolveRetryCount());
        // resolveRetryCount is called a second time here; the value logged above comes from a
        // separate call.
        flag = AdSplashView.getInstance().resolveRetryCount();
        // The tip type selects which age badge is shown, 0 hides it
                switch (flag){
                    case 1:
                        ageAppropriateTips.setVisibility(View.VISIBLE);
                        ageAppropriateTips.setImageDrawable(getResources().getDrawable(R.drawable.d9o));
                        break;
                    case 2:
                        ageAppropriateTips.setVisibility(View.VISIBLE);
                        ageAppropriateTips.setImageDrawable(getResources().getDrawable(R.drawable.ov8));
                        break;
                    case 3:
                        ageAppropriateTips.setVisibility(View.VISIBLE);
                        ageAppropriateTips.setImageDrawable(getResources().getDrawable(R.drawable.rpf));
                        break;
                    case 0:
                    default:
                        ageAppropriateTips.setVisibility(View.GONE);
                        break;
                }


        // The badge is registered even when hidden; it has no tag, so onClick handles it in the
        // untagged branch.
        closeBtn.setOnClickListener(this);
        nagativeBtn.setOnClickListener(this);
        positiveBtn.setOnClickListener(this);
        ageAppropriateTips.setOnClickListener(this);

        // The negative button is shown only for statuses 4, 5 and 6, which also covers -1 through
        // the mapping in getAgreementFlag.
        final int agreementFlag = getAgreementFlag();
        if (4 == agreementFlag || 5 == agreementFlag || 6 == agreementFlag) {
            nagativeBtn.setVisibility(View.VISIBLE);
        } else {
            nagativeBtn.setVisibility(View.GONE);
        }
        DeviceInfoUtils.hideSystemUi(this);
        DeviceInfo.trackEvent(Base64DecryptUtils.decrypt(new byte[]{}, 108));


    }


    /**
     * Back is consumed and does nothing, so the panel can only be left through its buttons; other
     * keys keep default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }


}
