package com.cydezo.ratemodule;

/**
 * What a button of the rate dialog does; BG is the background, which does nothing.
 */
public enum ButtonType {
	BG, RATE, SKIP, NEVER_SHOW
}
