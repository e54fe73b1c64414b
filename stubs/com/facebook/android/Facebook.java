// Stand-in for Facebook's old Android SDK: the feed dialog becomes a plain AlertDialog that
// shows the post and reports Post or Cancel to the listener.
package com.facebook.android;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

public class Facebook {

	/** The app id is not needed here: nothing is sent anywhere. */
	public Facebook(String pAppId) {
	}

	/**
	 * Shows the post (title "name", message "caption" of pParameters); Post calls onComplete with
	 * a copy of pParameters, Cancel calls onCancel. Must be called on the UI thread.
	 */
	public void dialog(Context pContext, String pAction, final Bundle pParameters,
			final DialogListener pListener) {
		new AlertDialog.Builder(pContext)
				.setTitle(pParameters.getString("name"))
				.setMessage(pParameters.getString("caption"))
				.setPositiveButton("Post", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						pListener.onComplete(new Bundle(pParameters));
					}
				})
				.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						pListener.onCancel();
					}
				})
				.show();
	}

	public static interface DialogListener {
		void onComplete(Bundle values);

		void onFacebookError(FacebookError e);

		void onError(DialogError e);

		void onCancel();
	}
}
