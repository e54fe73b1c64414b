package com.cydezo.ratemodule;

/**
 * Layout of the rate dialog on an 800x480 screen; BitmapBuilder scales it to the real screen.
 * Positions are (x, y), sizes (width, height), images (normal, pressed) asset paths.
 */
public class Consts {
	public static final int[] RATE_BG_POSITION = {150, 90};
	public static final int[] RATE_SKIP_POSITION = {170, 300};
	public static final int[] RATE_NEVER_POSITION = {330, 300};
	public static final int[] RATE_RATEIT_POSITION = {490, 300};

	public static final int[] RATE_BG_SIZE = {500, 300};
	public static final int[] RATE_RATEIT_SIZE = {140, 60};
	public static final int[] RATE_SKIP_SIZE = {140, 60};

	public static final String[] RATE_RATEIT = {"img/rate/rate_0.png", "img/rate/rate_1.png"};
	public static final String[] RATE_SKIP = {"img/rate/skip_0.png", "img/rate/skip_1.png"};
	public static final String[] RATE_NEVER = {"img/rate/never_0.png", "img/rate/never_1.png"};
}
