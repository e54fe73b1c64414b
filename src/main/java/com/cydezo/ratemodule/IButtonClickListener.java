/*
 * Receives the type of the rate dialog button a tap was released on.
 */
package com.cydezo.ratemodule;

public interface IButtonClickListener {
	void onButtonClick(ButtonType pType);
}
