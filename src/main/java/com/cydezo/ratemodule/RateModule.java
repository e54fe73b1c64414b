/*
 * Decides once per construction whether to offer a rate prompt and, if so, shows one of two modal
 * dialogs: an image-based one drawn by RateModuleView, or a plain one built from stock widgets.
 * The constructor first builds Settings so the stored flag and the shared random are ready, then
 * gates on a random draw, the showImages choice and the flag. Both dialogs end the same way: Skip
 * just dismisses, Never clears the flag and persists it through Settings, and Rate opens the store
 * page for appPackageName. The show methods assume the constructor already set the matching dialog
 * field.
 */
package com.cydezo.ratemodule;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class RateModule {
	/**
	 * Only one of the two dialog fields is set per construction, and neither is set when the draw
	 * or the flag blocks the prompt.
	 */
	private RateModuleDialog rateModuleDialog;
	private CustomRateModuleDialog customRateModuleDialog;
	
	/**
	 * Store package id used by the Rate action of both dialogs to build the market URI and the
	 * alternative store URI.
	 */
	private String appPackageName;
	
	public RateModule(Activity pActivity, boolean showImages, int frequency, String customText, String packagename)
	// showImages == true, it shows a dialog with graphics
	// frequency = 0..100, 0 = never show, 100 = always show, 30 means 
	// this dialog can be shown to the 30% of the users
	// customText, if null a default text is shown, you can insert your text
	{	
		appPackageName = packagename;
		// Must come before Settings.random or the flag is read. The constructor creates random and
		// loads the stored flag, which is true on a first run.
		new Settings(pActivity);
		// nextInt(100) yields 0..99, so a frequency of 30 passes for draws 0..29, which is thirty
		// of a hundred values; 0 never passes and 100 or more always passes.
		if (Settings.random.nextInt(100)<frequency)
		{
			// The flag is checked in both branches, so a user who chose Never sees neither dialog.
			if (showImages)
			{
				if (Settings.isNeedToShowRateModule())
				{		
					rateModuleDialog = new RateModuleDialog(pActivity); 			
					this.showRateModuleDialog();
				}
			}else{
				if (Settings.isNeedToShowRateModule())
				{
					// A null customText is passed on as null, and the dialog's onCreate then
					// substitutes its built-in message.
					if (customText==null)
					{
						customRateModuleDialog = new CustomRateModuleDialog(pActivity, null); 		
						this.showCustomRateModuleDialog();
					}else{
						customRateModuleDialog = new CustomRateModuleDialog(pActivity, customText); 		
						this.showCustomRateModuleDialog();
					}
				}	
			}
		}
	}	
	
	/**
	 * Throws a NullPointerException if the constructor did not create the image dialog, because
	 * the field is then null.
	 */
	public void showRateModuleDialog()
	{
		rateModuleDialog.show();
	}
	
	public void showCustomRateModuleDialog()
	{
		customRateModuleDialog.show();
	}
	
	
	/**
	 * Plain-widget variant: a centred text above a row of Skip, Never and Rate buttons, all built
	 * in onCreate rather than in the constructor.
	 */
	private class CustomRateModuleDialog extends Dialog {
		private String text;
		private Activity activity;
		
		public CustomRateModuleDialog(Activity pActivity, String pText) {
			super(pActivity, android.R.style.Theme_Dialog);
			text = pText;
			activity = pActivity;
			setTitle("Rate it!");
			// Neither the back key nor a tap outside can close it, so the user must press one of
			// the three buttons.
			setCancelable(false);
			setCanceledOnTouchOutside(false);
		}
		
		@Override
		protected void onCreate(Bundle savedInstanceState) 
		{
			super.onCreate(savedInstanceState);		    
			
			DisplayMetrics ds = new DisplayMetrics();
			activity.getWindowManager().getDefaultDisplay().getMetrics(ds);
			
			// Vertical linear layout
			final LinearLayout linearLayoutVertical = new LinearLayout(activity);
			linearLayoutVertical.setOrientation(LinearLayout.VERTICAL);		    
			LinearLayout.LayoutParams linearLayoutVerticalParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT, 1.0f);
			linearLayoutVertical.setLayoutParams(linearLayoutVerticalParams);
			
			// Text
			final TextView textView = new TextView(activity);
			if (text!=null)
			{
				textView.setText(text);
			}else{
				textView.setText("If you liked this game, please rate it. \nIt helps us to make our applications \nmuch better");
			}
			textView.setGravity(Gravity.CENTER);
			textView.setPadding(0,0,0,10); 
			
			// Horizontal linear layout
			LinearLayout linearLayoutHorizontal = new LinearLayout(activity);
			linearLayoutHorizontal.setGravity(Gravity.CENTER);
			linearLayoutHorizontal.setOrientation(LinearLayout.HORIZONTAL);		    
			LinearLayout.LayoutParams linearLayoutHorizontalParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT, 1.0f);
			linearLayoutHorizontal.setLayoutParams(linearLayoutHorizontalParams);
			
			// Buttons
			final android.widget.Button skip = new android.widget.Button(activity, null, android.R.attr.buttonStyleSmall);
			skip.setText("Skip");
			final android.widget.Button never = new android.widget.Button(activity, null, android.R.attr.buttonStyleSmall);
			never.setText("Never show it again");
			final android.widget.Button rate = new android.widget.Button(activity, null, android.R.attr.buttonStyleSmall);
			rate.setText("Rate it");
			
			// Skip
			skip.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Do nothing
					dismiss();
				}
			});
			
			// Never
			never.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The flag change lives only in memory until saveSettings writes it, so both
					// calls are needed for Never to survive a restart.
					Settings.setNeedToShowRateModule(false);
					Settings.saveSettings();
					dismiss();
				}
			});
			
			// Rate it
			rate.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent i = new Intent(Intent.ACTION_VIEW);
			        // If starting the market URI throws, for example because no activity handles
			        // it, the catch reuses that same intent and only replaces its data with the
			        // alternative store URI; a throw there leaves the handler before dismiss runs.
			        try {
			            i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+appPackageName));
			            getContext().startActivity(i);
			        } catch (Exception e) {
			            i.setData(Uri.parse("amzn://apps/android/?p="+appPackageName+"&showAll=1"));
			            getContext().startActivity(i);
			        }
			        dismiss();
				}
			});
			
			FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT, Gravity.CENTER);

			linearLayoutHorizontal.addView(skip);
			linearLayoutHorizontal.addView(never);
			linearLayoutHorizontal.addView(rate);
			linearLayoutVertical.addView(textView);
			linearLayoutVertical.addView(linearLayoutHorizontal);
			
			
			// The vertical layout holds the text first and the button row second, so the message
			// sits above the buttons.
			setContentView(linearLayoutVertical, layoutParams);
		}	
		
		@Override
		public boolean onTouchEvent(MotionEvent event)
		{
			return super.onTouchEvent(event);
		}
	}

	/**
	 * Image variant: the constructor loads and scales the bitmaps, onCreate wraps a RateModuleView
	 * in a centred frame, and the view reports presses back through onButtonClick.
	 */
	private class RateModuleDialog extends Dialog implements IButtonClickListener
	{
		private FrameLayout mLayout;
		private Activity mActivity;
		private Button[] mbuttons;
		
		public RateModuleDialog(Activity pActivity) 
		{
			super(pActivity, android.R.style.Theme_Panel);
			mActivity = pActivity;
			setCancelable(false);
			setCanceledOnTouchOutside(false);
			// loadCustomResources must run first because it fills mbuttons; the scaling call then
			// replaces the array with the one it returns.
			this.loadCustomResources();
			this.mbuttons = BitmapBuilder.scaleForCurrentDevice(mActivity, mbuttons);
			
		}
		
		@Override
		protected void onCreate(Bundle savedInstanceState) 
		{
			super.onCreate(savedInstanceState);		
			
			mLayout = new FrameLayout(mActivity);
			FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT, Gravity.CENTER);
			FrameLayout.LayoutParams bgParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
			

			// Passes this dialog as the listener, so taps on the buttons the view draws arrive in
			// onButtonClick.
			RateModuleView view = new RateModuleView(mActivity, this.getOwnerActivity(), mbuttons, this); 
			
			mLayout.addView(view, bgParams);
			setContentView(mLayout, layoutParams);
		}	
			
		@Override
		public boolean onTouchEvent(MotionEvent event)
		{
			return super.onTouchEvent(event);
		}
		
		private void loadCustomResources()
		{	
			// Copies each position pair into a new array, so every Button gets its own array
			// rather than the shared Consts one.
			int[] bgPos = {Consts.RATE_BG_POSITION[0], Consts.RATE_BG_POSITION[1]};
			int[] btnSkipPos = {Consts.RATE_SKIP_POSITION[0], Consts.RATE_SKIP_POSITION[1]};
			int[] btnRatePos = {Consts.RATE_RATEIT_POSITION[0], Consts.RATE_RATEIT_POSITION[1]};
			int[] btnNeverPos = {Consts.RATE_NEVER_POSITION[0], Consts.RATE_NEVER_POSITION[1]};
			
			// Each Button takes two bitmaps, and the background repeats the same image for both.
			Bitmap[] bg= {BitmapBuilder.getBitmapFromAssets(mActivity, "img/rate/rate_bg.png", Consts.RATE_BG_SIZE), BitmapBuilder.getBitmapFromAssets(mActivity, "img/rate/rate_bg.png", Consts.RATE_BG_SIZE)};
			Bitmap[] btnRate= {BitmapBuilder.getBitmapFromAssets(mActivity, Consts.RATE_RATEIT[0], Consts.RATE_RATEIT_SIZE), BitmapBuilder.getBitmapFromAssets(mActivity, Consts.RATE_RATEIT[1], Consts.RATE_RATEIT_SIZE)};
			Bitmap[] btnSkip= {BitmapBuilder.getBitmapFromAssets(mActivity, Consts.RATE_SKIP[0], Consts.RATE_SKIP_SIZE), BitmapBuilder.getBitmapFromAssets(mActivity, Consts.RATE_SKIP[1], Consts.RATE_SKIP_SIZE)};
			Bitmap[] btnNever= {BitmapBuilder.getBitmapFromAssets(mActivity, Consts.RATE_NEVER[0], Consts.RATE_SKIP_SIZE), BitmapBuilder.getBitmapFromAssets(mActivity, Consts.RATE_NEVER[1], Consts.RATE_SKIP_SIZE)};
			
			// Array order is background, Rate, Skip, Never.
			mbuttons = new Button[]{new Button(bgPos, bg, ButtonType.BG), 
									new Button(btnRatePos, btnRate, ButtonType.RATE), 
									new Button(btnSkipPos, btnSkip, ButtonType.SKIP),
									new Button(btnNeverPos, btnNever, ButtonType.NEVER_SHOW)};
    		
		}

		@Override
		public void onButtonClick(ButtonType pType) 
		{
			// The three checks are independent and each type matches at most one of them; BG
			// matches none, so a tap on the background does nothing here.
			if (pType.name()=="SKIP") // Skipping, do nothing
			{	
				dismiss();
			}
			if (pType.name()=="NEVER_SHOW") // Never show it again
			{	
				Settings.setNeedToShowRateModule(false);
				Settings.saveSettings();
				dismiss();
			}
			if (pType.name()=="RATE") // We open the store page
			{	    
			    Intent i = new Intent(Intent.ACTION_VIEW);
			    try {
			        i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+appPackageName));
			        getContext().startActivity(i);
			    } catch (Exception e) {
			        i.setData(Uri.parse("amzn://apps/android/?p="+appPackageName+"&showAll=1"));
			        getContext().startActivity(i);
			    }
			    dismiss();
			}
				
		}

	}
}
