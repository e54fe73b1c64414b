package com.cydezo.ratemodule;

import android.graphics.Bitmap;

/**
 * One image of the rate dialog: its place (x, y), its bitmaps (0 normal, 1 pressed) and its type.
 * The arrays are kept, not copied, so BitmapBuilder scales them in place.
 */
public class Button {
	private int[] mPosition;
	private Bitmap[] mBitmaps;
	private ButtonType mType;

	public Button(int[] pPosition, Bitmap[] pBitmaps, ButtonType pType)
	{
		mPosition = pPosition;
		mBitmaps = pBitmaps;
		mType = pType;
	}

	public int[] getPosition() {
		return mPosition;
	}

	public Bitmap[] getBitmaps() {
		return mBitmaps;
	}

	public ButtonType getType() {
		return mType;
	}
}
