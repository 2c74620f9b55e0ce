// Stand-in for OpenFeint, a game service that no longer exists: it keeps no data and sends
// nothing; each call logs what it was given.
package com.openfeint.api.ui;

import android.util.Log;

public class Dashboard {

	/**
	 * Shows no screen here, unlike OpenFeint.
	 */
	public static void openLeaderboard(String leaderboardId) {
		Log.i("OpenFeint", "open leaderboard " + leaderboardId);
	}
}
