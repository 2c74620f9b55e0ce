// Stand-in for OpenFeint, a game service that no longer exists: it keeps no data and sends
// nothing; each call logs what it was given.
package com.openfeint.api.resource;

import android.util.Log;

public class Score {
	private final long score;
	private final String displayText;

	public Score(long score, String displayText) {
		this.score = score;
		this.displayText = displayText;
	}

	/**
	 * cb is never called here; OpenFeint reported the outcome through it.
	 */
	public void submitTo(Leaderboard leaderboard, SubmitToCB cb) {
		Log.i("OpenFeint", "submit score " + score + " (" + displayText + ") to leaderboard "
				+ leaderboard.id);
	}

	public static abstract class SubmitToCB {
	}
}
