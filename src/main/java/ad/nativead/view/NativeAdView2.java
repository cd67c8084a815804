/*
 * Builds a full-screen native ad view: it inflates one of two layouts picked by the ad style,
 * fills title, body and call-to-action text from the model, and records view ids on an
 * OverlayBuilder and views in childViews. Cover images go into mediaFrame, either from a bitmap or
 * loaded by URL, with an overlay drawable and a logo row stacked above. getAdName must run before
 * fillAd and the media setters, since it assigns the views they use. fillAd shows the close icon,
 * at once or after a delay, and starts an endless animation on the button layout. backgroundBitmap
 * is shared by the image setup and close(), which recycles it.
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
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.ex.dcdzz.mig.R;
import com.widget.BannerImageFrame;

import app.imagecache.ImageCache.LoadCallback;
import app.asset.loader.LogUtils;
import ad.manager.impl.ViewTracker;
import app.video.overlay.AdView;
import ad.banner.view.BannerAdView;
import app.video.overlay.OverlayView.OverlayBuilder;
import app.video.overlay.AdContainer;

/**
 * 大封面广告
 */
public class NativeAdView2 extends BannerAdView {

    /**
     * Resource id of the inflated layout, set by inflateLayout: eoh for style 16, tv4 for style
     * 17.
     */
    public int layoutResId;

    //布局样式：16或17，其他值按16处理
    public int layoutType;

    /**
     * Root found by R.id.hva inside the inflated layout; it feeds the OverlayBuilder, the resize
     * listener and the btn_layout lookup.
     */
    public View containerView;

    public BannerImageFrame mediaFrame;

    /**
     * Acts as the close control: hidden in getAdName and shown by fillAd.
     */
    public ImageView iconImage;

    public TextView titleText;

    public TextView bodyText;

    public TextView callToAction;

    /**
     * Created in code rather than inflated, and given id nk_ so the builder can refer to it; the
     * media setters add it to mediaFrame at the bottom right.
     */
    public LinearLayout logoLayout;//ggicon布局

    /**
     * Cover bitmap owned by this view; close() recycles it, so it must not be drawn after close.
     */
    public Bitmap backgroundBitmap;

    public NativeAdView2(Context context, AdView adView) {
        super(context, adView);
    }


    @Override
    public String getCoverBitmap() {
        return HexDecryptUtils.decrypt(new byte[]{}, 226);
    }

    /**
     * MATCH_PARENT in both directions, centered, makes the ad fill its parent; the method always
     * returns true.
     */
    @Override
    public boolean getTags() {
        //保证全屏广告样式
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        setLayoutParams(layoutParams);
        return true;
    }

    @Override
    public void getAdName() {

        // Runs first because every findViewById below searches the layout it adds.
        inflateLayout();

        containerView = findViewById(R.id.hva);
        // The builder gets the ids of the call-to-action, media, logo, body and title views and is
        // kept in the inherited overlayBuilder field.
        OverlayBuilder builder = new OverlayBuilder(containerView);
        builder.setMarginLeft(R.id.kw8);
        //设置media控件的id
        builder.setWidth(R.id.l4m);
        //设置logo控件的id
        builder.setMarginRight(R.id.nk_);
        //设置描述控件的id
        builder.setHeight(R.id.yha);
        //设置title控件的id
        builder.setMarginBottom(R.id.pnv);

        overlayBuilder = builder;

        iconImage = findViewById(R.id.wam);
        logoLayout = new LinearLayout(getContext());

        bodyText = findViewById(R.id.yha);
        mediaFrame = findViewById(R.id.l4m);
        titleText = findViewById(R.id.pnv);
        callToAction = findViewById(R.id.kw8);

        logoLayout.setOrientation(LinearLayout.HORIZONTAL);
        logoLayout.setId(R.id.nk_);

        // bodyText joins childViews further down, and only when the layout has it.
        childViews.add(containerView);
        childViews.add(mediaFrame);
        childViews.add(callToAction);

        // An empty or missing name hides the title with INVISIBLE, so it keeps its space in the
        // layout.
        String title = "";
        if (!TextUtils.isEmpty(model.getAdName())) {
            title = model.getAdName();
        }

        if (!TextUtils.isEmpty(title)) {
            titleText.setText(title);
        } else {
            titleText.setVisibility(View.INVISIBLE);
        }


        // Model text or a decrypted default, both passed through formatText, which depends on
        // layoutType set by inflateLayout.
        String buttonText = model.getActionText();
        if (!TextUtils.isEmpty(buttonText)) {
            buttonText = formatText(buttonText);
        } else {
            buttonText = formatText(HexDecryptUtils.decrypt(new byte[]{}, 105));
        }
        callToAction.setText(buttonText);

        if (bodyText != null) {
            String finalSubtitleText = "";
            if (!TextUtils.isEmpty(model.getSubtitle())) {
                finalSubtitleText = model.getSubtitle();
            } else {
                finalSubtitleText = Base64DecryptUtils.decrypt(new byte[]{}, 252);
            }
            bodyText.setText(finalSubtitleText);
            childViews.add(bodyText);
        }

        setViewListener(callToAction);

        // Stays hidden until fillAd makes it visible.
        iconImage.setVisibility(View.INVISIBLE);
    }

