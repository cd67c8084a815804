/*
 * Builds a dialog whose views come from layout and id resources looked up by name at runtime. It
 * shows an amount given as an integer in hundredths, a scrolling message, and confirm, cancel and
 * close controls. setupDialog, run from the constructor, takes one of two paths. If the main
 * layout resolves, it orders the top and bottom sections by a stored int, sizes the content and
 * banner from the screen dimensions, and makes the window full-screen and transparent. Otherwise
 * it inflates a fallback layout into a centered wrap-content window with confirm and cancel
 * hidden. Confirm and cancel clicks read the listeners at click time through the static getters,
 * so setConfirmListener and setCancelListener can be called after construction.
 */
package app.config;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.ex.dcdzz.mig.R;

import app.asset.loader.LogUtils;
import app.asset.loader.PrefUtils;
import app.toast.DensityUtils;

import java.text.DecimalFormat;

public class PopupDialog2 extends Dialog {
	
	public TextView priceText;
	public View confirmButton;
	public View cancelButton;
	public TextView messageText;
	public TextView titleText;
	public TextView percentText;
	public ImageView progressIcon;
	public ImageView closeButton;
	
	/**
	 * Read from PrefUtils with a default of 0: 0 places the bottom section below the top one, 1
	 * places the top below the bottom, and any other value keeps the positions from the layout
	 * XML.
	 */
	public int layoutMode;
	
	public LinearLayout contentLayout;
	public ImageView bannerImage;
	public LinearLayout topLayout;
	public LinearLayout bottomLayout;
	
	/**
	 * Kept as fields because the RelativeLayout BELOW rules in setupDialog refer to these ids;
	 * they are assigned only on the main-layout path.
	 */
	public int topLayoutId;
	public int bottomLayoutId;

	/**
	 * percentDouble is the amount in hundredths and message must be non-null, since setupDialog
	 * calls length() on it; all views and window settings are prepared here, before show().
	 */
	public PopupDialog2(Context context, int percentDouble, String message) {
		super(context);
		setupDialog(context, percentDouble, message);
	}
	
	/**
	 * Both stay null until their setters run; the click handlers fetch them on every click, so a
	 * listener set later takes effect without rebinding the buttons.
	 */
	public View.OnClickListener confirmListener = null;
	public View.OnClickListener cancelListener = null;

	/**
	 * A null listener hides the button with GONE and a non-null one makes it visible; on the
	 * fallback path this is what reveals the confirm button hidden during setup. confirmButton
	 * must already have been found.
	 */
	public void setConfirmListener(android.view.View.OnClickListener confirmListener) {	
		int visibility = (confirmListener == null) ? View.GONE : View.VISIBLE;
		confirmButton.setVisibility(visibility);
		
		this.confirmListener = confirmListener;
	}
	
	public void setCancelListener(android.view.View.OnClickListener cancelListener) {	
		int visibility = (cancelListener == null) ? View.GONE : View.VISIBLE;
		cancelButton.setVisibility(visibility);
		
		this.cancelListener = cancelListener;
	}
	
	/**
	 * percent is a fraction: 0.37 becomes 37 between two fixed strings, and the int cast
	 * truncates, so 0.999 shows 99. Values of zero or below are ignored. percentText and
	 * progressIcon are assigned only on the fallback path, so on the main path this does nothing.
	 */
	public void showPercent(float percent) {		
		if (percent > 0 && percentText != null && progressIcon != null) 
		{	
			percentText.setText(HexDecryptUtils.decrypt(new byte[]{}, 127)+((int) (percent * 100))+HexDecryptUtils.decrypt(new byte[]{}, 183));	
			percentText.setVisibility(View.VISIBLE);
			progressIcon.setVisibility(View.VISIBLE);
		}
	}
	
