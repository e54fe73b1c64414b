// Stand-in for the OpenFeint leaderboard service: keeps the scores submitted on this device in
// SharedPreferences and lists them, best first, in a plain AlertDialog.
package com.openfeint.api.resource;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Leaderboard {

	private static final String PREFS = "openfeint_leaderboard";
	private static final String KEY_SCORES = "scores";

	private Context mContext;

	/** pContext must be an Activity for show(). */
	public Leaderboard(Context pContext) {
		this.mContext = pContext;
	}

	public void submitScore(int pScore) {
		SharedPreferences prefs = mContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		String scores = prefs.getString(KEY_SCORES, "");
		scores = scores.isEmpty() ? String.valueOf(pScore) : scores + "," + pScore;
		prefs.edit().putString(KEY_SCORES, scores).commit();
	}

	/** Shows the scores, best first, in a dialog titled "Leaderboard". UI thread only. */
	public void show() {
		String scores = mContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
				.getString(KEY_SCORES, "");
		List<Integer> list = new ArrayList<Integer>();
		if (!scores.isEmpty()) {
			for (String score : scores.split(",")) {
				list.add(Integer.valueOf(score));
			}
		}
		Collections.sort(list, Collections.reverseOrder());
		String[] items = new String[list.size()];
		for (int i = 0; i < items.length; i++) {
			items[i] = String.valueOf(list.get(i));
		}
		new AlertDialog.Builder(mContext).setTitle("Leaderboard").setItems(items, null).show();
	}
}
