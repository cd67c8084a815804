/*
 * Builds and sizes a banner-style ad view whose layout depends on the ad type and on the placement
 * string taken from the ad info. The view tree is built first by getAdName, which either wraps a
 * bare BannerImageFrame in a white FrameLayout or inflates a layout holding the frame, icons and
 * close controls; getTags then reads size and margin values from the ad info, picks one of three
 * sizing branches, and sets the final layout params. getTags reads containerView, rootLayout, the
 * icons and adType, so getAdName must run before it. Images or media are then added centred inside
 * bannerFrame, and the close controls call close().
 */
package ad.sdk.ads.view.nativead;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.ex.dcdzz.mig.R;
import com.widget.BannerImageFrame;

import app.loader.LayoutWidthHelper;
import ad.manager.impl.CardManager;
import app.video.overlay.AdView;
import ad.banner.view.BannerAdView;
import app.video.overlay.OverlayView.OverlayBuilder;
import app.video.overlay.AdContainer;
import ads.sdk.core.AdSdkManager;
import app.asset.loader.DeviceInfoUtils2;
import app.asset.loader.LogUtils;
import app.asset.loader.ScreenSize;
import app.toast.AdViewUtil;
import app.toast.DensityUtils;

public class OrderConfig extends BannerAdView {
    public String adType;
    /**
     * 容器布局
     */
    public ViewGroup containerView;
    /**
     * 内容布局
     */
    public RelativeLayout rootLayout;

    /**
     * Log tag used by every log call in this class.
     */
    public String tag = HexDecryptUtils.decrypt(new byte[]{},194);


    public BannerImageFrame bannerFrame;

    /**
     * 关闭按钮
     */
    public ImageView closeIcon;

    /**
     * 跳过图标
     */
    public ImageView skipIcon;

    public ImageView touchArea;
    public ImageView logoView;
    public ImageView closeButton;

    /**
     * Sets closeButton to a square of size dp; only a size of 10 or less also resets its margins
     * to 22 px from the top-left, using params copied from the current ones so the other settings
     * are kept. closeButton is only assigned in the inflated branch of getAdName, so this needs
     * that branch to have run.
     */
    private void setMiColseClick(float size) {
        if (size <= 10) {
            RelativeLayout.LayoutParams layoutParams= new RelativeLayout.LayoutParams(closeButton.getLayoutParams());
            layoutParams.setMargins(22,22,0,0);
            closeButton.setLayoutParams(layoutParams);
        }
        // The same dp value is converted once for width and once for height, giving a square;
        // requestLayout applies the change to fields mutated in place.
        closeButton.getLayoutParams().width = DensityUtils.dp2px(AdSdkManager.getInstance().getApplication(),size);
        closeButton.getLayoutParams().height = DensityUtils.dp2px(AdSdkManager.getInstance().getApplication(),size);
        closeButton.requestLayout();
    }

    /**
     * 初始化布局
     */
    @Override
    public void getAdName() {

        // adType is cached here and read again by getTags and onClick; getTags may later overwrite
        // it.
        adType = adInfo.getAdType();
        FrameLayout.LayoutParams layoutParams;
        // For the matching ad type, only containerView and bannerFrame are created; rootLayout,
        // the icons and closeButton are not assigned here, which is why bindClickListeners
        // null-checks each of them.
        if (TextUtils.equals(adType, Base64DecryptUtils.decrypt(new byte[]{},126))) {
            containerView = new FrameLayout(getContext());
            containerView.setBackgroundColor(Color.WHITE);

            bannerFrame = new BannerImageFrame(getContext());
            containerView.addView(bannerFrame);

            layoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        } else {
            // Inflated with a null parent, so the root's own layout params are not applied; the
            // params built below are what addView uses.
            containerView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.al8, null);

            rootLayout = (RelativeLayout) containerView.findViewById(R.id.hva);
            bannerFrame = (BannerImageFrame) containerView.findViewById(R.id.l4m);
            closeIcon = (ImageView) containerView.findViewById(R.id.wam);
            skipIcon =  (ImageView) containerView.findViewById(R.id.a2q);
            touchArea = (ImageView) containerView.findViewById(R.id.lmr);
            logoView = (ImageView)containerView.findViewById(R.id.dta);
            closeButton = (ImageView)containerView.findViewById(R.id.zz1);
            layoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        }

        OverlayBuilder widget = new OverlayBuilder(containerView);

        widget.setWidth(R.id.l4m);
        this.overlayBuilder = widget;
        // Listeners are bound only after the fields above are assigned, since bindClickListeners
        // skips any that are still null.
        bindClickListeners();