    /**
     * The empty listener makes the whole view clickable, so taps on the ad background are consumed
     * rather than passed to views behind it.
     */
    private void setViewListener(TextView callToAction) {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        AdContainer.AdOptions adContainerOptions = new AdContainer.AdOptions() {
        };
        model.setOptions(adContainerOptions);
        // On each layout pass, if om4 is smaller than the container in either direction it gets
        // the container's size; once it is at least as large the listener removes itself. Example:
        // container 1080x1920 and om4 1080x1600 gives 1080x1920 on this pass, then removal on the
        // next. containerView's params must be FrameLayout.LayoutParams, or the cast throws.
        containerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) containerView.getLayoutParams();
                int screenWidth = containerView.getWidth();
                int screenHeight = containerView.getHeight();

                View innerView = containerView.findViewById(R.id.om4);
                int width = innerView.getWidth();
                int height = innerView.getHeight();
                if (width < screenWidth || height < screenHeight) {
                    //把om4控件的宽高设为containerView的宽高
                    params.width = screenWidth;
                    params.height = screenHeight;
                    innerView.setLayoutParams(params);
                } else {
                    containerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });

        // Closing also recycles the cover bitmap through the close override below.
        iconImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NativeAdView2.this.close();
            }
        });
    }

    @Override
    public void fillAd(ViewTracker viewTracker, String logo) {
        super.fillAd(viewTracker, logo);
        // Delay in milliseconds; zero or less shows the icon at once, 3000 shows it after three
        // seconds. The no-argument Handler uses the calling thread's Looper, so this must run on a
        // thread that has one.
        int showDuration = getShowDuration(adInfo);
        if (showDuration > 0) {
            //noinspection deprecation
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    iconImage.setVisibility(View.VISIBLE);
                }
            }, showDuration);
        } else {
            iconImage.setVisibility(View.VISIBLE);
        }

        View buttonLayout = containerView.findViewById(R.id.btn_layout);

        // Both animators run together, each going 1.0 to 0.8 and back to 1.0; setDuration on the
        // set overrides the children, so each cycle lasts 1000 ms and repeats without end. The set
        // is kept in the inherited animator field.
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator firstAnimator = ObjectAnimator.ofFloat(buttonLayout, HexDecryptUtils.decrypt(new byte[]{}, 142), 1.0f, 0.8f, 1.0f);
        ObjectAnimator secondAnimator  = ObjectAnimator.ofFloat(buttonLayout, HexDecryptUtils.decrypt(new byte[]{}, 253), 1.0f, 0.8f, 1.0f);
        //设置播放设置：无限循环播放，循环次数：-1无限循环，0,1循环1次，2：循环两次，以此类推
        firstAnimator.setRepeatCount(ValueAnimator.INFINITE);
        //设置播放设置：无限循环播放，循环次数：-1无限循环，0,1循环1次，2：循环两次，以此类推
        secondAnimator.setRepeatCount(ValueAnimator.INFINITE);
        //设置动画时长为了1000ms，时长默认300ms
        animatorSet.setDuration(1000);
        animatorSet.play(firstAnimator).with(secondAnimator);
        this.animator = animatorSet;
        //开始播放动画
        this.animator.start();
    }

    /**
     * Any style other than 16 or 17 is coerced to 16 and an extra is recorded on adInfo; for
     * example style 5 uses eoh and makes formatText treat the text as style 16.
     */
    public final void inflateLayout() {
        layoutType = adInfo.getAdStyle();
        switch (layoutType) {
            case 16:
                layoutResId = R.layout.eoh;
                break;
            case 17:
                layoutResId = R.layout.tv4;
                break;

            default:
                layoutType = 16;
                adInfo.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 183), HexDecryptUtils.decrypt(new byte[]{}, 39));
                layoutResId = R.layout.eoh;
                break;
        }
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        // Inflated with no parent, so the layout's root params are ignored and replaced by
        // MATCH_PARENT width, WRAP_CONTENT height, centered.
        View view = LayoutInflater.from(getContext()).inflate(layoutResId, null);
        addView(view, layoutParams);

        setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 13)));
    }

    /**
     * 加载封面图片
     */
    public final void setupMediaView(final BannerImageFrame mediaFrame, Bitmap bitmap) {
        // With a bitmap, the image and the overlay drawable e8q, stretched FIT_XY, are added at
        // once; this branch does not touch backgroundBitmap.
        if (bitmap != null) {
            ImageView imageView = createImageView(getContext(), bitmap);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            mediaFrame.addView(imageView, layoutParams);

            ImageView blackCover = new ImageView(getContext());
            blackCover.setScaleType(ImageView.ScaleType.FIT_XY);
            blackCover.setImageResource(R.drawable.e8q); //在封面上叠加一张图片
            FrameLayout.LayoutParams LP = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            mediaFrame.addView(blackCover, LP);
        } else {
            // Without a bitmap, a URL gives an empty image view plus overlay filled later by
            // loadImage; with no URL only a background color is set.
            final String imageUrl = getImageUrl();
            if (!TextUtils.isEmpty(imageUrl)) {
                final ImageView imageView = createImageView(getContext(), null);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                mediaFrame.addView(imageView, layoutParams);

                ImageView blackCover = new ImageView(getContext());
                blackCover.setScaleType(ImageView.ScaleType.FIT_XY);
                blackCover.setImageResource(R.drawable.e8q); //在封面上叠加一张图片
                FrameLayout.LayoutParams LP = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                mediaFrame.addView(blackCover, LP);

                loadImage(imageUrl, new LoadCallback() {
                    @Override
                    public void onBitmapLoaded(String url, Bitmap bitmap) {
                        // If adInfo has been cleared before the load ends, the callback logs and
                        // leaves the views untouched.
                        if (adInfo == null) {
                            LogUtils.logTrace(Base64DecryptUtils.decrypt(new byte[]{}, 136), Base64DecryptUtils.decrypt(new byte[]{}, 55));
                            return;
                        }
                        // A null result is handled like a failed load: a fallback background color
                        // instead of an image.
                        if (bitmap == null) {
                            LogUtils.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 84), Base64DecryptUtils.decrypt(new byte[]{}, 133));
                            mediaFrame.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 174)));
                        } else {
                            LogUtils.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 74), Base64DecryptUtils.decrypt(new byte[]{}, 44));
                            // A loaded bitmap becomes backgroundBitmap, so close() will recycle
                            // it.
                            backgroundBitmap = bitmap;
                            imageView.setImageBitmap(bitmap);
                        }
                    }

                    @Override
                    public void onLoadFailed(String url, String error) {
                        if (adInfo == null) {
                            LogUtils.logTrace(Base64DecryptUtils.decrypt(new byte[]{}, 159), Base64DecryptUtils.decrypt(new byte[]{}, 5));
                            return;
                        }
                        LogUtils.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 226), HexDecryptUtils.decrypt(new byte[]{}, 100) + error);
                        mediaFrame.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 87)));
                    }
                });
            } else {
                mediaFrame.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 188)));
            }
        }
        // Logged on every branch, including before any async load finishes.
        LogUtils.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 95), Base64DecryptUtils.decrypt(new byte[]{}, 178));

    }

    /**
     * Children stack in addView order: an RGB_565 copy as cover, the overlay, then the original
     * bitmap FIT_CENTER with id mu4, then the logo row on top. bitmap must not be null, since copy
     * is called on it.
     */
    @Override
    public void setImageViewParams(Bitmap bitmap) {
        final ImageView imageView = new ImageView(getContext());
        //设置填充方式
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        imageView.setId(R.id.mu4);
        //封面layoutParams
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        // RGB_565 has no alpha channel, so transparent pixels lose their transparency in the copy;
        // the copy is the bitmap close() recycles, not the caller's original.
        backgroundBitmap = bitmap.copy(Bitmap.Config.RGB_565, true);
        setupMediaView(mediaFrame, backgroundBitmap);
        mediaFrame.addView(imageView, layoutParams);

        FrameLayout.LayoutParams logoLayoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        logoLayoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        mediaFrame.addView(logoLayout, logoLayoutParams);
        setGGLogo(logoLayout);
    }

    @Override
    public void setMediaViewParams(View mediaView) {

        FrameLayout.LayoutParams mediaParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mediaParams.gravity = Gravity.CENTER;

        // Fixed 1.6 ratio on mediaFrame, also written to the debug log.
        mediaFrame.setRatio(1.6f);
        LogUtils.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 111), HexDecryptUtils.decrypt(new byte[]{}, 164) + 1.6f);

        //加载封面
        Bitmap bitmap = model.getImage();

        setupMediaView(mediaFrame, bitmap);

        // A ConstraintLayout is added with its own params; any other view is stretched
        // MATCH_PARENT and centered.
        if (mediaView instanceof ConstraintLayout) {
            mediaFrame.addView(mediaView);
        } else {
            mediaFrame.addView(mediaView, mediaParams);
        }

        FrameLayout.LayoutParams logoLayoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        logoLayoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        mediaFrame.addView(logoLayout, logoLayoutParams);
        setGGLogo(logoLayout);
    }

    //格式化文字
    public final String formatText(String text) {
        //文字为4个字符且布局样式为16时，在中间插入一段字符串
        if (!TextUtils.isEmpty(text) && text.length() == 4 && layoutType == 16) {
            text = text.substring(0, 2) + Base64DecryptUtils.decrypt(new byte[]{}, 217) + text.substring(2);
        }
        return text;
    }

    /**
     * super.close() runs first; the bitmap is then recycled once and set to null, so later calls
     * skip it.
     */
    @Override
    public void close() {
        super.close();
        //回收封面图片
        if (this.backgroundBitmap != null && !this.backgroundBitmap.isRecycled()) {
            this.backgroundBitmap.recycle();
            this.backgroundBitmap = null;
        }
    }
}
