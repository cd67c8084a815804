/*
 * Builds a native ad view on top of BannerAdView from the ad's style, text and images. getAdName
 * picks a layout, inflates it, binds the icon, title, body and call-to-action views, and registers
 * views with the overlay builder and childViews. getTags then reads width and margins from adInfo,
 * clamps them to the screen, applies per-style sizing and writes the final geometry back into
 * adInfo. setImageViewParams or setMediaViewParams fill the media frame over a backdrop from
 * fillMediaBackground, and fillAd later shows the close button. getAdName must run before getTags,
 * because getTags reads the screen size, styleType and view fields it sets.
 */
package ad.nativead.view;

import ad.banner.view.BannerAdView;
import ad.manager.impl.ViewTracker;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.asset.loader.LogUtils;
import app.device.info2.DeviceInfo;
import app.imagecache.ImageCache.LoadCallback;
import app.video.overlay.AdView;
import app.video.overlay.OverlayView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.bumptech.glide.Glide;
import com.ex.dcdzz.mig.R;
import com.widget.BannerImageFrame;

public class NativeAdView4 extends BannerAdView {
	
	public ViewGroup rootView;
	public BannerImageFrame mediaView;
	public LinearLayout bottomBar;
	public TextView titleView;
	public TextView bodyView;
	public TextView ctaView;
	public ImageView iconView;
	public ImageView closeView;
	/**
	 * Either a mutable copy made in setImageViewParams or a bitmap loaded by fillMediaBackground;
	 * close recycles whichever is held.
	 */
	public Bitmap mediaBitmap;
	public int layoutId;
	public int screenWidth;
	public int screenHeight;
	/**
	 * Ad box geometry in pixels set in getTags; adHeight equals adWidth except in styles 1 and 3.
	 */
	public int adWidth;
	public int leftMargin;
	public int topMargin;
	public int adHeight;
	/**
	 * Set by chooseLayout; values outside 0 to 6 are reset to 0, so getTags only ever sees 0
	 * through 6.
	 */
	public int styleType = 0;
	
	public NativeAdView4(final Context context, final AdView adInfo) {
		super(context, adInfo);
	}
	
