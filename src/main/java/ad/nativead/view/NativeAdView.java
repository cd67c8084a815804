/*
 * Builds a native ad inside a BannerAdView frame, picking an inflated layout from the ad's style
 * number and placing the creative, texts, close button and clickable views. getAdName drives
 * setup: chooseLayout sets styleType and rootView, then the views are bound, the texts are filled,
 * listeners are wired, sizes are fitted to the screen, rootView is added, frameContainer is
 * revealed after a show delay and an entry or pulse animation starts. setImageViewParams and
 * setMediaViewParams later stack the creative, a backdrop from setMediaImage and a bottom-right
 * logo container into mediaLayout. The styleType, orientation and screen size written during setup
 * steer those later calls, so chooseLayout and applyScreenLayout must run before them.
 */
package ad.nativead.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.widget.BannerImageFrame;
import com.ex.dcdzz.mig.R;
import com.rippleview.RippleButton;

import ad.manager.impl.AdInfo;
import ad.manager.impl.ViewTracker;
import app.video.overlay.AdView;
import ad.banner.view.BannerAdView;
import app.video.overlay.OverlayView.OverlayBuilder;
import app.toast.DensityUtils;
import app.imagecache.ImageCache;
import app.asset.loader.LogUtils;
import app.asset.loader.ResourceDimens;

import java.util.List;

/**
 * 按样式类型加载布局并展示的原生广告视图
 */
public class NativeAdView extends BannerAdView {

    // 信息流表面view
    public View rootView;

    /**
     * Frame that holds the creative. The media setters set its aspect ratio, and in landscape the
     * pre-draw pass in applyScreenLayout resizes it again.
     */
    public BannerImageFrame mediaLayout;
    /**
     * Built in code rather than inflated, and given id R.id.nk_ so the overlay builder's
     * right-margin entry can refer to it. The media setters pin it to the bottom-right of
     * mediaLayout.
     */
    public LinearLayout logoContainer;

    /**
     * Either the layout's own R.id.kw8 text view or the inner view of a RippleButton. It is the
     * download target and the view the pulse animation scales.
     */
    public TextView buttonView;
    public TextView titleView;
    public TextView subtitleView;
    /**
     * Container found by R.id.hva. Its width is recomputed on pre-draw in landscape, and for style
     * 15 it is the view that slides up from the bottom.
     */
    public View slideView;
    /**
     * setupClickListeners and setupCloseButton use this without a null check, so every layout
     * chooseLayout can pick must contain R.id.wam.
     */
    public View closeView;

    /**
     * setupCloseButton sets this INVISIBLE, and getAdName or fillAd makes it VISIBLE again once
     * the show delay ends.
     */
    public FrameLayout frameContainer;
    /**
     * Counts pre-draw passes of the landscape listener. It starts at 0, so the listener runs on
     * passes 0, 1 and 2 and removes itself during the pass where the count is 2, after which the
     * body still runs once more.
     */
    public int drawCount = 0;

    /**
     * Display size in pixels, read in applyScreenLayout. screenHeight also serves as the starting
     * offset of the style 15 slide-in.
     */
    public int screenWidth;
    public int screenHeight;

    /**
     * 0: 横屏, 1: 竖屏
     */
    public int orientation = 0;

    // 子视图的顶部边距, 来自配置
    public int contentTopMargin;

    /**
     * 事件监听
     */
    public interface ChildCloseListener {
        /**
         * A return value of 1 makes the close button call release(0); any other value calls
         * close().
         */
        int onClose(AdInfo adInfo);
    }

    /**
     * Read when the close button is tapped. When it is null, close() is called directly.
     */
    public ChildCloseListener childCloseListener;
    /**
     * Copied from adInfo.getAdStyle() in chooseLayout. Any value without a case there is rewritten
     * to 3.
     */
    public int styleType;
    public int layoutResId;

    /**
     * The listener is read at click time, so it can be set at any point before the user taps
     * close.
     */
    public void setChildViewCloseListener(ChildCloseListener listener) {
        childCloseListener = listener;
    }

    /**
     * Does no view work itself; the views are built later in getAdName.
     */
    public NativeAdView(Context context, AdView adView) {
        super(context, adView);
    }

    /**
     * Lazily builds and caches the overlay builder. getAdName assigns the same field, so after it
     * runs this returns that builder, including later calls such as setGravity.
     */
    public OverlayBuilder getBuilder() {
        if (overlayBuilder != null) {
            return overlayBuilder;
        }

        // Maps layout ids to builder roles: media as width, logo container as right margin, button
        // as left margin, subtitle as height and title as bottom margin.
        OverlayBuilder newBuilder = new OverlayBuilder(rootView);
        newBuilder.setWidth(R.id.l4m);
        newBuilder.setMarginRight(R.id.nk_);
        newBuilder.setMarginLeft(R.id.kw8);
        newBuilder.setHeight(R.id.yha);
        newBuilder.setMarginBottom(R.id.pnv);
        overlayBuilder = newBuilder;

        return newBuilder;
    }

