// Stand-in for the AdMob ad network's SDK, a service: a view that shows which network and ids
// it was given and fetches nothing.
package com.google.ads;

import android.app.Activity;
import android.widget.TextView;

public class AdView extends TextView {

	public AdView(Activity activity, AdSize adSize, String adUnitId) {
		super(activity);
		setText("AdMob " + adSize + " " + adUnitId);
	}

	public void loadAd(AdRequest request) {
	}

	/**
	 * Frees nothing here, unlike the SDK's AdView.
	 */
	public void destroy() {
	}
}
