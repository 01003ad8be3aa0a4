// Stands in for the maker's widget library (com.nokia.widgets), which cannot be had: only what Poseidon calls.
package com.nokia.widgets.util;

/**
 * The screen scale factor (see {@link DpiScaling}).
 */
public final class ScaleUtil {

	private ScaleUtil() {
	}

	public static double getScaleFactor() {
		return DpiScaling.factor();
	}

	public static double scale(double size) {
		return size * DpiScaling.factor();
	}
}