	public void setupDialog(Context context, int percentDouble, String message) 
	{
		Resources res = getContext().getResources();	
		String packageName = getContext().getPackageName();
		// getIdentifier returns 0 when no resource has that name, which sends setupDialog to the
		// fallback branch below.
		int layoutId = res.getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 241), Base64DecryptUtils.decrypt(new byte[]{}, 147), packageName);
		
		layoutMode 	= PrefUtils.getInt(HexDecryptUtils.decrypt(new byte[]{}, 104), Base64DecryptUtils.decrypt(new byte[]{}, 139), 0);
		
		// Trace line recording the stored layout mode and the raw amount.
		String tmp = Base64DecryptUtils.decrypt(new byte[]{}, 145)+layoutMode+HexDecryptUtils.decrypt(new byte[]{}, 128)+percentDouble;
		LogUtils.logTrace(Base64DecryptUtils.decrypt(new byte[]{}, 227), tmp);
		
		if (layoutId > 0) 
		{	
			// Inflated with a null root, so the root's XML layout params are dropped; params2
			// supplies match-parent when it is set as the content view.
			RelativeLayout mainLayout = (RelativeLayout) LayoutInflater.from(getContext()).inflate(layoutId, null);		
			
			Resources res2 = getContext().getResources();	
			String packageName2 = getContext().getPackageName();
			int contentId = res2.getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 167), Base64DecryptUtils.decrypt(new byte[]{}, 167), packageName2);
			
			Resources res3 = getContext().getResources();	
			String packageName3 = getContext().getPackageName();
			int imageId = res3.getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 3), HexDecryptUtils.decrypt(new byte[]{}, 234), packageName3);
			
			// findViewById returns null for an id that is not in the inflated tree, and each cast
			// assumes the resolved view has that type.
			contentLayout = (LinearLayout) mainLayout.findViewById(contentId);
			bannerImage = (ImageView) mainLayout.findViewById(imageId);
			
			Resources res4 = getContext().getResources();	
			String packageName4 = getContext().getPackageName();
			int messageId = res4.getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 52), HexDecryptUtils.decrypt(new byte[]{}, 7), packageName4);
			
			messageText = (TextView) mainLayout.findViewById(messageId);
			
			Resources res7 = getContext().getResources();	
			String packageName7 = getContext().getPackageName();
			int priceId = res7.getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 193), HexDecryptUtils.decrypt(new byte[]{}, 230), packageName7);
			
			priceText = (TextView) mainLayout.findViewById(priceId);
			
			Resources res8 = getContext().getResources();	
			String packageName8 = getContext().getPackageName();
			int confirmId = res8.getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 137), Base64DecryptUtils.decrypt(new byte[]{}, 178), packageName8);
			
			confirmButton = mainLayout.findViewById(confirmId);
			
			Resources res9 = getContext().getResources();	
			String packageName9 = getContext().getPackageName();
			int cancelId = res9.getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 79), HexDecryptUtils.decrypt(new byte[]{}, 230), packageName9);
			
			cancelButton = mainLayout.findViewById(cancelId);
			
			Resources res10 = getContext().getResources();	
			String packageName10 = getContext().getPackageName();
			int closeId = res10.getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 193), HexDecryptUtils.decrypt(new byte[]{}, 41), packageName10);
			
			closeButton = (ImageView) mainLayout.findViewById(closeId);
			
			Resources resTop = getContext().getResources();	
			String packageNameTop = getContext().getPackageName();
			topLayoutId = resTop.getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 146), Base64DecryptUtils.decrypt(new byte[]{}, 178), packageNameTop);
			
			Resources resBottom = getContext().getResources();	
			String packageNameBottom = getContext().getPackageName();
			bottomLayoutId = resBottom.getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 181), HexDecryptUtils.decrypt(new byte[]{}, 71), packageNameBottom);
			
			topLayout = (LinearLayout) mainLayout.findViewById(topLayoutId);
			bottomLayout = (LinearLayout) mainLayout.findViewById(bottomLayoutId);
			
			// order the top and bottom sections according to the stored layout mode
	    	if ( layoutMode == 0 ) 
	    	{ 
	    		// Mode 0: the bottom section goes below the top one with a 10dp gap. Setting new
	    		// LayoutParams replaces every rule the section had in XML.
	    		RelativeLayout.LayoutParams params;
	    		params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	    		params.addRule(RelativeLayout.BELOW, topLayoutId);
	    		params.topMargin = DensityUtils.dpToPx(context, 10);
	    		bottomLayout.setLayoutParams(params);
	    		
	    	} else if ( layoutMode == 1 ) {
	    		// Mode 1 reverses the order, putting the top section below the bottom one with the
	    		// same 10dp gap.
	    		RelativeLayout.LayoutParams params;
	    		params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	    		params.addRule(RelativeLayout.BELOW, bottomLayoutId);
	    		params.topMargin = DensityUtils.dpToPx(context, 10);
	    		topLayout.setLayoutParams(params);
	    		
	    	}    
	    	
	    	// set values    
	    	if (percentDouble > 0)
	        {
	            // The format pattern comes from a fixed string, and a fixed suffix is appended
	            // when the text is set.
	            DecimalFormat df2 = new DecimalFormat(Base64DecryptUtils.decrypt(new byte[]{}, 207));
	    	
		    	// Floating division turns hundredths into units, e.g. 1999 becomes 19.99 before
		    	// formatting; an amount of zero or less leaves the price view as the XML defines
		    	// it.
		    	double price = (double) percentDouble / 100;
		            		
		    	if (priceText != null) 
		    	{
		    		String priceValue = df2.format(price) + HexDecryptUtils.decrypt(new byte[]{}, 2);
		    		priceText.setText(priceValue);	
		    	}
	    	} 
	    	
	    	// An empty message keeps whatever text the layout already holds.
	    	if (message.length() > 0)
	        {
		    	if (messageText != null) 
		    	{
		    		messageText.setText(message);
		    		
		    		// scrolling marquee text
		    		messageText.setHorizontallyScrolling(true);
		    		// -1 repeats the marquee indefinitely; focus is requested because a TextView
		    		// marquee runs only while the view is focused or selected.
		    		messageText.setMarqueeRepeatLimit(-1);
		    		messageText.setClickable(true);
		    		messageText.setFocusableInTouchMode(true);
		    		messageText.requestFocus();
		    		// A tap requests focus again, so the marquee restarts if focus has moved to
		    		// another view.
		    		messageText.setOnClickListener(new View.OnClickListener() {
		    			public void onClick(View v) {
		    				messageText.setClickable(true);
		    				messageText.setFocusableInTouchMode(true);
		    				messageText.requestFocus();
		    			}});
		    		
		    	} 
	        }
			
			// set the on click events
			
			closeButton.setOnClickListener(new View.OnClickListener() {
					// Close only dismisses; it does not call the cancel listener.
					public void onClick(View v) {
						dismiss();
					}});
			
			// Nothing happens when no confirm listener is set, and this handler does not dismiss
			// the dialog; the listener decides that.
			confirmButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if (getConfirmListener(PopupDialog2.this) != null) {
						getConfirmListener(PopupDialog2.this).onClick(v);
					}
				}});
			
			cancelButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if (getCancelListener(PopupDialog2.this) != null) {
						getCancelListener(PopupDialog2.this).onClick(v);
					}
				}});
			
			DisplayMetrics mDisplayMetrics = new DisplayMetrics();
			
			// Screen size in pixels from the default display; the branch below treats width
			// greater than height as landscape.
			this.getWindow().getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
			int width = mDisplayMetrics.widthPixels;
			int height = mDisplayMetrics.heightPixels;
			
			// Base sizes: a 60dp banner height and a 350dp content height, converted to pixels for
			// the current density.
			int buttonSize = DensityUtils.dpToPx(getContext(), 60);
			int contentHeight = DensityUtils.dpToPx(getContext(), 350);
			
			tmp = HexDecryptUtils.decrypt(new byte[]{}, 224)+contentHeight+HexDecryptUtils.decrypt(new byte[]{}, 162)+width+Base64DecryptUtils.decrypt(new byte[]{}, 101)+height;
			LogUtils.logTrace(Base64DecryptUtils.decrypt(new byte[]{}, 167), tmp);
			
			if (width > height) 
			{
				// In landscape the content height is capped by the screen height. For example,
				// with contentHeight 1050 px, buttonSize 180 px, 10dp as 30 px and a 900 px tall
				// screen, limitedHeight is 900 and the content becomes 720 wide by 690 tall.
				int limitedHeight = (contentHeight <= height) ? contentHeight : height;
				
				RelativeLayout.LayoutParams contentParams;
				contentParams = new RelativeLayout.LayoutParams(limitedHeight - buttonSize, limitedHeight - buttonSize - DensityUtils.dpToPx(getContext(), 10));
				contentParams.bottomMargin = -buttonSize;
				contentParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			    contentLayout.setLayoutParams(contentParams);
				
				String tmpActor = HexDecryptUtils.decrypt(new byte[]{}, 113)+limitedHeight;
				LogUtils.logTrace(HexDecryptUtils.decrypt(new byte[]{}, 215), tmpActor);
				
				String tmpAction = HexDecryptUtils.decrypt(new byte[]{}, 126)+buttonSize;
				LogUtils.logTrace(Base64DecryptUtils.decrypt(new byte[]{}, 154), tmpAction);
				
				int margin = DensityUtils.dpToPx(getContext(), 70);
				
				RelativeLayout.LayoutParams imageParams;
				
				// The banner is 140dp narrower than limitedHeight and sits above the content. Its
				// negative bottom margin pulls it down 34dp, so it overlaps the content's top
				// edge.
				imageParams = new RelativeLayout.LayoutParams(limitedHeight - margin * 2, buttonSize);
				imageParams.bottomMargin = DensityUtils.dpToPx(getContext(), -34);
				imageParams.topMargin = DensityUtils.dpToPx(getContext(), 10);
				
				imageParams.addRule(RelativeLayout.ABOVE, contentId);
				imageParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
				bannerImage.setLayoutParams(imageParams);
				
				int buttonSize2 = DensityUtils.dpToPx(getContext(), 40);
				
				RelativeLayout.LayoutParams closeParams;
				
				// A 40dp square close button to the right of the banner, offset 10dp sideways and
				// 18dp down.
				closeParams = new RelativeLayout.LayoutParams(buttonSize2, buttonSize2);
				closeParams.addRule(RelativeLayout.RIGHT_OF, imageId);
				closeParams.leftMargin = DensityUtils.dpToPx(getContext(), 10);
				closeParams.topMargin = DensityUtils.dpToPx(getContext(), 18);
				closeButton.setLayoutParams(closeParams);
				
			} else {
				
				// In portrait the content fills the width minus 30dp on each side and keeps the
				// fixed 350dp height, with no cap by the screen height.
				int margin2 = DensityUtils.dpToPx(getContext(), 30);
				RelativeLayout.LayoutParams contentParams2;
				contentParams2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, contentHeight);
				contentParams2.rightMargin = margin2;
				contentParams2.leftMargin = margin2;
			    contentParams2.addRule(RelativeLayout.CENTER_IN_PARENT);
			    contentLayout.setLayoutParams(contentParams2);
			    
				int margin = DensityUtils.dpToPx(getContext(), 70);
				
				RelativeLayout.LayoutParams imageParams;
				
				// The banner spans the width minus 70dp on each side and overlaps the content by
				// 22dp.
				imageParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, buttonSize);
				imageParams.rightMargin = margin;
				imageParams.leftMargin = margin;
				imageParams.bottomMargin = DensityUtils.dpToPx(getContext(), -22);
				
				imageParams.addRule(RelativeLayout.ABOVE, contentId);
				imageParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
				bannerImage.setLayoutParams(imageParams);
			}
			
			// Android requires window features to be requested before setContentView; requesting
			// one after content is added throws.
			super.requestWindowFeature(Window.FEATURE_NO_TITLE); 
			  
            // set the layout to view 
			
			FrameLayout.LayoutParams params2;	
			// Match-parent on both axes, so the RelativeLayout's centering rules work against the
			// whole window.
			params2 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			this.setContentView(mainLayout, params2);
            
            Window dialogWindow = getWindow();  
            if (dialogWindow != null) 
            {
            	// No dim, no decor padding, a transparent background and a match-parent window, so
            	// only mainLayout's own drawing shows and it spans the full window.
            	dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            	
            	View decor = dialogWindow.getDecorView();
            	decor.setPadding(0, 0, 0, 0);
            	
            	dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
                
                dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

                dialogWindow.setDimAmount(0);
            }
            
		} else { // fallback layout when the custom layout is missing
			
			// Fallback path: the window is centered and sized to wrap its content.
			String appPackageName = context.getPackageName();
			
		    Window dialogWindow = getWindow();  
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();  
            dialogWindow.setGravity(Gravity.CENTER); 
            
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            
            dialogWindow.setAttributes(lp);
			
			Resources progressRes = context.getResources();	
			String packageName1 = context.getPackageName();
			int progressId = progressRes.getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 174), Base64DecryptUtils.decrypt(new byte[]{}, 253), packageName1);
			
			ViewGroup progressLayout = (ViewGroup) LayoutInflater.from(context).inflate(progressId, null);
			
			// This text view is found through the generated R id rather than a name lookup, and is
			// given a fixed string.
			TextView dialogText = (TextView) progressLayout.findViewById(R.id.eks);
			dialogText.setText(Base64DecryptUtils.decrypt(new byte[]{}, 255));
			
			setContentView(progressLayout);
			
			int id = context.getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 131), HexDecryptUtils.decrypt(new byte[]{}, 29), appPackageName);
			
			// The window background comes from a drawable resource resolved by name.
			getWindow().setBackgroundDrawableResource(id);
			
			// when the price is bigger than 0 then show it
			
			if (percentDouble > 0) 
			{
				// Same formatting as the main path: hundredths are divided by 100, then a fixed
				// suffix is appended.
				DecimalFormat df2 = new DecimalFormat(HexDecryptUtils.decrypt(new byte[]{}, 1));
				
				Resources res2 = context.getResources();
				String packageName2 = context.getPackageName();
				int priceId = res2.getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 124), HexDecryptUtils.decrypt(new byte[]{}, 223), packageName2);
				
				// This local shadows the priceText field, so the field stays null on the fallback
				// path.
				TextView priceText = (TextView) this.findViewById(priceId);

				if (priceText != null) 
				{
					String price = df2.format((double)percentDouble / 100.0)+Base64DecryptUtils.decrypt(new byte[]{}, 8);
					priceText.setText(price);
				}
			}
			
			if (message.length() > 0)
			{
				Resources res3 = context.getResources();
				String packageName3 = context.getPackageName();
				int messageId = res3.getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 240), Base64DecryptUtils.decrypt(new byte[]{}, 226), packageName3);
				
				// Also a local, so the messageText field and getMessageText stay null on this
				// path.
				TextView messageText = (TextView) this.findViewById(messageId);
				if (messageText != null) 
				{
					messageText.setHorizontallyScrolling(true);
					messageText.setMarqueeRepeatLimit(-1);
					messageText.setClickable(true);
					messageText.setFocusableInTouchMode(true);
					messageText.requestFocus();
					
					messageText.setText(message);
				}
			}
			
			Resources res4 = context.getResources();
			String packageName4 = context.getPackageName();
			int holderId = res4.getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 57), HexDecryptUtils.decrypt(new byte[]{}, 98), packageName4);
			
			// percentText and progressIcon are assigned only here, so showPercent has an effect
			// only after the fallback layout.
			percentText = (TextView) this.findViewById(holderId);
			
			Resources res5 = context.getResources();	
			String packageName5 = context.getPackageName();
			int iconId = res5.getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 14), Base64DecryptUtils.decrypt(new byte[]{}, 43), packageName5);
			
			progressIcon = (ImageView) this.findViewById(iconId);
			
			Resources res6 = context.getResources();
			String packageName6 = context.getPackageName();
			int closeId = res6.getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 15), HexDecryptUtils.decrypt(new byte[]{}, 235), packageName6);
			
			// A local ImageButton; the closeButton field is not assigned on this path.
			ImageButton closeButton = (ImageButton) this.findViewById(closeId);
			if (closeButton != null) 
			{
				closeButton.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						dismiss();
					}});
			}
			
			Resources res7 = context.getResources();
			String packageName7 = context.getPackageName();
			int confirmId2 = res7.getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 207), Base64DecryptUtils.decrypt(new byte[]{}, 6), packageName7);
			
			confirmButton = this.findViewById(confirmId2);
			
			if (confirmButton != null) 
			{
				confirmButton.setOnClickListener(new View.OnClickListener() {

					public void onClick(View v) {
						if (getConfirmListener(PopupDialog2.this) != null) {
							getConfirmListener(PopupDialog2.this).onClick(v);
						}
					}});
			}
			
			// Hidden until setConfirmListener is given a non-null listener.
			confirmButton.setVisibility(View.GONE);
			
			Resources res8 = context.getResources();
			String packageName8 = context.getPackageName();
			int cancelId2 = res8.getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 73), HexDecryptUtils.decrypt(new byte[]{}, 217), packageName8);
			
			cancelButton = this.findViewById(cancelId2);
			
			if (cancelButton != null) 
			{ 
				cancelButton.setOnClickListener(new View.OnClickListener() {

					public void onClick(View v) {
						if (getCancelListener(PopupDialog2.this) != null) {
							getCancelListener(PopupDialog2.this).onClick(v);
						}
					}});
			}
			
			// Hidden until setCancelListener is given a non-null listener.
			cancelButton.setVisibility(View.GONE);
			
			Resources res9 = context.getResources();
			String packageName9 = context.getPackageName();
			int titleId = res9.getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 89), HexDecryptUtils.decrypt(new byte[]{}, 236), packageName9);
			
			// titleText is assigned only here, so setTitle changes nothing after the main layout.
			titleText = (TextView) this.findViewById(titleId);
		}
	}
	
    /**
     * Static accessors used by the click handlers to read the listener current at click time.
     */
    public static View.OnClickListener getConfirmListener(PopupDialog2 dialog) {
		return dialog.confirmListener;
	}
    
	public static View.OnClickListener getCancelListener(PopupDialog2 dialog) {
		return dialog.cancelListener;
	}
	
	public static TextView getMessageText(PopupDialog2 dialog) {
		return dialog.messageText;
	}
	
	// Set title text
	
	@Override
	public void setTitle(CharSequence title) {
		// title must be non-null and an empty title is ignored. Dialog.setTitle is not called, so
		// only the layout's title view changes, and only when one was found.
		if (title.length() > 0) {
			if (titleText != null) {
				titleText.setText(title);
			}
		}
	}
}
