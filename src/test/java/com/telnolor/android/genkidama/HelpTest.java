/*
 * Robolectric test that opens Help through Top's tutorial button and checks its gallery. The
 * gallery holds five items whose texts are the five help strings in order. A label reports the
 * selected position once a selection is made.
 */
package com.telnolor.android.genkidama;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelpTest {

	@Test
	public void showsFiveStepsAndTellsTheSelectedOne() {
		Top top = Robolectric.buildActivity(Top.class).setup().get();
		top.findViewById(R.id.btnMore).performClick();
		Help help = Robolectric.buildActivity(Help.class, shadowOf(top).getNextStartedActivity())
				.setup().get();
		ExtendGallery gallery = (ExtendGallery) help.findViewById(R.id.helpGallery);
		assertEquals(5, gallery.getCount());
		int[] steps = { R.string.help_tv_00, R.string.help_tv_01, R.string.help_tv_02,
				R.string.help_tv_03, R.string.help_tv_04 };
		for (int i = 0; i < steps.length; i++) {
			// Passing null as the recycled view asks the adapter for a fresh item view at each
			// position.
			View item = gallery.getAdapter().getView(i, null, gallery);
			assertEquals(help.getString(steps[i]),
					((TextView) item.findViewById(R.id.tv_help_item)).getText().toString());
		}

		gallery.setSelection(3);
		// The selection callback may be queued on the main looper, so the looper is idled before
		// the label is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(" selected option: 3",
				((TextView) help.findViewById(R.id.test)).getText().toString());
	}
}
