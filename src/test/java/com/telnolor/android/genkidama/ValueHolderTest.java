/*
 * Pins ValueHolder's median: before it fills it uses every value added, and once full only the
 * most recent values up to its capacity.
 */
package com.telnolor.android.genkidama;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ValueHolderTest {

	@Test
	public void medianOfTheValuesHeldBeforeItFills() {
		ValueHolder holder = new ValueHolder(5);
		holder.add(9f);
		holder.add(1f);
		holder.add(4f);
		// The values 9, 1, 4 sort to 1, 4, 9, so the median is 4. Adding 2 gives 1, 2, 4, 9, and
		// the two middle values average to 3.
		assertEquals(4f, holder.getMedian(), 0f);
		holder.add(2f);
		assertEquals(3f, holder.getMedian(), 0f);
	}

	@Test
	public void onceFullOnlyTheLastNValuesCount() {
		ValueHolder holder = new ValueHolder(3);
		for (float v : new float[] { 100f, 100f, 1f, 2f, 3f }) {
			holder.add(v);
		}
		// Capacity 3 keeps 1, 2, 3, so the median is 2.
		assertEquals(2f, holder.getMedian(), 0f);
		ValueHolder even = new ValueHolder(4);
		for (float v : new float[] { -50f, 8f, 2f, 6f, 4f }) {
			even.add(v);
		}
		// Capacity 4 keeps 8, 2, 6, 4, which sort to 2, 4, 6, 8, so the median is (4 + 6) / 2 = 5.
		assertEquals(5f, even.getMedian(), 0f);
	}
}
