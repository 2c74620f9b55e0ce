/*
 * Robolectric tests for AdManager, the banner that starts with a house page in a WebView and later
 * switches to network ads. They drive it with the main looper's virtual clock and by calling its
 * AdHandler directly. Children are added at run time, so the tests find them by type with child.
 * The rotation's timer is detected by comparing the set of threads named Timer- before and after.
 * The default locale is changed in one test and restored after every test.
 */
package braverex.android.mycorelib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import com.google.ads.AdSize;
import com.telnolor.android.genkidama.R;
import com.telnolor.android.genkidama.Top;

import jp.Adlantis.Android.AdlantisView;
import jp.co.nobot.libAdMaker.libAdMaker;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
	/**
	 * Saved when the test instance is built, so restoreLocale can undo the Japan test's
	 * setDefault.
	 */
	private final Locale locale = Locale.getDefault();

	@After
	public void restoreLocale() {
		Locale.setDefault(locale);
	}

	/** The first child of one type, or null. */
	private static <T extends View> T child(ViewGroup ad, Class<T> type) {
		// Scans in child order, so when two children share a type only the earlier one is
		// returned.
		for (int i = 0; i < ad.getChildCount(); i++) {
			if (type.isInstance(ad.getChildAt(i))) {
				return type.cast(ad.getChildAt(i));
			}
		}
		return null;
	}

	private static AdManager inflate(Activity activity, String layout) {
		// The layout is looked up by name at run time. A misspelt name yields resource ID 0, and
		// the inflate call then fails instead of the compiler catching the mistake.
		return (AdManager) activity.getLayoutInflater().inflate(activity.getResources()
				.getIdentifier(layout, "layout", activity.getPackageName()), null);
	}

	/** The Timer threads alive now. */
	private static Set<Thread> timerThreads() {
		// Thread.getAllStackTraces lists only live threads, and java.util.Timer names its threads
		// Timer-N by default, which is what the prefix check relies on.
		Set<Thread> threads = new HashSet<Thread>();
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread.getName().startsWith("Timer-")) {
				threads.add(thread);
			}
		}
		return threads;
	}

	private static void tap(View view) {
		// Sends a single ACTION_DOWN at (1, 1) with zero timestamps and no UP after it, so the
		// banner has to react to the down event alone.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
	}

	@Test
	public void houseBannerGivesWayToAdMakerAfterFifteenSeconds() {
		Top top = Robolectric.buildActivity(Top.class).setup().get();
		AdManager ad = (AdManager) top.findViewById(R.id.ad);
		WebView house = child(ad, WebView.class);
		assertEquals("http://ads-a.example", shadowOf(house).getLastLoadedUrl());
		tap(house);
		Intent open = shadowOf(top).getNextStartedActivity();
		// The tap opens a different address from the page loaded in the WebView.
		assertEquals("http://ads-b.example", open.getDataString());

		// The switch is timed from this page-finished event, which is fired by hand. Fourteen
		// seconds later there is still no AdMaker, and two more seconds later it is visible, which
		// brackets a 15-second delay.
		shadowOf(house).getWebViewClient().onPageFinished(house, "http://ads-a.example");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(14));
		assertNull(child(ad, libAdMaker.class));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		libAdMaker adMaker = child(ad, libAdMaker.class);
		assertEquals(View.VISIBLE, adMaker.getVisibility());
		assertEquals("AdMaker site YOUR_ID_1 zone YOUR_ID_2 http://images.ad-maker.info/apps/YOUR_APP_ID.html",
				adMaker.getText().toString());
		// Once AdMaker has taken over, tapping the old house view starts nothing.
		tap(house);
		assertNull(shadowOf(top).getNextStartedActivity());
	}

	@Test
	public void aBannerTakenOffTheScreenStartsNoNetworkLater() {
		Top top = Robolectric.buildActivity(Top.class).setup().get();
		AdManager ad = (AdManager) top.findViewById(R.id.ad);
		WebView house = child(ad, WebView.class);
		shadowOf(house).getWebViewClient().onPageFinished(house, "http://ads-a.example");
		// The banner is detached five seconds in. The next 20 s pass the switch point, and
		// flgNetWorkad stays false with no AdMaker added, so no network starts once the view has
		// left the window.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		((ViewGroup) ad.getParent()).removeView(ad);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
		assertFalse(ad.flgNetWorkad);
		assertNull(child(ad, libAdMaker.class));
	}

	@Test
	public void inJapanALoadErrorStartsTheRotationAtOnce() throws InterruptedException {
		Locale.setDefault(Locale.JAPAN);
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		// Built with its value array directly instead of from a layout, so the constructor alone
		// decides which ads to create.
		AdManager ad = new AdManager(game, new String[] { "1", "2", "http://a.example",
				"http://b.example", "http://c.example" });
		game.setContentView(ad);
		// The thread snapshot is taken before the error, so after removeAll only a timer started
		// by the error is left.
		Set<Thread> before = timerThreads();
		WebView house = child(ad, WebView.class);
		// The load error is fired with no clock advance. The house view must be GONE at once, and
		// exactly one new Timer thread must exist.
		shadowOf(house).getWebViewClient().onReceivedError(house, -2, "offline", "http://b.example");
		assertEquals(View.GONE, house.getVisibility());
		Set<Thread> rotation = timerThreads();
		rotation.removeAll(before);
		assertEquals(1, rotation.size());
		boolean[] seen = new boolean[3];
		// Makes 60 direct handler steps, and each must leave exactly one of the button, AdLantis
		// and AdMaker visible. A null counts as not visible, because a network view may not have
		// been created yet. Over all the steps, each of the three must show at least once.
		for (int i = 0; i < 60; i++) {
			ad.AdHandler.handleMessage(new Message());
			View[] networks = { child(ad, Button.class), child(ad, AdlantisView.class),
					child(ad, libAdMaker.class) };
			int visible = 0;
			for (int n = 0; n < networks.length; n++) {
				if (networks[n] != null && networks[n].getVisibility() == View.VISIBLE) {
					visible++;
					seen[n] = true;
				}
			}
			assertEquals(1, visible);
		}
		assertTrue(seen[0] && seen[1] && seen[2]);
		// One more step, then a click on the button, which must start an activity whose data is a
		// fixed market address.
		ad.AdHandler.handleMessage(new Message());
		child(ad, Button.class).performClick();
		assertEquals("market://details?id=qqtsubasa.android.brain",
				shadowOf(game).getNextStartedActivity().getDataString());

		// Replacing the content detaches the banner. The timer thread must then end by itself
		// within the 2-second join.
		game.setContentView(new View(game));
		Thread timer = rotation.iterator().next();
		timer.join(2000);
		assertFalse("the rotation's timer ends with the view", timer.isAlive());
	}

	@Test
	public void emptyValuesChooseWhichAdsRun() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// With the house-only values, the house view is still the only child 20 s after its page
		// finishes, so no network was ever added.
		AdManager houseOnly = inflate(activity, "ad_house_only");
		WebView house = child(houseOnly, WebView.class);
		shadowOf(house).getWebViewClient().onPageFinished(house, "http://a.example");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
		assertEquals(1, houseOnly.getChildCount());

		// With the network-only values there is no WebView at all, and AdMaker is visible at once
		// without any clock advance.
		AdManager networksOnly = inflate(activity, "ad_networks_only");
		assertNull(child(networksOnly, WebView.class));
		assertEquals(View.VISIBLE, child(networksOnly, libAdMaker.class).getVisibility());

		// With no attributes at all the banner gets one child and falls back to ADTYPE_MYAD.
		AdManager noValues = new AdManager(activity, (AttributeSet) null);
		assertEquals(1, noValues.getChildCount());
		assertEquals(noValues.ADTYPE_MYAD, noValues.adType);
	}

	@Test
	public void admobSizeFollowsTheScreenWidth() {
		// The widths straddle two thresholds: below 468 dp gives BANNER, 468 to 727 dp gives
		// IAB_BANNER, and 728 dp and up gives IAB_LEADERBOARD. Each width string is the assertion
		// message, so a failure names its case.
		String[] widths = { "w467dp", "w468dp", "w727dp", "w728dp" };
		AdSize[] sizes = { AdSize.BANNER, AdSize.IAB_BANNER, AdSize.IAB_BANNER, AdSize.IAB_LEADERBOARD };
		for (int i = 0; i < widths.length; i++) {
			RuntimeEnvironment.setQualifiers(widths[i]);
			assertSame(widths[i], sizes[i], AdManager.admobSize(RuntimeEnvironment.getApplication()));
		}
	}
}
