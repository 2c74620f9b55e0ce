// Stand-in for the AdMaker ad network's SDK, a service: a view that shows which network and ids
// it was given and fetches nothing.
package jp.co.nobot.libAdMaker;

import android.content.Context;
import android.widget.TextView;

public class libAdMaker extends TextView {
	public String siteId;
	public String zoneId;
	private String url;

	public libAdMaker(Context context) {
		super(context);
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void start() {
		setText("AdMaker site " + siteId + " zone " + zoneId + " " + url);
	}

	/**
	 * The listener is dropped, so neither callback ever fires here.
	 */
	public void setAdMakerListener(AdMakerListener listener) {
	}

	public void destroy() {
	}
}
