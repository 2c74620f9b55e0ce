/*
 * Static helpers around the OpenFeint library, with no state of their own: LoadOpenFeint
 * initialises the library for an activity with the app's name, key, secret and ID. The other two
 * act through that initialised library, one submitting a score to a leaderboard and one opening a
 * leaderboard's dashboard by its ID.
 */
package braverex.android.mycorelib;

import android.app.Activity;
import android.content.Context;

import com.openfeint.api.OpenFeint;
import com.openfeint.api.OpenFeintDelegate;
import com.openfeint.api.OpenFeintSettings;
import com.openfeint.api.resource.Leaderboard;
import com.openfeint.api.resource.Score;
import com.openfeint.api.ui.Dashboard;

/**
 * The OpenFeint calls the screens make: start it for this app, submit a score, open a
 * leaderboard.
 */
public class UtilityOpenFeint {

	public static void LoadOpenFeint(Activity activity, String name, String key, String secret,
			String id) {
		// The delegate is an empty anonymous subclass, so none of the library's callbacks are
		// handled here.
		OpenFeint.initialize(activity, new OpenFeintSettings(name, key, secret, id),
				new OpenFeintDelegate() {});
	}

	public static void SubmitLeaderboard(Context context, String leaderboardId, long score,
			String displayText) {
		// The score goes out with a null callback, so the caller is never told whether the
		// submission succeeded.
		new Score(score, displayText).submitTo(new Leaderboard(leaderboardId), null);
	}

	public static void LoadLeaderboard(String leaderboardId) {
		Dashboard.openLeaderboard(leaderboardId);
	}
}