    @Override
    public void getAdName() {
        // Must come first: it sets styleType and inflates rootView, and every lookup below depends
        // on both.
        chooseLayout();

        // Builds a fresh builder and replaces any instance getBuilder cached earlier.
        OverlayBuilder viewBuilder = new OverlayBuilder(rootView);
        viewBuilder.setWidth(R.id.l4m);
        viewBuilder.setMarginRight(R.id.nk_);
        viewBuilder.setMarginLeft(R.id.kw8);
        viewBuilder.setHeight(R.id.yha);
        viewBuilder.setMarginBottom(R.id.pnv);
        overlayBuilder = viewBuilder;

        // findViewById returns null for ids the chosen layout lacks. subtitleView, titleView,
        // frameContainer and the ad logo are null-checked later, but mediaLayout, closeView and
        // slideView are not.
        subtitleView = rootView.findViewById(R.id.yha);
        closeView = rootView.findViewById(R.id.wam);
        frameContainer = rootView.findViewById(R.id.bep);
        mediaLayout = rootView.findViewById(R.id.l4m);
        titleView = rootView.findViewById(R.id.pnv);
        buttonView = rootView.findViewById(R.id.kw8);
        // Fallback for layouts that use a RippleButton. Its inner TextView is given id R.id.kw8,
        // so the overlay builder and getId() calls see the same id. Color.parseColor throws
        // IllegalArgumentException on a malformed color string.
        if (buttonView == null) {
            RippleButton btnView = rootView.findViewById(R.id.c86);
            buttonView = btnView.getButtonView();
            buttonView.setId(R.id.kw8);
            btnView.setButtonColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 255)));
            btnView.setRipplesColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 129)));
        }

        // Horizontal, so logos that setGGLogo adds later line up side by side.
        logoContainer = new LinearLayout(getContext());
        logoContainer.setOrientation(LinearLayout.HORIZONTAL);
        logoContainer.setId(R.id.nk_);

        View adLogo = rootView.findViewById(R.id.mms);
        slideView = rootView.findViewById(R.id.hva);

        // childViews is filled in this order: slide, media, the ad logo when shown, then the
        // button. getClickViewList hands out this same list.
        childViews.add(slideView);
        childViews.add(mediaLayout);
        if (adLogo != null) {
            // Styles 10, 12 and 14 hide the logo and clear slideView's top margin. The cast
            // requires slideView to sit in a RelativeLayout in the layouts these styles inflate.
            if (styleType == 10 || styleType == 12 || styleType == 14) {
                // 不显示广告图标
                adLogo.setVisibility(View.GONE);
                ViewGroup.LayoutParams layoutParams = slideView.getLayoutParams();
                ((RelativeLayout.LayoutParams) layoutParams).topMargin = 0;
                slideView.setLayoutParams(layoutParams);
            } else {
                childViews.add(adLogo);
            }
        }

        // Style 15 loads an extra logo from the model's URL. An empty URL leaves R.id.z2o in its
        // inflated visibility.
        if (styleType == 15) {     //15的logo
            String logoUrl = model.getUrl();
            if (!TextUtils.isEmpty(logoUrl)) {
                final ImageView logoView = rootView.findViewById(R.id.z2o);
                logoView.setVisibility(View.VISIBLE);
                overlayBuilder.setGravity(R.id.z2o);

                // The load is asynchronous. The bitmap is kept in logoBitmap as well as shown in
                // the view.
                ImageCache.sharedInstance().loadImage(getContext(), logoUrl, new ImageCache.LoadCallback() {
                    @Override
                    public void onBitmapLoaded(String url, Bitmap logo) {
                        // logoView is final and captured, so the callback shows the image in the
                        // view looked up before the request.
                        if (logoView != null) {
                            logoBitmap = logo;
                            logoView.setImageBitmap(logoBitmap);
                        }
                    }

                    // On failure the logo view stays visible but has no image.
                    @Override
                    public void onLoadFailed(String url, String error) {

                    }
                });
            }
        }

        // 设置文案
        String title = !TextUtils.isEmpty(model.getAdName()) ? model.getAdName() : "";
        // The title defaults to empty, while the subtitle and the button label fall back to fixed
        // strings when the model gives none.
        String subtitle = !TextUtils.isEmpty(model.getSubtitle()) ? model.getSubtitle() : Base64DecryptUtils.decrypt(new byte[]{}, 224);
        String buttonName = !TextUtils.isEmpty(model.getActionText()) ? model.getActionText() : Base64DecryptUtils.decrypt(new byte[]{}, 0);

        // 设置副标题
        if (subtitleView != null) {
            // The builder height entry is set whenever the subtitle view exists, even if no text
            // was set.
            if (!TextUtils.isEmpty(subtitle)) {
                subtitleView.setText(subtitle);
            }
            overlayBuilder.setHeight(R.id.yha);
        }

        // 设置标题
        if (!TextUtils.isEmpty(title) || !TextUtils.isEmpty(subtitle)) {
            // 样式3和6: 副标题与标题拼接
            if (styleType == 3 || styleType == 6) {
                // Styles 3 and 6 join the texts as subtitle, separator, title. For example,
                // subtitle "S" and title "T" give "S" + separator + "T". Other styles keep the
                // title and use the subtitle only when the title is empty.
                title = subtitle + Base64DecryptUtils.decrypt(new byte[]{}, 163) + title;
            } else {
                if (TextUtils.isEmpty(title)) {
                    title = subtitle;
                }
            }
            // Layouts without R.id.pnv skip the title, but the subtitle above is still applied.
            if (titleView != null) {
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(title);
                overlayBuilder.setMarginBottom(R.id.pnv);
            }
        }

        // 设置按钮
        if (buttonView != null) {
            // The button is appended last to the clickable list. setMarginBottom is called again
            // here with the button id, after the title's call.
            childViews.add(buttonView);
            buttonView.setText(buttonName);
            overlayBuilder.setMarginBottom(buttonView.getId());
        }

        // setupCloseButton runs second because it ends by hiding frameContainer, which the
        // show-delay code below reveals.
        setupClickListeners();
        setupCloseButton();

        // Starts as full width and wrap height. applyScreenLayout switches it to wrap width and
        // full height in landscape.
        FrameLayout.LayoutParams pl = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // Sets orientation and the screen size fields before the branches below read them.
        applyScreenLayout(mediaLayout, pl);

        // Style 15 fills the full height and is pushed down by the size ResourceDimens returns.
        if (styleType == 15) {
            // 1. 设置高度 铺满
            pl.height = ViewGroup.LayoutParams.MATCH_PARENT;

            // 2. 设置margin
            int statusbarHeight = ResourceDimens.getDimensionSize(getContext());
            pl.topMargin = statusbarHeight;
        } else {
            // Other styles are centered. In portrait, four placement values get 10dp side margins.
            // Any exception, such as a null placement, is swallowed and leaves the margins at 0.
            pl.gravity = Gravity.CENTER;
            if (orientation == 1) {
                // 竖屏
                try {
                    String placementType = adInfo.getPlacement().toLowerCase();
                    if (TextUtils.equals(placementType, Base64DecryptUtils.decrypt(new byte[]{}, 233))
                            || TextUtils.equals(placementType, Base64DecryptUtils.decrypt(new byte[]{}, 213))
                            || TextUtils.equals(placementType, Base64DecryptUtils.decrypt(new byte[]{}, 102))
                            || TextUtils.equals(placementType, HexDecryptUtils.decrypt(new byte[]{}, 80))) {
                        pl.rightMargin = pl.leftMargin = DensityUtils.dpToPx(getContext(), 10);
                    }
                } catch (Exception e) {

                }
            }
        }

        // rootView was inflated with a null parent, so these params are the only layout params it
        // gets.
        addView(rootView, pl);

        // 延时显示
        int duration = getShowDuration(adInfo);
        // The delay is in milliseconds, as Handler.postDelayed expects. A non-positive value
        // reveals the container at once. The no-arg Handler needs a Looper on the calling thread.
        if (duration > 0) {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    if (frameContainer != null) {
                        frameContainer.setVisibility(View.VISIBLE);
                    }
                }
            }, duration);
        } else {
            if (frameContainer != null) {
                frameContainer.setVisibility(View.VISIBLE);
            }
        }

        // Style 15 slides slideView into place: one float property animates from screenHeight to 0
        // over 500 ms.
        if (styleType == 15) {
            animator = ObjectAnimator.ofFloat(rootView.findViewById(R.id.hva), Base64DecryptUtils.decrypt(new byte[]{}, 171), screenHeight, 0);

            animator.setDuration(500);

            animator.start();
        } else {
            // Other styles pulse buttonView: two properties run together from 1.0 to 0.8 and back,
            // each cycle taking 1000 ms and repeating endlessly. The set is stored in the shared
            // animator field.
            AnimatorSet animatorSet = new AnimatorSet();
            ObjectAnimator firstAnimator = ObjectAnimator.ofFloat(buttonView, HexDecryptUtils.decrypt(new byte[]{}, 231), 1.0F, 0.8F, 1.0F);
            ObjectAnimator secondAnimator = ObjectAnimator.ofFloat(buttonView, HexDecryptUtils.decrypt(new byte[]{}, 68), 1.0F, 0.8F, 1.0F);

            firstAnimator.setRepeatCount(ValueAnimator.INFINITE);
            secondAnimator.setRepeatCount(ValueAnimator.INFINITE);

            animatorSet.setDuration(1000);
            animatorSet.play(firstAnimator).with(secondAnimator);

            // fillAd runs the same reveal and animation. Each call starts a new animator and
            // overwrites this field.
            animator = animatorSet;
            animatorSet.start();
        }
    }

    public TextView getButtonView() {
        return buttonView;
    }

    /**
     * Returns the live list instance, so callers see views added after the call.
     */
    public List<View> getClickViewList() {
        return childViews;
    }

    public BannerImageFrame getMediaLayout() {
        return mediaLayout;
    }

    /**
     * Returns a fixed string and does not touch any bitmap.
     */
    @Override
    public String getCoverBitmap() {
        return Base64DecryptUtils.decrypt(new byte[]{}, 56);
    }

    /**
     * Sets this frame's own layout params. Two device types get wrap-content on both axes and all
     * others get match-parent, centered either way. Returns true in every case.
     */
    @Override
    public boolean getTags() {
        // The top margin comes from an adInfo value. Integer.parseInt throws NumberFormatException
        // if that value is not a number.
        if (!TextUtils.isEmpty(adInfo.get(Base64DecryptUtils.decrypt(new byte[]{}, 255)))) {
            contentTopMargin = Integer.parseInt(adInfo.get(Base64DecryptUtils.decrypt(new byte[]{}, 97)));
        }

        FrameLayout.LayoutParams pl;
        if (adInfo.getDeviceType().equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 201))
                || adInfo.getDeviceType().equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 66))) {
            pl = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            pl = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }

        pl.gravity = Gravity.CENTER;

        // A single child means rootView is already added. It is then top-aligned with the
        // configured margin and kept horizontally centered. The cast holds because rootView was
        // added with FrameLayout params.
        if (getChildCount() == 1 && contentTopMargin > 0) {
            View innerView = getChildAt(0);
            FrameLayout.LayoutParams innerParam = (FrameLayout.LayoutParams) innerView.getLayoutParams();
            innerParam.gravity = Gravity.CENTER_HORIZONTAL;
            innerParam.topMargin = contentTopMargin;
        }

        setLayoutParams(pl);

        return true;
    }

    @Override
    public void fillAd(ViewTracker trackListener, String content) {
        // Runs superclass filling first, then repeats getAdName's show-delay reveal and animation
        // with the same rules.
        super.fillAd(trackListener, content);
        int duration = getShowDuration(adInfo);
        if (duration > 0) {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    if (frameContainer != null) {
                        frameContainer.setVisibility(View.VISIBLE);
                    }
                }
            }, duration);
        } else {
            if (frameContainer != null) {
                frameContainer.setVisibility(View.VISIBLE);
            }
        }

        if (styleType == 15) {
            animator = ObjectAnimator.ofFloat(rootView.findViewById(R.id.hva), Base64DecryptUtils.decrypt(new byte[]{}, 124), screenHeight, 0);

            animator.setDuration(500);

            animator.start();
        } else {
            AnimatorSet animatorSet = new AnimatorSet();
            ObjectAnimator firstAnimator = ObjectAnimator.ofFloat(buttonView, HexDecryptUtils.decrypt(new byte[]{}, 13), 1.0F, 0.8F, 1.0F);
            ObjectAnimator secondAnimator = ObjectAnimator.ofFloat(buttonView, HexDecryptUtils.decrypt(new byte[]{}, 248), 1.0F, 0.8F, 1.0F);

            firstAnimator.setRepeatCount(ValueAnimator.INFINITE);
            secondAnimator.setRepeatCount(ValueAnimator.INFINITE);

            animatorSet.setDuration(1000);
            animatorSet.play(firstAnimator).with(secondAnimator);

            animator = animatorSet;
            animatorSet.start();
        }
    }

    /**
     * Adds a backdrop image plus an R.drawable.e8q overlay, both full size, to imageFrame. With a
     * bitmap: landscape always adds them, and portrait adds them for styles 9–17 or when
     * width/height < 1.6666666 or a side is under 150 px. For example, 300x200 (1.5) gets a fixed
     * ratio and center crop, while 640x360 (about 1.78) adds nothing. Without a bitmap, the image
     * is fetched from getImageUrl().
     */
    public final void setMediaImage(final BannerImageFrame imageFrame, Bitmap bitmap) {
        if (bitmap != null) {
            float width = bitmap.getWidth();
            float height = bitmap.getHeight();

            // Orientation is 0 unless applyScreenLayout saw a portrait screen, so this branch also
            // runs if that method has not run.
            if (orientation != 1) {
                // 横屏
                imageFrame.addView(createImageView(getContext(), bitmap), new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));

                ImageView formADLogo = new ImageView(getContext());
                formADLogo.setScaleType(ImageView.ScaleType.FIT_XY);
                formADLogo.setImageResource(R.drawable.e8q);
                imageFrame.addView(formADLogo, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
            } else {
                // 竖屏
                if (styleType >= 9 && styleType <= 17) {
                    // Later children of a FrameLayout draw on top, so the overlay drawable always
                    // covers the image added just before it.
                    imageFrame.addView(createImageView(getContext(), bitmap), new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));

                    ImageView formADLogo = new ImageView(getContext());
                    formADLogo.setScaleType(ImageView.ScaleType.FIT_XY);
                    formADLogo.setImageResource(R.drawable.e8q);
                    imageFrame.addView(formADLogo, new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
                } else if ((width / height) < 1.6666666F || width < 150 || height < 150) {
                    // 比例不足或图片过小: 固定比例并裁剪显示
                    LogUtils.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 22),
                            Base64DecryptUtils.decrypt(new byte[]{}, 63) + 1.6666666F);

                    // Fixes the frame's ratio, and CENTER_CROP below fills it by cropping the
                    // image rather than stretching it.
                    imageFrame.setRatio(1.6666666F);

                    ImageView imageView = createImageView(getContext(), bitmap);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    imageFrame.addView(imageView, new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
                    ImageView formADLogo = new ImageView(getContext());
                    formADLogo.setScaleType(ImageView.ScaleType.FIT_XY);
                    formADLogo.setImageResource(R.drawable.e8q);
                    imageFrame.addView(formADLogo, new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
                }
            }
        } else {
            // No bitmap yet: an empty image view and the overlay are added now, and the image
            // arrives through the callback.
            String imageUrl = getImageUrl();
            if (!TextUtils.isEmpty(imageUrl)) {
                final ImageView imageView = createImageView(getContext(), null);
                // 图片铺满
                imageFrame.addView(imageView, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));

                ImageView formADLogo = new ImageView(getContext());
                formADLogo.setScaleType(ImageView.ScaleType.FIT_XY);
                formADLogo.setImageResource(R.drawable.e8q);
                imageFrame.addView(formADLogo, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));

                loadImage(imageUrl, new ImageCache.LoadCallback() {
                    @Override
                    public void onBitmapLoaded(String url, Bitmap bitmap) {
                        // If adInfo is null when the callback runs, the callback only logs and
                        // changes nothing.
                        if (adInfo == null) {
                            LogUtils.logTrace(HexDecryptUtils.decrypt(new byte[]{}, 192), HexDecryptUtils.decrypt(new byte[]{}, 20));
                            return;
                        }

                        // A null bitmap is handled like a failure: the frame gets a background
                        // color instead of an image.
                        if (bitmap == null) {
                            LogUtils.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 81), Base64DecryptUtils.decrypt(new byte[]{}, 74));
                            imageFrame.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 160)));
                        } else {
                            LogUtils.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 100), HexDecryptUtils.decrypt(new byte[]{}, 65));
                            // 保存图片
                            model.setImage(bitmap);

                            // The loaded bitmap is also stored in the model, which
                            // setMediaViewParams later reads through model.getImage().
                            imageView.setImageBitmap(bitmap);
                        }
                    }

                    @Override
                    public void onLoadFailed(String url, String error) {
                        // The failure path uses the same adInfo guard, then shows a fallback
                        // background color.
                        if (adInfo == null) {
                            LogUtils.logTrace(HexDecryptUtils.decrypt(new byte[]{}, 220), Base64DecryptUtils.decrypt(new byte[]{}, 165));
                            return;
                        }
                        LogUtils.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 221), HexDecryptUtils.decrypt(new byte[]{}, 172) + error);
                        // 显示默认背景颜色
                        imageFrame.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 4)));
                    }
                });
            } else {
                // 无图片地址: 仅设置背景色
                imageFrame.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 37)));
            }
        }

        LogUtils.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 42), Base64DecryptUtils.decrypt(new byte[]{}, 190));
    }

    /**
     * Wires the close button, the download action on buttonView, and a click handler on this whole
     * frame.
     */
    public final void setupClickListeners() {
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener's return value picks the teardown: 1 calls release(0), anything
                // else calls close(). Without a listener, close() is used.
                if (childCloseListener != null) {
                    int ret = childCloseListener.onClose(adInfo);
                    if (ret == 1) {
                        release(0);
                    } else {
                        close();
                    }
                } else {
                    close();
                }
            }
        });

        // The superclass sets up the download action on the button.
        setDownloadListener(buttonView);

        // 拦截整体点击
        setOnClickListener(new OnClickListener() {
            // Empty body. Setting a click listener makes the frame clickable, so taps on areas not
            // covered by child views are consumed here and do not reach views behind it.
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * Sizes the close button by style: 19 gets 11dp, 20 and 23 get 15dp, 21 gets 20dp and 22 gets
     * 10dp. Other styles keep the layout's size. It ends by hiding frameContainer.
     */
    public final void setupCloseButton() {
        int buttonSize = 0;
        if (styleType == 19) {
            buttonSize = DensityUtils.dpToPx(getContext(), 11);
            LogUtils.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 195), HexDecryptUtils.decrypt(new byte[]{}, 73));
        } else if (styleType == 20 || styleType == 23) {
            buttonSize = DensityUtils.dpToPx(getContext(), 15);
            LogUtils.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 175), HexDecryptUtils.decrypt(new byte[]{}, 200));
        } else if (styleType == 21) {
            buttonSize = DensityUtils.dpToPx(getContext(), 20);
            LogUtils.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 253), Base64DecryptUtils.decrypt(new byte[]{}, 35));
        } else if (styleType == 22) {
            buttonSize = DensityUtils.dpToPx(getContext(), 10);
            LogUtils.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 136), HexDecryptUtils.decrypt(new byte[]{}, 126));
        } else {
            LogUtils.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 42), Base64DecryptUtils.decrypt(new byte[]{}, 86));
        }

        // Exceptions are printed and swallowed, so a missing placement or a parent that is not a
        // LinearLayout leaves the size change but skips the gravity change.
        if (buttonSize > 0) {
            try {
                ViewGroup.LayoutParams layoutParams = closeView.getLayoutParams();
                layoutParams.width = buttonSize;
                layoutParams.height = buttonSize;
                closeView.setLayoutParams(layoutParams);

                String placementType = adInfo.getPlacement().toLowerCase();
                if (!TextUtils.isEmpty(placementType)
                        && Base64DecryptUtils.decrypt(new byte[]{}, 94).equals(placementType)) {
                    // For one placement value the container is right-aligned. The cast requires
                    // its parent to be a LinearLayout.
                    if (frameContainer != null) {
                        LinearLayout.LayoutParams layParams = (LinearLayout.LayoutParams) frameContainer.getLayoutParams();
                        layParams.gravity = Gravity.RIGHT;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // INVISIBLE keeps the container's space in the layout while it is hidden, so revealing it
        // later does not shift other views.
        if (frameContainer != null) {
            frameContainer.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Maps styleType to a layout. Several styles share one: 3 and 19–23 use r9z, 9 and 10 use at0,
     * 11, 12 and 24–26 use vwf, and 13 and 14 use q87.
     */
    public final void chooseLayout() {
        styleType = adInfo.getAdStyle();

        switch (styleType) {
            case 1:
                layoutResId = R.layout.hyc;
                break;
            case 2:
                layoutResId = R.layout.czc;
                break;
            case 3:
                layoutResId = R.layout.r9z;
                break;
            case 4:
                layoutResId = R.layout.nv0;
                break;
            case 5:
                layoutResId = R.layout.q71;
                break;
            case 6:
                layoutResId = R.layout.p4z;
                break;
            case 7:
                layoutResId = R.layout.fix;
                break;
            case 8:
                layoutResId = R.layout.zqe;
                break;
            case 9:
            case 10:
                layoutResId = R.layout.at0;
                break;
            case 11:
            case 12:
                layoutResId = R.layout.vwf;
                break;
            case 13:
            case 14:
                layoutResId = R.layout.q87;
                break;
            case 15:
                layoutResId = R.layout.wmw;
                break;
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
                layoutResId = R.layout.r9z;
                break;
            case 24:
            case 25:
            case 26:
                layoutResId = R.layout.vwf;
                break;
            // Every other value, including 16, 17 and 18, reports an error and becomes style 3.
            // For example, style 18 ends up with styleType 3 and layout r9z, so the range checks
            // for 9–17 elsewhere only see 9–15.
            default:
                adInfo.reportError(Base64DecryptUtils.decrypt(new byte[]{}, 160), HexDecryptUtils.decrypt(new byte[]{}, 139));
                styleType = 3;
                layoutResId = R.layout.r9z;
                break;
        }
        // Inflated with no parent, so the layout's root params are not applied. getAdName adds
        // rootView with its own params.
        rootView = LayoutInflater.from(getContext()).inflate(layoutResId, null);

        // Color.parseColor throws IllegalArgumentException if the color string is malformed.
        if (!adInfo.getDeviceType().equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 195))
                || !adInfo.getDeviceType().equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 63))) {
            setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 208)));
        }
    }

    /**
     * Runs superclass click handling, then enlarges the close button to 25dp for styles 19–21.
     * Failures here are ignored.
     */
    @Override
    public void onClick() {
        super.onClick();
        // 点击后放大关闭按钮
        try {
            if (styleType == 19 || styleType == 20 || styleType == 21) {
                int buttonSize = DensityUtils.dpToPx(getContext(), 25);
                ViewGroup.LayoutParams layoutParams = closeView.getLayoutParams();
                layoutParams.width = buttonSize;
                layoutParams.height = buttonSize;
                closeView.setLayoutParams(layoutParams);
                LogUtils.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 153), HexDecryptUtils.decrypt(new byte[]{}, 185));
            }
        } catch (Exception e) {

        }
    }

    /**
     * Adds the loaded creative as a FIT_CENTER image on top of a backdrop, then the logo
     * container. It also sets mediaLayout's ratio for styles outside 9–17.
     */
    @Override
    public void setImageViewParams(Bitmap bitmap) {
        final ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        imageView.setId(R.id.mu4);

        // Width and height are floats, so the ratio below uses float division.
        float width = bitmap.getWidth();
        float height = bitmap.getHeight();
        FrameLayout.LayoutParams pl = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        pl.gravity = Gravity.CENTER;

        // 如果是正方形图片根据原图尺寸 小于一定尺寸不拉伸
        if (width == height && (width < 150 || height < 150)) {
            // 根据图片大小 适配
            pl.width = (int) width;
            // Square images under 150 px keep their pixel size instead of filling the frame. For
            // example, 100x100 stays 100x100, while 100x120 still fills the frame.
            pl.height = (int) height;
        }

        // Styles 9–17 keep the frame's ratio, and style 15 adds 2dp/4dp padding and a background.
        // Other styles take the image ratio, e.g. 1200x628 gives about 1.91. A zero ratio (zero
        // width) falls back to 1.6.
        if (styleType >= 9 && styleType <= 17) {
            if (styleType == 15) {
                int padding = DensityUtils.dpToPx(getContext(), 4);
                int paddingLeft = DensityUtils.dpToPx(getContext(), 2);
                imageView.setPadding(paddingLeft, padding, paddingLeft, padding);
                imageView.setBackgroundResource(R.drawable.rz8);
            }
        } else {
            float imageRatio = width / height;
            if (imageRatio == 0) {
                // 避免使用0
                mediaLayout.setRatio(1.6f);
            } else {
                mediaLayout.setRatio((float) width / height);
            }
        }

        LogUtils.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 84), Base64DecryptUtils.decrypt(new byte[]{}, 203)
                + styleType + Base64DecryptUtils.decrypt(new byte[]{}, 177) + mediaLayout.getRatio());

        // For every style but 15, an RGB_565 mutable copy becomes both the stored model image and
        // the backdrop passed to setMediaImage, added before the foreground view.
        if (styleType != 15) {
            Bitmap imageClone = bitmap.copy(Bitmap.Config.RGB_565, true);
            model.setImage(imageClone);
            setMediaImage(mediaLayout, imageClone);
        }

        // Added after the backdrop, so the creative draws above it, and the logo container added
        // next draws above both.
        mediaLayout.addView(imageView, pl);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        // The logo container goes in the bottom-right corner, and setGGLogo then fills it.
        mediaLayout.addView(logoContainer, params);

        // 设置GG logo
        setGGLogo(logoContainer);
    }

    /**
     * Same stacking as setImageViewParams, but for a supplied media view. The ratio is fixed at
     * 1.6, and the backdrop comes from the model's stored image; when that is null, setMediaImage
     * loads it from the URL.
     */
    @Override
    public void setMediaViewParams(View mediaView) {

        FrameLayout.LayoutParams pl = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        pl.gravity = Gravity.CENTER;

        // 固定比例 1.6
        mediaLayout.setRatio(1.6f);
        LogUtils.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 60), HexDecryptUtils.decrypt(new byte[]{}, 223) + 1.6f);

        // Must run before the media view is added so the backdrop sits underneath it.
        setMediaImage(mediaLayout, model.getImage());

        mediaLayout.addView(mediaView, pl);

        // logo
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        mediaLayout.addView(logoContainer, params);

        // 设置GG logo
        setGGLogo(logoContainer);

        // Style 15 also reshapes the top and middle sections of its layout.
        if (styleType == 15) {
            setDialog15TopLayoutParams(mediaLayout);
        }
    }

    /**
     * Pushes mediaLayout down and lets the middle section take the height. mediaLayout must sit in
     * a RelativeLayout, and R.id.ro3 and R.id.y46 in a LinearLayout.
     */
    private void setDialog15TopLayoutParams(BannerImageFrame mediaLayout) {
        // 1. 媒体框体下移 44dp
        RelativeLayout.LayoutParams topPl = (RelativeLayout.LayoutParams) mediaLayout.getLayoutParams();
        // Adds to the existing margin rather than replacing it. For example, 44dp at density 3 is
        // 132 px more.
        topPl.topMargin = DensityUtils.dpToPx(getContext(), 44) + topPl.topMargin;
        mediaLayout.setLayoutParams(topPl);

        // 2. 调整顶部布局高度为自适应
        RelativeLayout topLayout = rootView.findViewById(R.id.ro3);
        // A weight of 0 with wrap-content height makes the top section only as tall as its
        // content.
        LinearLayout.LayoutParams ulp = (LinearLayout.LayoutParams) topLayout.getLayoutParams();
        ulp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        ulp.weight = 0;
        topLayout.setLayoutParams(ulp);

        // 3. 中间布局高度铺满
        RelativeLayout midLayout = rootView.findViewById(R.id.y46);
        // The middle section is set to match-parent height.
        ulp = (LinearLayout.LayoutParams) midLayout.getLayoutParams();
        ulp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        midLayout.setLayoutParams(ulp);
    }

    /**
     * Delegates to the superclass; the close button calls this with 0 when the listener returns 1.
     */
    @Override
    public void release(int releaseType) {
        super.release(releaseType);
    }

    @Override
    public void close() {
        super.close();
    }

    /**
     * Reads the display size, sets orientation (width greater than height is landscape 0,
     * otherwise portrait 1, so a square screen counts as portrait) and passes it to the frame. For
     * example, 2400x1080 is landscape. In landscape the media frame fills the height and slideView
     * is resized on pre-draw.
     */
    public final void applyScreenLayout(BannerImageFrame imageView, FrameLayout.LayoutParams params) {
        // getSystemService returns Object, so the result is cast to WindowManager.
        WindowManager wm = (WindowManager) getContext().getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 125));
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        screenWidth = outMetrics.widthPixels;
        screenHeight = outMetrics.heightPixels;
        if (screenWidth > screenHeight) {
            LogUtils.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 129), HexDecryptUtils.decrypt(new byte[]{}, 192));
            orientation = 0;

            // Only in landscape does the media frame get full height. In portrait it keeps its
            // inflated height.
            ViewGroup.LayoutParams wl = imageView.getLayoutParams();
            wl.height = ViewGroup.LayoutParams.MATCH_PARENT;
            imageView.setLayoutParams(wl);
        } else {
            LogUtils.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 171), HexDecryptUtils.decrypt(new byte[]{}, 237));
            orientation = 1;
        }
        imageView.setScreenOrientation(orientation);

        // In landscape the root view takes its width from its content and fills the height.
        if (orientation == 0) {
            // 横屏: 宽度自适应, 高度铺满
            params.width = FrameLayout.LayoutParams.WRAP_CONTENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;

            LogUtils.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 68), Base64DecryptUtils.decrypt(new byte[]{}, 141));

            // Reset so each call gets a fresh set of pre-draw passes.
            drawCount = 0;

            // 适配广告文字宽度
            if (styleType == 2 || styleType == 5) {
                // Styles 2 and 5 let the title container wrap its text.
                View titleContainer = rootView.findViewById(R.id.ins);
                if (titleContainer != null) {
                    ViewGroup.LayoutParams llp = titleContainer.getLayoutParams();
                    llp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    titleContainer.setLayoutParams(llp);
                }
            }

            // 横屏边框设置
            imageView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                // Returning false cancels the current frame, so each pass forces another layout
                // with the new sizes.
                @Override
                public boolean onPreDraw() {
                    // The listener is removed once the count exceeds 1, but this pass still runs
                    // its body.
                    if (drawCount > 1) {
                        imageView.getViewTreeObserver().removeOnPreDrawListener(this);
                    }

                    ViewGroup.LayoutParams slideView_lp = slideView.getLayoutParams();
                    if (slideView_lp != null) {
                        int paddingLeft = slideView.getPaddingLeft();
                        int paddingRight = slideView.getPaddingRight();
                        // The slide's wanted width is the media width plus the slide's own
                        // padding, and styles 9–17 add 10dp on each side.
                        int slideWidth = imageView.getWidth() + paddingLeft + paddingRight;

                        // 样式9-17 额外加左右边距
                        if (styleType >= 9 && styleType <= 17) {
                            slideWidth = imageView.getWidth() + paddingLeft + paddingRight + DensityUtils.dpToPx(getContext(), 10) * 2;
                        }

                        // Caps the slide at 90% of rootView's height. For example, a height of
                        // 1000 gives 900.
                        int maxWidth = rootView.getHeight() * 9 / 10;

                        ViewGroup.LayoutParams imageView_lp = imageView.getLayoutParams();

                        LogUtils.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 233), Base64DecryptUtils.decrypt(new byte[]{}, 154) + slideWidth
                                + HexDecryptUtils.decrypt(new byte[]{}, 247) + imageView.getHeight()
                                + HexDecryptUtils.decrypt(new byte[]{}, 115) + imageView.getRatio());

                        LogUtils.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 58), HexDecryptUtils.decrypt(new byte[]{}, 149) + slideWidth
                                + Base64DecryptUtils.decrypt(new byte[]{}, 142) + maxWidth);

                        if (slideWidth < maxWidth) {
                            // 宽度不足: 扩展到最大宽度并更新比例
                            if (styleType >= 9 && styleType <= 17) {
                                // Widens the media to fill the cap minus padding. For example, a
                                // cap of 900, padding of 20+20 and 10dp x 2 at density 3 (60 px)
                                // gives 800.
                                imageView_lp.width = maxWidth - paddingLeft - paddingRight - DensityUtils.dpToPx(getContext(), 10) * 2;
                            } else {
                                imageView_lp.width = maxWidth - paddingLeft - paddingRight;
                            }
                            LogUtils.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 200), HexDecryptUtils.decrypt(new byte[]{}, 26) + imageView_lp.width);

                            // The stored ratio is updated to the new width over the current
                            // height.
                            imageView.setRatio((float) imageView_lp.width / imageView.getHeight());

                            imageView.setLayoutParams(imageView_lp);
                            // The slide takes the full cap.
                            slideWidth = maxWidth;

                        } else {
                            // Compares the drawn ratio with the stored one and acts only when they
                            // differ by more than 1. For example, stored 1.6 against drawn 3.0
                            // differs by 1.4.
                            float imageRatio = (float) imageView.getWidth() / imageView.getHeight();
                            if (imageView.getRatio() != 0 && (imageRatio > imageView.getRatio() + 1 || imageRatio < imageView.getRatio() - 1)) {
                                // 实际比例偏差过大: 按记录的比例修正宽度
                                Log.d(HexDecryptUtils.decrypt(new byte[]{}, 145), HexDecryptUtils.decrypt(new byte[]{}, 189) + imageView.getRatio());
                                // Rebuilds the width from height times the stored ratio, then
                                // clears the stored ratio to 0.
                                imageView_lp.width = (int) (imageView.getHeight() * imageView.getRatio());
                                imageView.setRatio(0);

                                imageView.setLayoutParams(imageView_lp);

                                if (styleType >= 9 && styleType <= 17) {
                                    slideWidth = imageView_lp.width + paddingLeft + paddingRight + DensityUtils.dpToPx(getContext(), 10) * 2;
                                } else {
                                    slideWidth = imageView_lp.width + paddingLeft + paddingRight;
                                }
                            } else if (imageView.getRatio() == 0) {
                                // Runs when the stored ratio is 0, including on the pass after the
                                // branch above cleared it, so the width becomes height × 1.6.
                                Log.d(Base64DecryptUtils.decrypt(new byte[]{}, 44), HexDecryptUtils.decrypt(new byte[]{}, 251) + imageView.getRatio());

                                imageView_lp.width = (int) (imageView.getHeight() * 1.6);
                                imageView.setRatio(1.6f);

                                imageView.setLayoutParams(imageView_lp);

                                Log.d(HexDecryptUtils.decrypt(new byte[]{}, 126), Base64DecryptUtils.decrypt(new byte[]{}, 81) + imageView_lp.width
                                        + HexDecryptUtils.decrypt(new byte[]{}, 253) + imageView_lp.height);
                                if (styleType >= 9 && styleType <= 17) {
                                    slideWidth = imageView_lp.width + paddingLeft + paddingRight + DensityUtils.dpToPx(getContext(), 10) * 2;
                                } else {
                                    slideWidth = imageView_lp.width + paddingLeft + paddingRight;
                                }
                            } else if (imageView.getRatio() == 0) {
                                LogUtils.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 31), HexDecryptUtils.decrypt(new byte[]{}, 122) + imageView.getRatio());

                                imageView_lp.width = (int) (imageView.getHeight() * 1.6);
                                imageView.setRatio(1.6f);

                                imageView.setLayoutParams(imageView_lp);

                                LogUtils.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 183), Base64DecryptUtils.decrypt(new byte[]{}, 95) + imageView_lp.width
                                        + Base64DecryptUtils.decrypt(new byte[]{}, 170) + imageView_lp.height);
                                if (styleType >= 9 && styleType <= 17) {
                                    slideWidth = imageView_lp.width + paddingLeft + paddingRight + DensityUtils.dpToPx(getContext(), 10) * 2;
                                } else {
                                    slideWidth = imageView_lp.width + paddingLeft + paddingRight;
                                }
                            } else if (imageView.getRatio() == 0) {
                                LogUtils.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 11), HexDecryptUtils.decrypt(new byte[]{}, 36) + imageView.getRatio());
                                imageView_lp.width = (int) (imageView.getHeight() * 1.6);
                                imageView.setRatio(1.6f);

                                imageView.setLayoutParams(imageView_lp);

                                LogUtils.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 238), Base64DecryptUtils.decrypt(new byte[]{}, 247) + imageView_lp.width
                                        + HexDecryptUtils.decrypt(new byte[]{}, 1) + imageView_lp.height);
                                if (styleType >= 9 && styleType <= 17) {
                                    slideWidth = imageView_lp.width + paddingLeft + paddingRight + DensityUtils.dpToPx(getContext(), 10) * 2;
                                } else {
                                    slideWidth = imageView_lp.width + paddingLeft + paddingRight;
                                }
                            }
                        }

                        // Applies the computed width with full height to the slide container.
                        slideView_lp.width = slideWidth;
                        slideView_lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                        slideView.setLayoutParams(slideView_lp);
                    }

                    // Counted after the work, so the removal check above sees how many passes have
                    // already run.
                    drawCount++;
                    return false;
                }
            });
        }
    }
}
