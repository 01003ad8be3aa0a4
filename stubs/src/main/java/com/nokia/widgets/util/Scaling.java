// Stands in for the maker's widget library (com.nokia.widgets), which cannot be had: only what Poseidon calls.
package com.nokia.widgets.util;

/**
 * Scales pixel sizes to the screen (see {@link DpiScaling}).
 */
public final class Scaling {

	private Scaling() {
	}

	public static int scale(int size) {
		return DpiScaling.scale(size);
	}
}
