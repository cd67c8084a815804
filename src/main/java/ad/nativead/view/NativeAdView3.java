/*
 * Builds a native banner ad view in one of two layouts, chosen by the ad style read from adInfo.
 * Styles 9, 10 and 11 get a plain FrameLayout holding the model's media view and a small close
 * icon; every other style inflates a template and fills its title, description and action button
 * from model. getAdName must run first: it creates the views that getTags, fillAd and the image
 * setters later dereference. attachAd then sizes the view through getTags and takes one of two
 * render paths depending on whether the style has an action button. Image content reaches
 * mediaFrame through setImageViewParams or setMediaViewParams, both of which go through
 * loadImageInto; the bitmap field holds the image that close recycles.
 */
package ad.nativead.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.ex.dcdzz.mig.R;
import com.widget.BannerImageFrame;

import ad.manager.impl.ViewTracker;
import app.video.overlay.AdView;
import ad.banner.view.BannerAdView;
import app.video.overlay.OverlayView.OverlayBuilder;
import app.toast.DensityUtils;
import app.imagecache.ImageCache.LoadCallback;
import app.asset.loader.LogUtils;

public class NativeAdView3 extends BannerAdView {

    /**
     * Root child of this view: either the inflated template or, for styles 9–11, a bare
     * FrameLayout; the overlay builder is created on it.
     */
    public ViewGroup container;
    public TextView titleView;
    public TextView descriptionView;
    /**
     * Assigned only by bindTemplateViews, so it stays null for styles 9–11; fillAd and
     * bindClickListeners test for that null.
     */
    public TextView actionButton;
    public ImageView closeButton;
    public LinearLayout logoContainer;
    /**
     * Found only in the template layout; setImageViewParams and setMediaViewParams use it without
     * a null check, so they rely on the template path having run.
     */
    public BannerImageFrame mediaFrame;
    /**
     * 广告样式，9、10、11 使用自定义视图，其余使用模板布局
     */
    public int adStyle;
    /**
     * 广告高度
     */
    public int contentHeight;
    /**
     * 图片加载后的图片
     */
    public Bitmap bitmap;

    /**
     * No child views exist after construction; getAdName builds them later from the inherited
     * adInfo and model.
     */
    public NativeAdView3(Context context, AdView adView) {
        super(context, adView);
        HexDecryptUtils.decrypt(new byte[]{}, 144);
    }

    @Override
    public void getAdName() {
        // Cached because getTags switches on it and bindTemplateViews reads it to choose the
        // button id, so this assignment must come before either.
        adStyle = adInfo.getAdStyle();
        // Cases 1–4 fall through to default, so any style other than 9, 10 or 11, including
        // unknown values, gets the template layout.
        switch (adStyle) {
            case 1:
            case 2:
            case 3:
            case 4:
            default:
                //9、10、11 以外的样式使用模板布局
                bindTemplateViews();
                break;
            case 9:
            case 10:
            case 11:
                bindFallbackViews();
                break;
        }
        childViews.add(this);
        //绑定点击事件
        bindClickListeners();
    }

    @Override
    public String getCoverBitmap() {
        return HexDecryptUtils.decrypt(new byte[]{}, 184);
    }