        // rootLayout is added as it stands after the branch above, which is not assigned in the
        // first branch.
        childViews.add(rootLayout);
        childViews.add(bannerFrame);

        layoutParams.gravity = Gravity.CENTER;


        // Adding with FrameLayout.LayoutParams is what lets getTags later cast
        // containerView.getLayoutParams() to FrameLayout.LayoutParams.
        addView(containerView, layoutParams);
    }
    @Override
    public String getCoverBitmap() {
        return adInfo.getAdType();
    }

    public OrderConfig(Context context, AdView adInfo) {
        super(context, adInfo);
    }


    /**
     * Computes and applies this view's final size and position, returning true on success and
     * false after reporting a failure. The four integers are parsed before the try block, so a
     * missing or non-numeric value throws NumberFormatException to the caller instead of returning
     * false.
     */
    @Override
    public boolean getTags(){
        int marginTop;
        int marginLeft;
        int width;
        int height;

        ScreenSize screenSize =
                DeviceInfoUtils2.getScreenSize(CardManager.getInstance().getApplication());

        width = Integer.parseInt(adInfo.get(HexDecryptUtils.decrypt(new byte[]{},40)));

        height = Integer.parseInt(adInfo.get(Base64DecryptUtils.decrypt(new byte[]{},53)));

        marginLeft = Integer.parseInt(adInfo.get(HexDecryptUtils.decrypt(new byte[]{},42)));
        marginTop = Integer.parseInt(adInfo.get(Base64DecryptUtils.decrypt(new byte[]{},206)));

        FrameLayout.LayoutParams layoutParams;
         // Two device types get wrap-content width; every other type starts with match-parent
         // width. The first branch of the switch below then discards this choice.
         if (adInfo.getDeviceType().equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{},255))||
                 adInfo.getDeviceType().equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{},245))){
             layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
         }else{
             layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
         }
        LogUtils.logDebug(tag,Base64DecryptUtils.decrypt(new byte[]{},207)+adInfo.getAdapterName());
        try {
            // Placement is lower-cased for the comparisons below; a null or empty placement
            // becomes "", which matches none of them.
            final String position = (!TextUtils.isEmpty(adInfo.getPlacement()) ? adInfo.getPlacement().toLowerCase() : "");
            String adType = this.adType;
            // 65535 is the char value used as "no match", so any ad type other than the two
            // checked falls into the default sizing branch. A null adType throws here and is
            // handled by the catch.
            char c = 65535;
            switch (adType.hashCode()) {
                case -1396342996:
                    // The equals check after the hash case guards against a different string with
                    // the same hash code.
                    if (adType.equals(Base64DecryptUtils.decrypt(new byte[]{},166))) {
                        c = 1;
                        break;
                    }
                    break;
                case -985760068:
                    if (adType.equals(HexDecryptUtils.decrypt(new byte[]{},186))) {
                        c = 0;
                        break;
                    }
                    break;
            }
            if (c != 0) {
                if (c != 1) {
                    // Default branch: adType is overwritten, so later onClick checks see the new
                    // value, not the original type.
                    this.adType = HexDecryptUtils.decrypt(new byte[]{},200);
                    // When the box would run past the bottom of the screen it becomes a square
                    // filling the remaining height, centred horizontally. Example: screen
                    // 1080x1920, marginTop 1500, height 600 gives 2100 > 1920, so width = height =
                    // 420 and marginLeft = (1080 − 420) / 2 = 330.
                    if (marginTop + height > screenSize.getHeight()) {
                        width = height = screenSize.getHeight() - marginTop;
                        marginLeft = (screenSize.getWidth() - width) / 2;
                    } else if (marginTop > screenSize.getHeight()) {
                        adInfo.reportFailure(Base64DecryptUtils.decrypt(new byte[]{},154),
                                Base64DecryptUtils.decrypt(new byte[]{},198), "", "");
                        return false;
                    }
                    // For this placement the box is raised to at least a 240dp square, replacing
                    // both dimensions even if height was larger.
                    if (TextUtils.equals(position,Base64DecryptUtils.decrypt(new byte[]{},141)) && width < DensityUtils.dp2px(AdSdkManager.getInstance().getApplication(),240)) {
                        width = height = DensityUtils.dp2px(AdSdkManager.getInstance().getApplication(),240);
                    }
                    layoutParams.width = width;
                    layoutParams.height = height;

                    layoutParams.topMargin = marginTop;
                    layoutParams.leftMargin = marginLeft;

                    if (TextUtils.equals(position,Base64DecryptUtils.decrypt(new byte[]{},210))) {
                        FrameLayout.LayoutParams containerParams = (FrameLayout.LayoutParams) containerView.getLayoutParams();
                        // Height becomes 90% of width, truncated: width 500 gives 450. The same
                        // value is written to containerView's params, which getAdName set as
                        // FrameLayout.LayoutParams.
                        layoutParams.height = containerParams.height = (int) ((double) width * 0.9);
                        containerView.setLayoutParams(containerParams);
                    }

                    // The final adjusted width, height and margins are stored back into the ad
                    // info as strings, after all size changes above except the 90% height rule.
                    adInfo.putExtra(HexDecryptUtils.decrypt(new byte[]{},159), width + "");
                    adInfo.putExtra(Base64DecryptUtils.decrypt(new byte[]{},70), height + "");
                    adInfo.putExtra(HexDecryptUtils.decrypt(new byte[]{},61), marginLeft + "");
                    adInfo.putExtra(HexDecryptUtils.decrypt(new byte[]{},175), marginTop + "");

                    // For these placements rootLayout gets a 5dp padded background and the skip
                    // icon is shown; rootLayout and skipIcon exist only in the inflated layout.
                    if (TextUtils.equals(position,HexDecryptUtils.decrypt(new byte[]{},21)) || TextUtils.equals(position,Base64DecryptUtils.decrypt(new byte[]{},39))) {
                        int padding = DensityUtils.dp2px(getContext(),5);
                        rootLayout.setPadding(padding, padding, padding, padding);
                        rootLayout.setBackgroundResource(R.drawable.a00);
                        skipIcon.setVisibility(VISIBLE);
                    }

                    ViewGroup.LayoutParams bannerLayoutParams = bannerFrame.getLayoutParams();
                    // Both cases make the banner frame match its parent's width; only when the SDK
                    // context is not a valid activity are a 1.0 ratio and orientation 0 also set.
                    if (!AdViewUtil.isValidActivity(AdSdkManager.getInstance().getContext())) {
                        bannerLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        bannerFrame.setRatio(1.0F);
                        bannerFrame.setScreenOrientation(0);
                    } else {
                        bannerLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    }
                    bannerFrame.setLayoutParams(bannerLayoutParams);
                } else  {

                        // This ad type replaces the params built above with match-parent width,
                        // wrap-content height, centred, ignoring the parsed sizes and margins.
                        layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutParams.gravity = Gravity.CENTER;

                }
            } else {
                int padding = DensityUtils.dp2px(getContext(),10);
                LogUtils.logDebug(HexDecryptUtils.decrypt(new byte[]{},225),HexDecryptUtils.decrypt(new byte[]{},243) + adInfo.getDeviceType());
                // Two device types keep content height and are centred; all others get a coloured
                // background on this view and fill the parent's height.
                if (adInfo.getDeviceType().equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{},188)) || adInfo.getDeviceType().equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{},232))) {

                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    layoutParams.gravity = Gravity.CENTER;
                } else {
                    setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{},34)));
                    // 全屏
                    layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                }

                if (TextUtils.equals(position,Base64DecryptUtils.decrypt(new byte[]{},10))) {
                    ViewGroup.LayoutParams rootLayoutParams = rootLayout.getLayoutParams();
                    // Makes rootLayout a square with sides equal to the screen width.
                    rootLayoutParams.height = rootLayoutParams.width = screenSize.getWidth();
                    rootLayout.setLayoutParams(rootLayoutParams);
                }

                String modelName = adInfo.getModelName();
                int orientation = AdSdkManager.getInstance().getContext().getResources().getConfiguration()
                        .orientation;
                // Only for this placement, a model name containing the given text and landscape
                // orientation: rootLayout becomes 3/4 of the screen width, with height 3/4 of
                // that. Example: width 1920 gives 1440 by 1080.
                if (TextUtils.equals(position,Base64DecryptUtils.decrypt(new byte[]{},48)) &&
                        modelName.contains(Base64DecryptUtils.decrypt(new byte[]{},130)) &&
                        orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    ViewGroup.LayoutParams rootLayoutParams = rootLayout.getLayoutParams();
                    rootLayoutParams.width = screenSize.getWidth() * 3 / 4;
                    rootLayoutParams.height = rootLayoutParams.width * 3 / 4;
                    rootLayout.setLayoutParams(rootLayoutParams);
                }

                if (TextUtils.equals(position,Base64DecryptUtils.decrypt(new byte[]{},162)) ||TextUtils.equals(position,Base64DecryptUtils.decrypt(new byte[]{},34)) ||TextUtils.equals(position,HexDecryptUtils.decrypt(new byte[]{},125))) {
                    rootLayout.setPadding(padding, padding, padding, padding);

                    rootLayout.setBackgroundResource(R.drawable.a00);

                    // Close style 0 shows the skip icon; any other style shows the l5t view
                    // together with the close icon.
                    if(AdContainer.getInstance().getCloseStyle() == 0){
                        skipIcon.setVisibility(VISIBLE);
                    } else {
                        containerView.findViewById(R.id.l5t).setVisibility(VISIBLE);
                        closeIcon.setVisibility(VISIBLE);
                    }
                }

                if (TextUtils.equals(position,HexDecryptUtils.decrypt(new byte[]{},213))) {
                    // A delay of 0 or less leaves the touch area, logo and close button hidden.
                    // Positive values are clamped to 10–20 and used as the close button size in
                    // dp: 25 becomes 20, 3 becomes 10, which also triggers the margin reset in
                    // setMiColseClick.
                    int resultDelaySecond = adInfo.getIntValue(HexDecryptUtils.decrypt(new byte[]{},203));
                    LogUtils.logInfo(tag,HexDecryptUtils.decrypt(new byte[]{},14) + resultDelaySecond);
                    if(resultDelaySecond > 0) {
                        touchArea.setVisibility(View.VISIBLE);
                        logoView.setVisibility(View.VISIBLE);
                        closeButton.setVisibility(View.VISIBLE);
                        if (resultDelaySecond >= 20){
                            resultDelaySecond = 20;
                        } else if (resultDelaySecond < 10){
                            resultDelaySecond = 10;
                        }
                        setMiColseClick(resultDelaySecond);
                    }
                }
            }
            // Reached by all three branches; the params chosen are applied to this view itself,
            // not to containerView.
            setLayoutParams(layoutParams);
            return true;
        } catch (Exception e) {
            // Any exception inside the try, including a null view when the non-inflated layout was
            // built, reports a failure and returns false, leaving the params unapplied.
            adInfo.reportFailure(Base64DecryptUtils.decrypt(new byte[]{},191), Base64DecryptUtils.decrypt(new byte[]{},10), "", "");
            LogUtils.logThrowable(tag,Base64DecryptUtils.decrypt(new byte[]{},242) + adInfo.getAdapterName() + Base64DecryptUtils.decrypt(new byte[]{},17), e);
            return false;
        }
    }

    /**
     * 绑定点击事件
     */
    public final void bindClickListeners() {
        // Each control is null-checked because the plain FrameLayout branch of getAdName leaves
        // these fields unassigned.
        if (closeIcon != null) {
            closeIcon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    close();
                }
            });
        }

        if (skipIcon != null) {
            skipIcon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    close();
                }
            });
        }
        if (touchArea != null) {
            // Returning true consumes every touch on this area, so it never reaches the views
            // beneath it and never triggers close.
            touchArea.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    LogUtils.logInfo(tag,HexDecryptUtils.decrypt(new byte[]{},180));
                    return true;
                }
            });
        }
        if (closeButton != null) {
            closeButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    LogUtils.logInfo(tag,HexDecryptUtils.decrypt(new byte[]{},83));
                    close();
                }
            });
        }

        // The empty listener makes this view clickable, so taps on it stop here instead of passing
        // to the views behind it.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    public void onClick() {
        // When the placement and ad type both match, the close button is enlarged to 20dp. adType
        // may already have been rewritten by getTags, and closeButton must exist from the inflated
        // layout.
        final String position = (!TextUtils.isEmpty(adInfo.getPlacement()) ? adInfo.getPlacement().toLowerCase() : "");
        if (TextUtils.equals(position,HexDecryptUtils.decrypt(new byte[]{},53)) && Base64DecryptUtils.decrypt(new byte[]{},190).equals(adType)) {
            LogUtils.logInfo(tag,HexDecryptUtils.decrypt(new byte[]{},217));
            setMiColseClick(20);
        }
    }

    @Override
    public void setImageViewParams(Bitmap bitmap) {
        // 生成ImageView
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        bannerFrame.addView(imageView, layoutParams);
    }

    @Override
    public void setMediaViewParams(View mediaView) {
        // 媒体视图居中
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        bannerFrame.addView(mediaView, layoutParams);

        LayoutWidthHelper.measureWidthOnLayout(mediaView);
    }
}
