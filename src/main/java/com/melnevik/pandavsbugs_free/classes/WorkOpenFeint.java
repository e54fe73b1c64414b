package com.melnevik.pandavsbugs_free.classes;

import com.melnevik.pandavsbugs_free.PandaGameActivity;
import com.openfeint.api.resource.Leaderboard;

/**
 * The game's link to the leaderboard: submits scores and opens the list.
 */
public class WorkOpenFeint {

	private Leaderboard mLeaderboard;

	public WorkOpenFeint() {
		this.mLeaderboard = new Leaderboard(PandaGameActivity.inst);
	}

	public void setLeaderboardPoints(int pPoints) {
		mLeaderboard.submitScore(pPoints);
	}

	public void openLeaderboard() {
		PandaGameActivity.inst.runOnUiThread(new Runnable() {
			public void run() {
				mLeaderboard.show();
			}
		});
	}
}
