// Stand-in for OpenFeint, a game service that no longer exists: it keeps no data and sends
// nothing; each call logs what it was given.
package com.openfeint.api;

import android.content.Context;
import android.util.Log;

public class OpenFeint {

	public static void initialize(Context context, OpenFeintSettings settings,
			OpenFeintDelegate delegate) {
		Log.i("OpenFeint", "initialize " + settings);
	}
}
