/*
 * Robolectric tests for RankBall, the screen that shows one saved result. The @Before step saves a
 * single row, opens Rank, clicks that row and builds RankBall from the intent Rank started. It
 * then waits for the fade animation that the timer thread starts. The tests check the texts, the
 * image size derived from power, sharing through a chooser, and the two leaderboard choices, which
 * are read back from OpenFeint log messages.
 */
package com.telnolor.android.genkidama;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RankBallTest {
	private RankBall ball;

	/** Opens the one saved result from its row in Rank. */
	@Before
	public void openResult() throws InterruptedException {
		DatabaseHelper helper = new DatabaseHelper(RuntimeEnvironment.getApplication());
		// The row is written before Rank opens, so the list holds exactly one entry, at position
		// 0.
		helper.insert(helper.getWritableDatabase(), "1000", "2026/12/15\n09:30:00");
		Rank rank = RankTest.openRank();
		ListView list = (ListView) rank.findViewById(R.id.listBox);
		// Clicking position 0 with its own row view fires the item listener Rank set, which starts
		// RankBall.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		ball = Robolectric.buildActivity(RankBall.class, shadowOf(rank).getNextStartedActivity())
				.setup().get();
		// The fade timer starts the first fade at once, from its own thread.
		ImageView image = (ImageView) ball.findViewById(R.id.iv_rankball);
		// Waits up to 500 × 10 ms = 5 s, idling the main looper so that the message the timer
		// thread posts can start an animation.
		for (int i = 0; i < 500 && shadowOf(image).getAnimations().isEmpty(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void showsTheResultSizedByPowerAndSharesIt() {
		// The power and the two-line time are shown exactly as saved.
		assertEquals("1000", ((TextView) ball.findViewById(R.id.tv_rankball_power)).getText().toString());
		assertEquals("2026/12/15\n09:30:00",
				((TextView) ball.findViewById(R.id.tv_rankball_time)).getText().toString());
		ImageView image = (ImageView) ball.findViewById(R.id.iv_rankball);
		// (1000 / 3.14 * 3 / 4) ^ (1/3) * 14 = 86
		assertEquals(86, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
		assertFalse(shadowOf(image).getAnimations().isEmpty());

		ball.findViewById(R.id.btn_rankball_share).performClick();
		// The share goes through a chooser whose EXTRA_INTENT is the real send intent, and that
		// intent's text must include the power.
		Intent chooser = shadowOf(ball).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("Power: 1000"));
	}

	@Test
	public void leaderboardChoicesSubmitThePowerOrOpenTheBoard() {
		ball.findViewById(R.id.btn_rankball_openfeint).performClick();
		// Item 0 submits the score and item 1 opens the board. Each click builds a new dialog, so
		// the latest dialog is taken after each click.
		shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(0);
		ball.findViewById(R.id.btn_rankball_openfeint).performClick();
		shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(1);
		// The last two OpenFeint log lines come in click order. The submit line carries the power
		// twice, once as the score and once as its display text.
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("OpenFeint");
		assertEquals("submit score 1000 (1000) to leaderboard 973026", logs.get(logs.size() - 2).msg);
		assertEquals("open leaderboard 973026", logs.get(logs.size() - 1).msg);
	}
}