    @Override
    public boolean getTags() {
        boolean btn = false;
        int adHeightDip = 100;
        switch (adStyle) {
            case 1:
                descriptionView.setLines(2);
                adHeightDip = 80;
                btn = true;
                break;
            case 2:
                descriptionView.setLines(2);
                btn = true;
                break;
            case 3:
                descriptionView.setLines(3);
                adHeightDip = 120;
                btn = true;
                break;
            case 4:
                descriptionView.setLines(3);
                adHeightDip = 150;
                btn = true;
                break;
            // Styles 9–11 touch no text views, which matters because bindFallbackViews leaves
            // titleView and descriptionView null.
            case 9:
                adHeightDip = 50;
                break;
            case 10:
                adHeightDip = 80;
                break;
            case 11:
                break;
            default:
                titleView.setLines(1);
                descriptionView.setLines(1);
                btn = true;
                adHeightDip = 50;
                break;
        }
        contentHeight = DensityUtils.dipToPx(getContext(), adHeightDip);
        //调整广告视图的高度
        setLayoutParams(new FrameLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, contentHeight));
        return btn;
    }

    @Override
    public void fillAd(ViewTracker vt, String coverBitmapUrl) {
        super.fillAd(vt, coverBitmapUrl);

        // Styles 9–11 have no action button, so they get no animation.
        if (actionButton == null) {
            return;
        }
        //给下载按钮加加个动画效果
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator firstAnim = ObjectAnimator.ofFloat(actionButton, HexDecryptUtils.decrypt(new byte[]{}, 28), 1f, 0.8f, 1f);
        ObjectAnimator secondAnim = ObjectAnimator.ofFloat(actionButton, Base64DecryptUtils.decrypt(new byte[]{}, 153), 1f, 0.8f, 1f);
        //一直重复播放动画
        firstAnim.setRepeatCount(ValueAnimator.INFINITE);
        secondAnim.setRepeatCount(ValueAnimator.INFINITE);
        //1秒播放一次
        animatorSet.setDuration(1000);
        //同时播放
        animatorSet.play(firstAnim).with(secondAnim);

        // Stored in the inherited animator field before it starts, so the running set can be
        // reached from outside this method.
        this.animator = animatorSet;
        animator.start();
    }

    /**
     * 绑定模板布局中的控件
     */
    public final void bindTemplateViews() {
        // Inflating with a null root drops the layout params of the template's root, which is why
        // addView supplies MATCH_PARENT params explicitly.
        container = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.pqf, null);
        addView(container, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        //获取广告素材控件
        titleView = (TextView) findViewById(R.id.hdh);
        descriptionView = (TextView) findViewById(R.id.q_i);
        closeButton = (ImageView) findViewById(R.id.zya);
        logoContainer = (LinearLayout) findViewById(R.id.nk_);
        mediaFrame = (BannerImageFrame) findViewById(R.id.l4m);

        View videoBar = findViewById(R.id.sd5);
        //创建覆盖视图Builder
        overlayBuilder = new OverlayBuilder(container);
        overlayBuilder.setWidth(R.id.l4m);
        overlayBuilder.setMarginRight(R.id.nk_);

        // Fixed label, used only when the model has no action text.
        String defaultBtnText = Base64DecryptUtils.decrypt(new byte[]{}, 13);
        if (!TextUtils.isEmpty(model.getActionText())) {
            defaultBtnText = model.getActionText();
        }
        if (!TextUtils.isEmpty(model.getSubtitle())) {
            titleView.setVisibility(VISIBLE);
            titleView.setText(model.getSubtitle());
        } else {
            titleView.setVisibility(GONE);
        }
        if (!TextUtils.isEmpty(model.getAdName())) {
            descriptionView.setVisibility(VISIBLE);
            descriptionView.setText(model.getAdName());
        } else {
            descriptionView.setVisibility(GONE);
        }
        // Overrides the GONE set above: with an empty subtitle the title still becomes visible,
        // showing a fixed string. As a result, titleView ends up visible on every path.
        if (TextUtils.isEmpty(model.getSubtitle())) {
            titleView.setVisibility(VISIBLE);
            titleView.setText(Base64DecryptUtils.decrypt(new byte[]{}, 170));
        }

        //根据样式选择下载按钮并调整其容器宽度
        ViewGroup.LayoutParams videoLayoutParams = videoBar.getLayoutParams();
        // Style 4 uses a different button, and the bar holding it fills the width; every other
        // template style uses the other button with a wrap-content bar.
        if (adStyle == 4) {
            actionButton = (TextView) findViewById(R.id.jcq);
            overlayBuilder.setMarginLeft(R.id.jcq);
            videoLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            actionButton = (TextView) findViewById(R.id.kw8);
            overlayBuilder.setMarginLeft(R.id.kw8);
            videoLayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        actionButton.setVisibility(VISIBLE);
        actionButton.setText(defaultBtnText);
        videoBar.setLayoutParams(videoLayoutParams);
        String templateKey = adInfo.getTemplateKey();
        // The close button is pinned to the parent's right edge only when the template key equals
        // a fixed string. For ALIGN_PARENT_RIGHT any non-zero anchor counts as true, so passing
        // the view id turns the rule on.
        if (!TextUtils.isEmpty(templateKey) && Base64DecryptUtils.decrypt(new byte[]{}, 130).equals(templateKey)) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) closeButton.getLayoutParams();
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, closeButton.getId());
        }
    }

    /**
     * 绑定原生Api 自定义的控件
     */
    public final void bindFallbackViews() {
        // No text views or action button are created here, so getTags and fillAd skip all text and
        // button work for these styles.
        container = new FrameLayout(getContext());
        addView(container, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        overlayBuilder = new OverlayBuilder(container);
        overlayBuilder.setWidth(R.id.l4m);

        // 18 dip in pixels; this single value sets both the close icon size and the media offset.
        int closeSize = DensityUtils.dipToPx(getContext(), 18.0F);
        //图片容器
        if (model.getMediaView() != null) {
            final View imageView = model.getMediaView();
            try {
                // A View may have only one parent, and addView would throw if the media view were
                // still attached elsewhere, so it is detached first. Failures are printed and
                // execution continues.
                if (imageView.getParent() != null) {
                    ViewGroup parent = (ViewGroup) imageView.getParent();
                    parent.removeView(imageView);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
            FrameLayout adImageView = new FrameLayout(getContext());
            //与覆盖视图Builder使用相同的Id
            adImageView.setId(R.id.l4m);
            FrameLayout.LayoutParams imagelayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            //左上角对齐
            imagelayoutParams.gravity = Gravity.TOP | Gravity.LEFT;
            // Shifts the media down and right by half the close size (e.g. 45 px gives 22 px from
            // integer division), so the close icon sits over the media's top-left corner.
            imagelayoutParams.leftMargin = closeSize / 2;
            imagelayoutParams.topMargin = closeSize / 2;

            //添加广告素材
            adImageView.addView(imageView);

            container.addView(adImageView, imagelayoutParams);
        }
        closeButton = new ImageView(getContext());
        closeButton.setImageResource(R.drawable.native_close);
        FrameLayout.LayoutParams closeButtonParams = new FrameLayout.LayoutParams(closeSize, closeSize);
        closeButtonParams.gravity = Gravity.TOP | Gravity.LEFT;
        // Added after the media frame; FrameLayout draws later children on top, so the icon stays
        // visible above the media.
        container.addView(closeButton, closeButtonParams);
    }

    /**
     * 将图片加载到BannerImageFrame中，优先使用传入的Bitmap，否则按图片地址加载
     *
     * @param imageFrame 包含图片内容的父容器
     * @param fallback   预置Bitmap
     */
    public final void loadImageInto(final BannerImageFrame imageFrame, Bitmap fallback) {
        // With a ready bitmap, the image and then a full-size icon are added at once; since the
        // icon comes second, it is drawn over the image.
        if (fallback != null) {
            LogUtils.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 199), HexDecryptUtils.decrypt(new byte[]{}, 211));
            final float ratio = fallback.getWidth() / (float) fallback.getHeight();

            ImageView imageView = createImageView(getContext(), fallback);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT
                    , FrameLayout.LayoutParams.MATCH_PARENT);
            imageFrame.addView(imageView, params);

            ImageView myVideo = new ImageView(getContext());
            myVideo.setScaleType(ImageView.ScaleType.FIT_XY);

            //覆盖一层图标
            myVideo.setImageResource(R.drawable.e8q);
            imageFrame.addView(myVideo, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT
                    , FrameLayout.LayoutParams.MATCH_PARENT));
        } else {
            // Without a bitmap, the image comes from a URL: an empty ImageView and the icon are
            // added first, and the loaded bitmap is set into that ImageView later.
            String coverUrl = getImageUrl();
            if (!TextUtils.isEmpty(coverUrl)) {
                LogUtils.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 218), HexDecryptUtils.decrypt(new byte[]{}, 150));

                //创建默认Image并添加到容器
                final ImageView imageView = createImageView(getContext(), null);

                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT
                        , FrameLayout.LayoutParams.MATCH_PARENT);
                params.gravity = Gravity.CENTER;
                imageFrame.addView(imageView, params);

                ImageView myVideo = new ImageView(getContext());
                myVideo.setScaleType(ImageView.ScaleType.FIT_XY);
                //覆盖一层图标
                myVideo.setImageResource(R.drawable.e8q);
                imageFrame.addView(myVideo, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT
                        , FrameLayout.LayoutParams.MATCH_PARENT));


                loadImage(coverUrl, new LoadCallback() {
                    @Override
                    public void onBitmapLoaded(String url, Bitmap bitmap) {
                        //异步情况需要判断当前广告数据是否有效
                        if (NativeAdView3.this.adInfo == null) {
                            LogUtils.logTrace(Base64DecryptUtils.decrypt(new byte[]{}, 128), Base64DecryptUtils.decrypt(new byte[]{}, 18));
                            return;
                        }
                        // A null bitmap is treated as a failure and gets the fallback background
                        // color rather than an image.
                        if (bitmap == null) {
                            //当获取图片失败时候，显示兜底颜色。
                            LogUtils.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 253), Base64DecryptUtils.decrypt(new byte[]{}, 76));
                            imageFrame.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 14)));
                        } else {
                            LogUtils.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 74), Base64DecryptUtils.decrypt(new byte[]{}, 76));
                            // Kept in the field so that close recycles this loaded bitmap as well.
                            NativeAdView3.this.bitmap = bitmap;
                            imageView.setImageBitmap(NativeAdView3.this.bitmap);
                        }

                    }

                    @Override
                    public void onLoadFailed(String url, String throwable) {
                        //异步情况需要判断当前广告数据是否有效
                        if (NativeAdView3.this.adInfo == null) {
                            LogUtils.logTrace(Base64DecryptUtils.decrypt(new byte[]{}, 251), Base64DecryptUtils.decrypt(new byte[]{}, 182));
                            return;
                        }
                        LogUtils.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 128), HexDecryptUtils.decrypt(new byte[]{}, 15) + throwable);
                        imageFrame.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 68)));

                    }
                });
            } else {
                // With no URL, no image views are added; only the background color is set.
                LogUtils.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 222), HexDecryptUtils.decrypt(new byte[]{}, 94));
                imageFrame.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 28)));
            }
        }
        // Runs on every branch, immediately and before any asynchronous load completes.
        LogUtils.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 98), HexDecryptUtils.decrypt(new byte[]{}, 126));
    }

    @Override
    public void attachAd(ViewTracker vt) {
        // A view that already has a parent is not attached a second time; the error is reported to
        // adInfo and the method returns.
        if (getParent() != null) {
            LogUtils.logTrace(HexDecryptUtils.decrypt(new byte[]{}, 237), HexDecryptUtils.decrypt(new byte[]{}, 133) + this);
            adInfo.reportError(HexDecryptUtils.decrypt(new byte[]{}, 208), Base64DecryptUtils.decrypt(new byte[]{}, 198), "", "");
            return;
        }
        // getTags must run first, because it both sizes this view and decides the path. Button
        // styles render through setAdResources and renderAd, while styles 9–11 build the overlay
        // and go straight to fillAd.
        if (getTags()) {
            setAdResources(vt);
            renderAd(vt);
        } else {
            attached = true;
            if (overlayBuilder != null) {
                bindListener(overlayBuilder.build());
            }
            fillAd(vt, getCoverBitmap());
        }
    }

    /**
     * 绑定点击事件
     */
    public final void bindClickListeners() {
        if (closeButton != null) {
            closeButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    close();
                }
            });
        }
        //空的点击监听，消费点击事件
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        if (actionButton != null) {
            //设置下载监听
            setDownloadListener(actionButton);
        }
    }

    @Override
    public void close() {
        super.close();
        // Recycled only if present and not yet recycled. Clearing the field means a second close
        // skips it.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    @Override
    public void setImageViewParams(Bitmap bitmap) {
        ImageView iv = new ImageView(getContext());
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        iv.setImageBitmap(bitmap);
        iv.setId(R.id.mu4);
        // The float cast avoids integer division: 1280×720 gives about 1.78, where int math would
        // give 1.
        float ratio = bitmap.getWidth() / (float) bitmap.getHeight();
        mediaFrame.setRatio(ratio);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                , ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        this.bitmap = bitmap.copy(Bitmap.Config.RGB_565, true);
        loadImageInto(mediaFrame, this.bitmap);
        mediaFrame.addView(iv, params);

        int childCount = mediaFrame.getChildCount();
        LogUtils.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 53), Base64DecryptUtils.decrypt(new byte[]{}, 224) + childCount);
        setGGLogo(logoContainer);
    }

    @Override
    public void setMediaViewParams(View mediaView) {
        // Uses a fixed 1.6 ratio because no bitmap size is available here. A null model image
        // makes loadImageInto fall back to loading from the URL, and mediaView is then added on
        // top with a 4 dip right margin.
        mediaFrame.setRatio(1.6f);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.rightMargin = DensityUtils.dipToPx(getContext(), 4.0F);
        params.gravity = Gravity.CENTER;
        loadImageInto(mediaFrame, model.getImage());
        mediaFrame.addView(mediaView, params);
        setGGLogo(logoContainer);
    }

}
