/*
 * Robolectric tests for Rank and DatabaseHelper. Results are inserted straight into the emp table,
 * Rank is opened through Top's Score button, and the list is read through its adapter. The tests
 * cover newest-first order, the clear button and its confirmation dialog, the cap of one hundred
 * rows, and deletes that must match both power and datetime.
 */
package com.telnolor.android.genkidama;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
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

@RunWith(RobolectricTestRunner.class)
public class RankTest {
	private DatabaseHelper helper;
	private SQLiteDatabase db;

	@Before
	public void openDatabase() {
		// The tests expect the table to start empty, which the hidden-clear-button test relies on.
		helper = new DatabaseHelper(RuntimeEnvironment.getApplication());
		db = helper.getWritableDatabase();
	}

	/** Opens Rank from Top's Score button. */
	static Rank openRank() {
		// Package-private and static so RankBallTest can reuse it. Replaying the intent Top
		// started opens Rank exactly as the Score button does.
		Top top = Robolectric.buildActivity(Top.class).setup().get();
		top.findViewById(R.id.btnScore).performClick();
		return Robolectric.buildActivity(Rank.class, shadowOf(top).getNextStartedActivity())
				.setup().get();
	}

	static String shownPower(ListView list, int position) {
		// Builds a fresh row view from the adapter, so any position can be read without scrolling
		// the list.
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(R.id.tv_boxlist_power)).getText().toString();
	}

	private long rows() {
		return android.database.DatabaseUtils.queryNumEntries(db, "emp");
	}

	@Test
	public void listsNewestFirstAndClearsOnlyOnYes() {
		// Inserted in time order with powers 300, 500 and 400. The list shows 400, 500, 300,
		// newest first, so the order does not depend on power.
		helper.insert(db, "300", "2026/12/01\n10:00:00");
		helper.insert(db, "500", "2026/12/02\n10:00:00");
		helper.insert(db, "400", "2026/12/03\n10:00:00");
		Rank rank = openRank();
		ListView list = (ListView) rank.findViewById(R.id.listBox);
		assertEquals("400", shownPower(list, 0));
		assertEquals("500", shownPower(list, 1));
		assertEquals("300", shownPower(list, 2));
		// Opening Rank also produces an OpenFeint log line naming Genkidama.
		assertTrue(ShadowLog.getLogsForTag("OpenFeint").get(0).msg.contains("Genkidama"));

		View clear = rank.findViewById(R.id.btn_clear);
		assertEquals(View.VISIBLE, clear.getVisibility());
		// The neutral button must leave all three rows in place. The positive button later deletes
		// every row, empties the list and hides the button.
		clear.performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog())
				.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(3, rows());
		clear.performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog())
				.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, rows());
		assertEquals(0, ((ListView) rank.findViewById(R.id.listBox)).getCount());
		assertEquals(View.GONE, clear.getVisibility());
	}

	@Test
	public void keepsOnlyTheNewestHundred() {
		// With 103 rows, opening Rank keeps only the newest 100 in both the list and the table.
		// Powers 1 to 3 are removed, so 103 comes first and 4 comes last.
		for (int i = 1; i <= 103; i++) {
			helper.insert(db, String.valueOf(i), "2026/12/01\n10:00:" + i);
		}
		ListView list = (ListView) openRank().findViewById(R.id.listBox);
		assertEquals(100, list.getCount());
		assertEquals(100, rows());
		assertEquals("103", shownPower(list, 0));
		assertEquals("4", shownPower(list, 99));
	}

	@Test
	public void withNoResultsTheClearButtonIsHidden() {
		assertEquals(View.GONE, openRank().findViewById(R.id.btn_clear).getVisibility());
	}

	@Test
	public void deleteRemovesOnlyRowsMatchingBothValues() {
		// Includes two identical ("100", "a") rows plus rows matching only one of the two values.
		// delete must remove both duplicates and keep every row that matches on one value alone.
		helper.insert(db, "100", "a");
		helper.insert(db, "100", "b");
		helper.insert(db, "200", "a");
		helper.insert(db, "100", "a");
		helper.delete(db, "100", "a");
		assertEquals(0, helper.numOfSelect(db, "100", "a"));
		assertEquals(1, helper.numOfSelect(db, "100", "b"));
		assertEquals(1, helper.numOfSelect(db, "200", "a"));
	}
}
