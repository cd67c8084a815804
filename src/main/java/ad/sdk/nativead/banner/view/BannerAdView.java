/*
 * Builds a bottom-aligned banner ad view. getAdName inflates the layout, fills the title, subtitle
 * and label from model, and wires the close button. getTags sets the banner's height to
 * baseWidthDp. fillAd starts an endless keyframe animation on titleText, so getAdName must have
 * run first. Creative content arrives through setImageViewParams (a bitmap) or setMediaViewParams
 * (a view): each first lays a background and a mask into imageContainer through setupBackground,
 * then adds the content on top and passes buttonRow to setGGLogo. The bitmap field holds the
 * bitmap that close recycles.
 */
package ad.sdk.nativead.banner.view;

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

import app.video.overlay.AdContainer;
import app.video.overlay.AdView;
import app.video.overlay.OverlayView.OverlayBuilder;
import ad.manager.impl.AdInfo;
import ad.manager.impl.ViewTracker;
import app.toast.DensityUtils;
import app.imagecache.ImageCache;
import app.asset.loader.LogUtils;

public class BannerAdView extends ad.banner.view.BannerAdView {
	/**
	 * Base size in dp: getTags uses it as the banner height, and getAdName uses it to derive the
	 * 16:9 width of the image frame.
	 */
	public static int baseWidthDp = 100;
	public ViewGroup contentView;
	public RelativeLayout rootLayout;
	public TextView titleText;
	public BannerImageFrame imageContainer;
	public LinearLayout buttonRow;
	/**
	 * Either the RGB_565 copy made in setImageViewParams or a background loaded by
	 * setupBackground's callback; close recycles it.
	 */
	public Bitmap bitmap;

	static {
		HexDecryptUtils.decrypt(new byte[]{}, 148);
	}

	public BannerAdView(Context context, AdView registry) {
		super(context, registry);
	}

