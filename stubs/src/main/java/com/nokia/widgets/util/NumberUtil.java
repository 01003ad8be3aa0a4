// Stands in for the maker's widget library (com.nokia.widgets), which cannot be had: only what Poseidon calls.
package com.nokia.widgets.util;

/**
 * Number comparison.
 */
public final class NumberUtil {

	private static final double EPSILON = 1e-9;

	private NumberUtil() {
	}

	/** @return whether the two numbers are equal within 1e-9 */
	public static boolean isEqual(double a, double b) {
		return Math.abs(a - b) < EPSILON;
	}
}
