/*
 * Runs under Robolectric and opens the settings screen the way a user would, from the setting
 * button on Top. It checks that all three checkbox summaries start at "Off". Clicking the effect
 * row must switch that summary to "On" and store true in the default shared preferences, and a
 * second click must switch it back. The share button must open a chooser that wraps a send intent
 * carrying result_share_content as its text.
 */
package com.telnolor.android.genkidama;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {

	/**
	 * Throws NullPointerException if the key is not on the preference screen or the preference has
	 * no summary.
	 */
	private static String summary(Setting setting, String key) {
		return setting.getPreferenceScreen().findPreference(key).getSummary().toString();
	}

	@Test
	public void summariesFollowTheCheckboxesAndShareOffersAChooser() {
		Top top = Robolectric.buildActivity(Top.class).setup().get();
		top.findViewById(R.id.btnSetting).performClick();
		// Setting is built from the very intent Top fired, so any extras Top put on it reach the
		// activity. getNextStartedActivity gives null if the click started nothing.
		Setting setting = Robolectric.buildActivity(Setting.class,
				shadowOf(top).getNextStartedActivity()).setup().get();
		for (String key : new String[] { "check_vibration", "check_effect", "check_help" }) {
			assertEquals("Off", summary(setting, key));
		}

		// Rows: the category, then vibration, effect and help.
		ListView list = setting.getListView();
		// Position 2 is the effect row: row 0 is the category, 1 is vibration and 3 is help. The
		// id argument 2 matches that position.
		list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
		// Drains the main looper so that any work the click posted has run before the summary is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("On", summary(setting, "check_effect"));
		assertEquals("Off", summary(setting, "check_vibration"));
		assertTrue(PreferenceManager.getDefaultSharedPreferences(setting)
				.getBoolean("check_effect", false));
		// A second click on the same row must return the checkbox, and so its summary, to Off.
		list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Off", summary(setting, "check_effect"));

		setting.findViewById(R.id.btn_share).performClick();
		Intent chooser = shadowOf(setting).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(setting.getString(R.string.result_share_content),
				send.getStringExtra(Intent.EXTRA_TEXT));
	}
}
