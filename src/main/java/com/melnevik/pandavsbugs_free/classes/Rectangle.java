package com.melnevik.pandavsbugs_free.classes;

/** Bounds of a game object: top-left corner and size, y growing downward. */
public class Rectangle {

	public float x;
	public float y;
	public float width;
	public float height;

	public Rectangle(final float pX, final float pY, final float pWidth, final float pHeight) {
		this.x = pX;
		this.y = pY;
		this.width = pWidth;
		this.height = pHeight;
	}

	public void setPosition(final float pX, final float pY) {
		this.x = pX;
		this.y = pY;
	}

	/** True when the two rectangles overlap; touching edges do not count. */
	public boolean intersects(final Rectangle pRectangle) {
		return this.x < pRectangle.x + pRectangle.width && pRectangle.x < this.x + this.width
				&& this.y < pRectangle.y + pRectangle.height && pRectangle.y < this.y + this.height;
	}
}
