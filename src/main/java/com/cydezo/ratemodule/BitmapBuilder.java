package com.cydezo.ratemodule;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;

import java.io.IOException;
import java.io.InputStream;

/**
 * Loads the rate dialog's images and fits the 800x480 layout of Consts to the screen.
 */
public class BitmapBuilder {
	private static final float LAYOUT_WIDTH = 800f;
	private static final float LAYOUT_HEIGHT = 480f;

	/**
	 * Decodes the asset at pPath and scales it to pSize (width, height).
	 */
	public static Bitmap getBitmapFromAssets(Activity pActivity, String pPath, int[] pSize)
	{
		try (InputStream in = pActivity.getAssets().open(pPath)) {
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			return Bitmap.createScaledBitmap(bitmap, pSize[0], pSize[1], true);
		} catch (IOException e) {
			throw new RuntimeException("Can't load " + pPath, e);
		}
	}

	/**
	 * Scales the buttons' positions and bitmaps in place from 800x480 to the display's size.
	 */
	@SuppressWarnings("deprecation")
	public static Button[] scaleForCurrentDevice(Activity pActivity, Button[] pButtons)
	{
		DisplayMetrics ds = new DisplayMetrics();
		pActivity.getWindowManager().getDefaultDisplay().getMetrics(ds);
		float scaleX = ds.widthPixels / LAYOUT_WIDTH;
		float scaleY = ds.heightPixels / LAYOUT_HEIGHT;

		for (Button button : pButtons) {
			int[] position = button.getPosition();
			position[0] = Math.round(position[0] * scaleX);
			position[1] = Math.round(position[1] * scaleY);
			Bitmap[] bitmaps = button.getBitmaps();
			for (int i = 0; i < bitmaps.length; i++) {
				bitmaps[i] = Bitmap.createScaledBitmap(bitmaps[i],
						Math.round(bitmaps[i].getWidth() * scaleX),
						Math.round(bitmaps[i].getHeight() * scaleY), true);
			}
		}
		return pButtons;
	}
}
