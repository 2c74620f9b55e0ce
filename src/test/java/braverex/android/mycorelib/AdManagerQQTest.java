/*
 * Robolectric tests for the AdManagerQQ banner on the ranking screen, which picks its ad network
 * from the default locale. Each test sets the locale before building Rank, and restoreLocale puts
 * it back afterwards. The helper shown names every visible child, so one string tells which
 * networks are on screen. Outside Japan only AdMob shows. In Japan AdLantis shows first, and each
 * handler message switches to the other network.
 */
package braverex.android.mycorelib;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.google.ads.AdView;
import com.telnolor.android.genkidama.R;
import com.telnolor.android.genkidama.Rank;

import jp.Adlantis.Android.AdlantisView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class AdManagerQQTest {
	/**
	 * Captured when the test instance is built, before any test changes the default, so later
	 * tests in the same JVM see the original locale.
	 */
	private final Locale locale = Locale.getDefault();

	@After
	public void restoreLocale() {
		Locale.setDefault(locale);
	}

	/**
	 * Joins the names of the visible children in child order. An empty result means nothing is
	 * showing yet, and two names joined together would mean both networks were visible at once.
	 */
	private static String shown(AdManagerQQ ad) {
		StringBuilder names = new StringBuilder();
		for (int i = 0; i < ad.getChildCount(); i++) {
			View child = ad.getChildAt(i);
			if (child.getVisibility() == View.VISIBLE) {
				names.append(child instanceof AdView ? "AdMob" : child instanceof AdlantisView
						? "AdLantis" : child.getClass().getSimpleName());
			}
		}
		return names.toString();
	}

	@Test
	public void outsideJapanAdMobShows() {
		Locale.setDefault(Locale.US);
		// The banner is found through Rank's layout, so the locale has to be set before the
		// activity is built.
		AdManagerQQ ad = (AdManagerQQ) Robolectric.buildActivity(Rank.class).setup().get()
				.findViewById(R.id.ad_rank);
		assertEquals("AdMob", shown(ad));
		assertEquals("AdMob 320x50 YOUR_ADMOB_UNIT_ID", ((AdView) ad.getChildAt(0)).getText().toString());
	}

	@Test
	public void inJapanAdLantisAndAdMobTakeTurns() throws InterruptedException {
		Locale.setDefault(Locale.JAPAN);
		AdManagerQQ ad = (AdManagerQQ) Robolectric.buildActivity(Rank.class).setup().get()
				.findViewById(R.id.ad_rank);
		// The rotation's timer shows the first banner at once, from its own thread.
		for (int i = 0; i < 500 && shown(ad).isEmpty(); i++) {
			// Allows up to 500 × 10 ms = 5 s. The main looper is idled on each pass so that the
			// message the timer thread posts gets handled.
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals("AdLantis", shown(ad));
		String[] turns = { "AdMob", "AdLantis", "AdMob" };
		for (String turn : turns) {
			// Each direct call advances the rotation by one step without waiting for the timer, so
			// the visible network alternates starting from AdMob.
			ad.AdHandler.handleMessage(new Message());
			assertEquals(turn, shown(ad));
		}
	}
}
