/*
 * Clicks each of Top's four navigation buttons and checks the class named by the intent it
 * started. It then checks that the other-apps button fires an ACTION_VIEW intent whose data is
 * Const.FREE_APP_URL.
 */
package com.telnolor.android.genkidama;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TopTest {

	@Test
	public void eachButtonStartsItsScreen() {
		Top top = Robolectric.buildActivity(Top.class).setup().get();
		int[] buttons = { R.id.btnPlay, R.id.btnScore, R.id.btnSetting, R.id.btnMore };
		// Kept in step with buttons, so the i-th button must start the i-th screen.
		Class<?>[] screens = { Game.class, Rank.class, Setting.class, Help.class };
		for (int i = 0; i < buttons.length; i++) {
			top.findViewById(buttons[i]).performClick();
			// getNextStartedActivity removes the intent it returns, so each pass sees only the
			// intent from its own click.
			assertEquals(screens[i].getName(),
					shadowOf(top).getNextStartedActivity().getComponent().getClassName());
		}
		top.findViewById(R.id.btn_otherapps).performClick();
		Intent market = shadowOf(top).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals(Const.FREE_APP_URL, market.getDataString());
	}
}
