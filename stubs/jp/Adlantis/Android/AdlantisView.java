// Stand-in for the AdLantis ad network's SDK, a service: a view that shows which network and ids
// it was given and fetches nothing.
package jp.Adlantis.Android;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class AdlantisView extends TextView {

	public AdlantisView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setText("AdLantis");
	}
}
