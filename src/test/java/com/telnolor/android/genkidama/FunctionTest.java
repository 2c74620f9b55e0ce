/*
 * Plain JUnit tests for Function's static helpers: decodeYUV's input checks and output size, and
 * the two-digit padding done by getMS and pushZero.
 */
package com.telnolor.android.genkidama;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class FunctionTest {

	@Test
	public void decodeYUVRefusesAMissingOrShortFrame() {
		assertThrows(NullPointerException.class, () -> Function.decodeYUV(null, 4, 2));
		// A 4 × 2 frame needs 4 · 2 · 3 / 2 = 12 bytes, so 7 bytes is refused. The decoded result
		// has one entry per pixel, which is 8.
		assertThrows(IllegalArgumentException.class, () -> Function.decodeYUV(new byte[7], 4, 2));
		assertEquals(8, Function.decodeYUV(new byte[12], 4, 2).length);
	}

	@Test
	public void timesAndDatesArePaddedToTwoDigits() {
		// 125 s is 2 min 5 s. Minutes are neither padded nor wrapped at the hour, so 3600 s prints
		// as 60:00. pushZero pads only values below 10.
		assertEquals("2:05", Function.getMS(125));
		assertEquals("0:59", Function.getMS(59));
		assertEquals("60:00", Function.getMS(3600));
		assertEquals("07", Function.pushZero(7));
		assertEquals("10", Function.pushZero(10));
		assertEquals("2026", Function.pushZero(2026));
	}
}
