package com.cydezo.ratemodule;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

/**
 * Draws the rate dialog's buttons and reports taps on them. The view covers the box around its
 * buttons, so its top-left corner is the smallest button x and y.
 */
public class RateModuleView extends View {
	private Button[] mButtons;
	private IButtonClickListener mListener;
	private int mOriginX;
	private int mOriginY;
	private int mPressed = -1;

	/**
	 * pOwner is not needed and may be null.
	 */
	public RateModuleView(Context pContext, Activity pOwner, Button[] pButtons, IButtonClickListener pListener)
	{
		super(pContext);
		mButtons = pButtons;
		mListener = pListener;
		mOriginX = Integer.MAX_VALUE;
		mOriginY = Integer.MAX_VALUE;
		for (Button button : mButtons) {
			mOriginX = Math.min(mOriginX, button.getPosition()[0]);
			mOriginY = Math.min(mOriginY, button.getPosition()[1]);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		int right = 0;
		int bottom = 0;
		for (Button button : mButtons) {
			Bitmap bitmap = button.getBitmaps()[0];
			right = Math.max(right, button.getPosition()[0] + bitmap.getWidth());
			bottom = Math.max(bottom, button.getPosition()[1] + bitmap.getHeight());
		}
		setMeasuredDimension(right - mOriginX, bottom - mOriginY);
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		for (int i = 0; i < mButtons.length; i++) {
			Bitmap bitmap = mButtons[i].getBitmaps()[i == mPressed ? 1 : 0];
			canvas.drawBitmap(bitmap, mButtons[i].getPosition()[0] - mOriginX,
					mButtons[i].getPosition()[1] - mOriginY, null);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		int index = findButton(event.getX() + mOriginX, event.getY() + mOriginY);
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			mPressed = index;
			invalidate();
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			mPressed = -1;
			invalidate();
			if (index >= 0) {
				mListener.onButtonClick(mButtons[index].getType());
			}
		}
		return true;
	}

	/**
	 * Index of the top-most (last) button under the point, in layout coordinates, or -1.
	 */
	private int findButton(float pX, float pY)
	{
		for (int i = mButtons.length - 1; i >= 0; i--) {
			int[] position = mButtons[i].getPosition();
			Bitmap bitmap = mButtons[i].getBitmaps()[0];
			if (pX >= position[0] && pX < position[0] + bitmap.getWidth()
					&& pY >= position[1] && pY < position[1] + bitmap.getHeight()) {
				return i;
			}
		}
		return -1;
	}
}
