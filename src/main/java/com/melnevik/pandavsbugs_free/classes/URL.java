package com.melnevik.pandavsbugs_free.classes;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * An address the game hands to other apps: viewed in a browser or store, or sent by e-mail.
 */
public class URL {

	private Context mContext;
	private String mUrl;

	public URL(Context pContext, String pUrl) {
		this.mContext = pContext;
		this.mUrl = pUrl;
	}

	public void setUrl(String pUrl) {
		this.mUrl = pUrl;
	}

	/** Views the address. */
	public void open() {
		open(true);
	}

	/** pView true views the address; false sends it as the text of an e-mail. */
	public void open(boolean pView) {
		Intent intent;
		if (pView) {
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mUrl));
		} else {
			intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_TEXT, mUrl);
		}
		mContext.startActivity(intent);
	}
}