	@Override
	public void getAdName() {
		contentView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.l0m, null);
		addView(contentView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

		rootLayout = (RelativeLayout) findViewById(R.id.hva);
		titleText = (TextView) findViewById(R.id.kw8);
		TextView subtitleText = (TextView) findViewById(R.id.yha);
		TextView adLabel = (TextView) findViewById(R.id.pnv);
		imageContainer = (BannerImageFrame) findViewById(R.id.l4m);
		ImageView closeButton = (ImageView) findViewById(R.id.wam);

		// The button row is created in code, so it gets an id before the OverlayBuilder below
		// refers to it by R.id.nk_.
		buttonRow = new LinearLayout(getContext());
		buttonRow.setOrientation(LinearLayout.HORIZONTAL);
		buttonRow.setId(R.id.nk_);
		RelativeLayout.LayoutParams btnParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		btnParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		btnParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		rootLayout.addView(buttonRow, btnParams);

		// Registers the ids of the title, image frame, button row, subtitle and label with a
		// builder over contentView, and keeps the builder in overlayBuilder.
		OverlayBuilder registry = new OverlayBuilder(contentView);
		registry.setMarginLeft(R.id.kw8);
		registry.setWidth(R.id.l4m);
		registry.setMarginRight(R.id.nk_);
		registry.setHeight(R.id.yha);
		registry.setMarginBottom(R.id.pnv);
		overlayBuilder = registry;

		ViewGroup.LayoutParams frameParams = imageContainer.getLayoutParams();
		// Width is 16/9 of the base size, using integer division: if dpToPx returns 200, the width
		// is 200*16/9 = 355 px.
		frameParams.width = DensityUtils.dpToPx(getContext(), baseWidthDp) * 16 / 9;
		imageContainer.setLayoutParams(frameParams);

		childViews.add(rootLayout);
		childViews.add(imageContainer);
		childViews.add(titleText);
		childViews.add(subtitleText);

		String labelText = !TextUtils.isEmpty(model.getAdName()) ? model.getAdName() : "";
		if (!TextUtils.isEmpty(labelText)) {
			adLabel.setText(labelText);
		} else {
			// INVISIBLE rather than GONE, so the label keeps its space and the neighbouring views
			// do not shift.
			adLabel.setVisibility(View.INVISIBLE);
		}

		String titleStr = model.getTitle();
		if (!TextUtils.isEmpty(titleStr)) {
			titleText.setText(titleStr);
		} else {
			titleText.setText(Base64DecryptUtils.decrypt(new byte[]{}, 203));
		}

		String subStr = !TextUtils.isEmpty(model.getSubtitle()) ? model.getSubtitle() : Base64DecryptUtils.decrypt(new byte[]{}, 148);
		subtitleText.setText(subStr);
		// An empty listener still makes the banner clickable, so touches on it are consumed rather
		// than passed to views underneath.
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		closeButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				close();
			}
		});
		// The passed button is ignored; the override only sets an empty AdOptions on model.
		setDownloadListener(titleText);
	}

	@Override
	public String getCoverBitmap() {
		return HexDecryptUtils.decrypt(new byte[]{}, 112);
	}

	@Override
	public boolean getTags() {
		// Full width, with the height fixed at baseWidthDp converted to pixels; the returned true
		// is constant.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(getContext(), baseWidthDp));
		setLayoutParams(params);
		return true;
	}

	@Override
	public void fillAd(ViewTracker tracker, String bidId) {
		super.fillAd(tracker, bidId);
		AnimatorSet animatorSet = new AnimatorSet();
		// Thirteen keyframes swing between +15 and -15 three times. Over the 1000 ms set duration,
		// each step takes about 83 ms, and the cycle repeats forever.
		ObjectAnimator titleAnim = ObjectAnimator.ofFloat(
				titleText,
				Base64DecryptUtils.decrypt(new byte[]{}, 185),
				0.0f, 15.0f, 0.0f, -15.0f, 0.0f, 15.0f, 0.0f, -15.0f, 0.0f, 15.0f, 0.0f, -15.0f, 0.0f
		);
		titleAnim.setRepeatCount(ValueAnimator.INFINITE);
		animatorSet.setDuration(1000L);
		animatorSet.play(titleAnim);
		// Kept in the inherited animator field so code outside this method can reach the running
		// set.
		animator = animatorSet;
		animatorSet.start();
	}

	public final void setupBackground(FrameLayout container, Bitmap bitmap) {
		if (bitmap != null) {
			// Add order sets the z-order: the background first, then the mask over it, and the
			// caller adds the real content above both.
			container.addView(createImageView(getContext(), bitmap), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
			ImageView maskImage = new ImageView(getContext());
			maskImage.setScaleType(ImageView.ScaleType.FIT_XY);
			maskImage.setImageResource(R.drawable.e8q);
			container.addView(maskImage, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		} else {
			String url = getImageUrl();
			if (!TextUtils.isEmpty(url)) {
				final ImageView imageView = createImageView(getContext(), null);
				container.addView(imageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
				ImageView mask = new ImageView(getContext());
				mask.setScaleType(ImageView.ScaleType.FIT_XY);
				mask.setImageResource(R.drawable.e8q);
				container.addView(mask, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
				// The image view and mask are added right away; the bitmap fills in later when the
				// load finishes.
				loadImage(url, new ImageCache.LoadCallback() {
					@Override
					public void onBitmapLoaded(String src, Bitmap loaded) {
						// With no adInfo, the result is only logged and the view is left
						// untouched.
						if (BannerAdView.getAdListenerRef(BannerAdView.this) == null) {
							LogUtils.logTrace(HexDecryptUtils.decrypt(new byte[]{}, 10), Base64DecryptUtils.decrypt(new byte[]{}, 77));
						} else if (loaded == null) {
							LogUtils.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 228), HexDecryptUtils.decrypt(new byte[]{}, 0));
							container.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 106)));
						} else {
							LogUtils.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 91), HexDecryptUtils.decrypt(new byte[]{}, 229));
							// Stored in the field so close recycles the loaded bitmap too.
							BannerAdView.setBitmap(BannerAdView.this, loaded);
							imageView.setImageBitmap(BannerAdView.getBitmap(BannerAdView.this));
						}
					}

					@Override
					public void onLoadFailed(String src, String reason) {
						if (BannerAdView.getAdListener(BannerAdView.this) == null) {
							LogUtils.logTrace(HexDecryptUtils.decrypt(new byte[]{}, 112), Base64DecryptUtils.decrypt(new byte[]{}, 33));
						} else {
							LogUtils.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 233), Base64DecryptUtils.decrypt(new byte[]{}, 68) + reason);
							container.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 55)));
						}
					}
				});
			} else {
				// With no bitmap and no URL, a solid colour is the only background.
				container.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 78)));
			}
		}
		// Runs on every path, including before an asynchronous load completes.
		LogUtils.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 229), HexDecryptUtils.decrypt(new byte[]{}, 78));
	}

	@Override
	public void close() {
		super.close();

		// The isRecycled check and the reset to null keep a second close from recycling twice.
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
			bitmap = null;
		}
	}

	@Override
	public void setDownloadListener(TextView button) {
		model.setOptions(new AdContainer.AdOptions() {});
	}

	@Override
	public void setImageViewParams(Bitmap loaded) {
		ImageView imageView = new ImageView(getContext());
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		imageView.setImageBitmap(loaded);
		imageView.setId(R.id.mu4);
		int width = loaded.getWidth();
		int height = loaded.getHeight();
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		params.gravity = Gravity.CENTER;
		// Only square images smaller than 150 px keep their own size, centred. For example,
		// 100x100 stays 100x100, while 100x120 or 200x200 fill the frame. Since width equals
		// height, this reduces to width < 150.
		if (width == height && (width < 150.0F || height < 150.0F)) {
			params.width = width;
			params.height = height;
		}
		// A mutable RGB_565 copy serves as the blurred-free background source and becomes the
		// bitmap owned by this view; the caller's bitmap is not stored.
		Bitmap copy = loaded.copy(Bitmap.Config.RGB_565, true);
		bitmap = copy;
		setupBackground(imageContainer, copy);
		// Added after setupBackground, so the image sits above the background and the mask.
		imageContainer.addView(imageView, params);
		setGGLogo(buttonRow);
	}

	@Override
	public void setMediaViewParams(View mediaView) {
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		// When model.getImage() is null, setupBackground falls back to loading getImageUrl().
		setupBackground(imageContainer, model.getImage());
		imageContainer.addView(mediaView, params);
		setGGLogo(buttonRow);
	}

	public static Bitmap setBitmap(BannerAdView view, Bitmap value) {
		view.bitmap = value;
		return value;
	}

	/**
	 * Returns the same adInfo as getAdListenerRef; the load callbacks use both to check whether an
	 * ad is still attached.
	 */
	public static AdInfo getAdListener(BannerAdView view) {
		return view.adInfo;
	}

	public static AdInfo getAdListenerRef(BannerAdView view) {
		return view.adInfo;
	}

	public static Bitmap getBitmap(BannerAdView view) {
		return view.bitmap;
	}
}
