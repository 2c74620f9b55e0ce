/*
 * Fixed-size ring buffer of floats that gives a median to smooth a noisy reading. add writes over
 * the slots in a circle, and getMedian sorts a copy of the held values.
 */
package com.telnolor.android.genkidama;

import java.util.Arrays;

/**
 * Keeps the last n values added and gives their median.
 */
public class ValueHolder {
	private final float[] values;
	private int count = 0;
	private int next = 0;

	public ValueHolder(int n) {
		values = new float[n];
	}

	/**
	 * Replaces the oldest value once n values are held.
	 */
	public void add(float value) {
		values[next] = value;
		// With n = 3, next runs 0, 1, 2, 0, so the fourth value overwrites the first.
		next = (next + 1) % values.length;
		if (count < values.length) {
			count++;
		}
	}

	/**
	 * The middle of the held values, or the mean of the two middle ones for an even count; 0 while
	 * none are held.
	 */
	public float getMedian() {
		if (count == 0) {
			return 0;
		}
		// Slots fill from 0 upward, so the first count slots are exactly the held values. For
		// example, 5, 1, 3, 8 sort to 1, 3, 5, 8, and the median is (3 + 5) / 2 = 4.
		float[] sorted = Arrays.copyOf(values, count);
		Arrays.sort(sorted);
		if (count % 2 == 1) {
			return sorted[count / 2];
		}
		return (sorted[count / 2 - 1] + sorted[count / 2]) / 2;
	}
}