	@Override
	public void getAdName() {
		// Must run before the inflate below because it sets layoutId.
		chooseLayout();
		
		// The screen size captured here is what getTags uses to clamp the ad box.
		WindowManager WM = (WindowManager) getContext().getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 163));
		DisplayMetrics dm = new DisplayMetrics();
		WM.getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		
		// Inflated with no parent, so the XML root's layout attributes are dropped; addView at the
		// end supplies centered MATCH_PARENT params instead.
		rootView = (ViewGroup) LayoutInflater.from(getContext()).inflate(layoutId, null);
		// The title, body, CTA and icon views are null-checked later because some layouts may lack
		// them; closeView and mediaView are used unchecked, so every layout must contain them.
		closeView = rootView.findViewById(R.id.wam);
		mediaView = rootView.findViewById(R.id.l4m);
		bodyView = rootView.findViewById(R.id.pnv);
		ctaView = rootView.findViewById(R.id.kw8);
		iconView = rootView.findViewById(R.id.z2o);
		titleView = rootView.findViewById(R.id.yha);
		bottomBar = rootView.findViewById(R.id.nk_);
		View ggPlaceholder = rootView.findViewById(R.id.hva);
		
		overlayBuilder = new OverlayView.OverlayBuilder(rootView);
		overlayBuilder.setWidth(R.id.l4m);
		overlayBuilder.setMarginRight(R.id.nk_);
		if (iconView != null) {
			overlayBuilder.setGravity(iconView.getId());
		}
		
		mediaView.setScreenOrientation(Configuration.ORIENTATION_PORTRAIT);
		childViews.add(ggPlaceholder);
		childViews.add(mediaView);
		
		// The icon loads asynchronously only when a URL exists; on failure nothing happens and the
		// icon keeps whatever the layout gives it.
		if (iconView != null && !TextUtils.isEmpty(model.getUrl())) {
			loadImage(model.getUrl(), new LoadCallback() {
				
				@Override
				public void onBitmapLoaded(String imageUrl, Bitmap bitmap) {
					if (adInfo == null) {
						LogUtils.logTrace(Base64DecryptUtils.decrypt(new byte[]{}, 45),
								Base64DecryptUtils.decrypt(new byte[]{}, 181));
						return;
					}
					logoBitmap = bitmap;
					iconView.setImageBitmap(logoBitmap);
				}
				
				@Override
				public void onLoadFailed(String imageUrl, String errMsg) {
				}
			});
		}
		
		// The title shows the subtitle or a fixed default; the CTA falls back to a fixed default
		// label.
		String bodyText = !TextUtils.isEmpty(model.getSubtitle()) ? model.getSubtitle() :
				HexDecryptUtils.decrypt(new byte[]{}, 120);
		String adName = !TextUtils.isEmpty(model.getAdName()) ? model.getAdName() : "";
		String ctaText = !TextUtils.isEmpty(model.getActionText()) ? model.getActionText() :
				Base64DecryptUtils.decrypt(new byte[]{}, 251);
		
		if (titleView != null) {
			titleView.setText(bodyText);
			overlayBuilder.setHeight(titleView.getId());
		}
		// The body prefers the ad name and otherwise repeats the subtitle text already in the
		// title; if both are empty the body keeps its layout visibility.
		if (!TextUtils.isEmpty(adName) || !TextUtils.isEmpty(bodyText)) {
			String name = !TextUtils.isEmpty(adName) ? adName : bodyText;
			if (bodyView != null) {
				bodyView.setVisibility(View.VISIBLE);
				bodyView.setText(name);
				overlayBuilder.setMarginBottom(bodyView.getId());
			}
		}
		
		if (ctaView != null) {
			childViews.add(ctaView);
			ctaView.setText(ctaText);
			overlayBuilder.setMarginLeft(ctaView.getId());
		}
		// INVISIBLE keeps the button's space in the layout; fillAd makes it visible after the show
		// duration.
		closeView.setVisibility(View.INVISIBLE);
		setListeners();
		
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		params.gravity = Gravity.CENTER;
		addView(rootView, params);
	}
	
	/**
	 * With a bitmap, stacks a center-cropped image and the e8q overlay drawable, so content added
	 * afterwards sits on top. Without one, it adds an empty image view under the same overlay and
	 * loads getImageUrl into it. A solid background color is used when the URL is empty, the
	 * loaded bitmap is null or the load fails.
	 */
	public final void fillMediaBackground(final BannerImageFrame adMediaView, Bitmap bitmap) {
		// 占位底图
		if (bitmap != null) {
			int w = bitmap.getWidth();
			int h = bitmap.getHeight();
			ImageView imageView = createImageView(getContext(), bitmap);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			adMediaView.addView(imageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
			
			ImageView imageOver = new ImageView(getContext());
			imageOver.setScaleType(ImageView.ScaleType.FIT_XY);
			imageOver.setImageResource(R.drawable.e8q);
			adMediaView.addView(imageOver, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		} else {
			String url = getImageUrl();
			if (!TextUtils.isEmpty(url)) {
				final ImageView imageView = createImageView(getContext(), null);
				FrameLayout.LayoutParams imgLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
				imgLp.gravity = Gravity.CENTER;
				adMediaView.addView(imageView, imgLp);
				
				ImageView imageOver = new ImageView(getContext());
				imageOver.setScaleType(ImageView.ScaleType.FIT_XY);
				imageOver.setImageResource(R.drawable.e8q);
				adMediaView.addView(imageOver, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
				
				// A loaded bitmap is also stored in mediaBitmap, so close will recycle it.
				loadImage(url, new LoadCallback() {
					@Override
					public void onBitmapLoaded(String url, Bitmap bitmap) {
						if (adInfo == null) {
							LogUtils.logTrace(Base64DecryptUtils.decrypt(new byte[]{}, 187),
									HexDecryptUtils.decrypt(new byte[]{}, 70));
							return;
						} else if (bitmap == null) {
							LogUtils.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 231),
									HexDecryptUtils.decrypt(new byte[]{}, 86));
							adMediaView.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 76)));
						} else {
							LogUtils.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 255),
									HexDecryptUtils.decrypt(new byte[]{}, 171));
							mediaBitmap = bitmap;
							imageView.setImageBitmap(mediaBitmap);
						}
					}
					
					@Override
					public void onLoadFailed(String url, String imageUrl) {
						if (adInfo == null) {
							LogUtils.logTrace(Base64DecryptUtils.decrypt(new byte[]{}, 69),
									Base64DecryptUtils.decrypt(new byte[]{}, 202));
							return;
						}
						LogUtils.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 72),
								Base64DecryptUtils.decrypt(new byte[]{}, 166) + imageUrl);
						adMediaView.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 203)));
					}
				});
			} else {
				adMediaView.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 49)));
			}
		}
		LogUtils.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 215),
				Base64DecryptUtils.decrypt(new byte[]{}, 27));
	}
	
	@Override
	public String getCoverBitmap() {
		return Base64DecryptUtils.decrypt(new byte[]{}, 119);
	}
	
	@Override
	public boolean getTags() {
		try {
			LogUtils.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 223),
					HexDecryptUtils.decrypt(new byte[]{}, 46) + adInfo.getAdId());
			
			adWidth = Integer.parseInt(adInfo.get(Base64DecryptUtils.decrypt(new byte[]{}, 214)));
			leftMargin = Integer.parseInt(adInfo.get(HexDecryptUtils.decrypt(new byte[]{}, 90)));
			topMargin = Integer.parseInt(adInfo.get(Base64DecryptUtils.decrypt(new byte[]{}, 160)));
			// Keeps the box on screen by shrinking it and centering it horizontally: with screen
			// 1080x1920, width 1000 and top 1200, the sum 2200 exceeds 1920, so width becomes 720
			// and left becomes (1080-720)/2 = 180.
			if (adWidth + topMargin > screenHeight) {
				adWidth = screenHeight - topMargin;
				leftMargin = (screenWidth - adWidth) / 2;
			} else if (topMargin > screenHeight) {
				adInfo.reportFailure(HexDecryptUtils.decrypt(new byte[]{}, 193),
						Base64DecryptUtils.decrypt(new byte[]{}, 194), "", "");
				attached = false;
				return false;
			}
			adHeight = adWidth;
			
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(adWidth, adHeight);
			params.topMargin = topMargin;
			params.leftMargin = leftMargin;
			// Styles 4 and 6 set the CTA to 3/7 of the ad width and 4/9 of that as height: for
			// width 700 that gives 300 by 133. Style 5 keeps the layout width and height cap 1/6
			// of adHeight. Height only ever shrinks, because of the check below.
			if (styleType > 3 && styleType < 7) {
				ViewGroup.LayoutParams lp = ctaView.getLayoutParams();
				int w = lp.width;
				int h = lp.height;
				if (styleType == 4) {
					w = adWidth * 3 / 7;
					h = w * 4 / 9;
				} else if (styleType == 5) {
					h = adHeight / 6;
				} else if (styleType == 6) {
					try {
						RelativeLayout.LayoutParams mlp = (RelativeLayout.LayoutParams) mediaView.getLayoutParams();
						mlp.topMargin = adHeight / 20;
						mediaView.setLayoutParams(mlp);
					} catch (Exception e) {
						e.printStackTrace();
					}
					w = adWidth * 3 / 7;
					h = w * 4 / 9;
				}
				if (lp.height > h) {
					lp.height = h;
				}
				lp.width = w;
				//Cta Button字体
				float fontSize = DeviceInfo.pxToDp(getContext(), lp.height * 2 / 5);
				ctaView.setTextSize(fontSize > 18 ? 18 : fontSize);
				ctaView.setLayoutParams(lp);
				bodyView.setTextSize(fontSize);
				TextView name = rootView.findViewById(R.id.yha);
				if (name != null) {
					name.setTextSize(fontSize + 5);
				}
			} else if (styleType == 3) {
				// Style 3 is 4:3, so width 720 gives height 540, and text scales from a 720-pixel
				// reference (title 40 px at 720). The CTA is half the width and 110/598 of it
				// tall: 720 gives 360 by 132, with text 0.4 of 132.4, about 53 px.
				params.height = adHeight = params.width * 3 / 4;
				if (titleView != null) {
					titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, adWidth * 40 / 720);
				}
				if (bodyView != null) {
					bodyView.setTextSize(TypedValue.COMPLEX_UNIT_PX, adWidth * 33 / 720);
				}
				if (ctaView != null) {
					ViewGroup.LayoutParams lp = ctaView.getLayoutParams();
					lp.width = adWidth / 2;
					lp.height = adWidth * 110 / 598;
					float px = adWidth * 110F / 598F;
					ctaView.setTextSize(TypedValue.COMPLEX_UNIT_PX, px * 4 / 10);
					ctaView.setLayoutParams(lp);
				}
				ImageView gifBorderView = rootView.findViewById(R.id.lqk);
				// Loads the animated border through Glide, so the style's layout must contain the
				// lqk view.
				Glide.with(getContext()).load(R.drawable.native_msg_gif_border).into(gifBorderView);
			} else if (styleType == 2) {
				// Style 2 keeps the sizes from its layout
			} else if (styleType == 1) {
				// Full screen: margins are zeroed and the stored fields are replaced too, so the
				// values written into adInfo below are the screen size.
				params.width = ViewGroup.LayoutParams.MATCH_PARENT;
				params.height = ViewGroup.LayoutParams.MATCH_PARENT;
				params.topMargin = 0;
				params.leftMargin = 0;
				adWidth = screenWidth;
				adHeight = screenHeight;
				leftMargin = 0;
				topMargin = 0;
				mediaView.setRatio(16F / 9F);
			} else {
				// Style 0 uses the same 720-pixel scaling, and the icon is a square of 54/720 of
				// the width (54 px at 720).
				if (titleView != null) {
					titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, adWidth * 30 / 720);
				}
				if (bodyView != null) {
					bodyView.setTextSize(TypedValue.COMPLEX_UNIT_PX, adWidth * 33 / 720);
				}
				if (iconView != null) {
					ViewGroup.LayoutParams lp = iconView.getLayoutParams();
					lp.height = lp.width = adWidth * 18 * 3 / 720;
					iconView.setLayoutParams(lp);
				}
				if (ctaView != null) {
					ViewGroup.LayoutParams lp = ctaView.getLayoutParams();
					lp.width = adWidth / 2;
					lp.height = adWidth * 110 / 598;
					float px = adWidth * 110F / 598F;
					ctaView.setTextSize(TypedValue.COMPLEX_UNIT_PX, px * 4 / 10);
					ctaView.setLayoutParams(lp);
				}
				ImageView gifBorderView = rootView.findViewById(R.id.lqk);
				Glide.with(getContext()).load(R.drawable.native_msg_gif_border).into(gifBorderView);
			}
			// Written only after every style adjustment, so adInfo receives the final values.
			setLayoutParams(params);
			adInfo.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 191), "" + adWidth);
			adInfo.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 103), "" + adHeight);
			adInfo.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 30), "" + leftMargin);
			adInfo.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 206), "" + topMargin);
		} catch (Exception e) {
			adInfo.reportFailure(HexDecryptUtils.decrypt(new byte[]{}, 185),
					HexDecryptUtils.decrypt(new byte[]{}, 96), "", "");
			LogUtils.logThrowable(Base64DecryptUtils.decrypt(new byte[]{}, 63),
					HexDecryptUtils.decrypt(new byte[]{}, 177) + adInfo.getAdId() +
							Base64DecryptUtils.decrypt(new byte[]{}, 88), e);
			return false;
		}
		return true;
	}
	
	@Override
	public void fillAd(ViewTracker viewTracker, String vt) {
		super.fillAd(viewTracker, vt);
		// postDelayed treats the delay as milliseconds. new Handler() binds to the calling
		// thread's Looper, so this must run on a thread that has one, normally the main thread.
		int delay = getShowDuration(adInfo);
		if (delay > 0) {
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				public void run() {
					closeView.setVisibility(View.VISIBLE);
				}
			}, delay);
		} else {
			closeView.setVisibility(View.VISIBLE);
		}
	}
	
	public final void setListeners() {
		// Giving the root a click listener makes it clickable, so taps on empty parts of the ad
		// are consumed and do not reach the views behind it.
		setOnClickListener(new OnClickListener() {
			public void onClick(final View aView) {
				// doNothing
			}
		});
		closeView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View aView) {
				close();
			}
		});
		if (ctaView != null) {
			setDownloadListener(ctaView);
		}
	}
	
	@Override
	public void close() {
		LogUtils.logTrace(HexDecryptUtils.decrypt(new byte[]{}, 160),
				Base64DecryptUtils.decrypt(new byte[]{}, 203) + adInfo.getAdId());
		super.close();
		if (mediaBitmap != null) {
			if (!mediaBitmap.isRecycled()) {
				mediaBitmap.recycle();
				mediaBitmap = null;
			}
		}
	}
	
	/**
	 * Maps ad styles 0 to 6 to layouts; any other value falls back to style 0 and its layout.
	 */
	public final void chooseLayout() {
		styleType = adInfo.getAdStyle();
		switch (styleType) {
			case 0:
				layoutId = R.layout.tx1;
				break;
			case 1:
				layoutId = R.layout.z7n;
				break;
			case 2:
				layoutId = R.layout.y_a;
				break;
			case 3:
				layoutId = R.layout.k4u;
				break;
			case 4:
				layoutId = R.layout.yyg;
				break;
			case 5:
				layoutId = R.layout.zx6;
				break;
			case 6:
				layoutId = R.layout.wns;
				break;
			default:
				styleType = 0;
				layoutId = R.layout.tx1;
		}
	}
	
	@Override
	public void setImageViewParams(final Bitmap bitmap) {
		ImageView imageView = new ImageView(getContext());
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		imageView.setImageBitmap(bitmap);
		imageView.setId(R.id.mu4);
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		
		FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		p.gravity = Gravity.CENTER;
		if (w < 150 || h < 150) {
			p.width = w;
			p.height = h;
		}
		
		LogUtils.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 218),
				HexDecryptUtils.decrypt(new byte[]{}, 254) + styleType + HexDecryptUtils.decrypt(new byte[]{},
						66) + mediaView.getRatio());
		mediaBitmap = bitmap.copy(Bitmap.Config.RGB_565, true);
		fillMediaBackground(mediaView, mediaBitmap);
		mediaView.addView(imageView, p);
		setGGLogo(bottomBar);
	}
	
	@Override
	public void setMediaViewParams(View mediaView) {
		FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		p.gravity = Gravity.CENTER;
		fillMediaBackground(this.mediaView, model.getImage());
		this.mediaView.addView(mediaView, p);
		setGGLogo(bottomBar);
	}
	
}
