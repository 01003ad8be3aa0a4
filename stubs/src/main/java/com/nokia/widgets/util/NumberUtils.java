// Stands in for the maker's widget library (com.nokia.widgets), which cannot be had: only what Poseidon calls.
package com.nokia.widgets.util;

/**
 * Number comparison (see {@link NumberUtil}).
 */
public final class NumberUtils {

	private NumberUtils() {
	}

	public static boolean isEqual(double a, double b) {
		return NumberUtil.isEqual(a, b);
	}
}
