// Stands in for the maker's look-and-feel library (com.nokia.laf), which cannot be had: only what Poseidon calls.
package com.nokia.laf;

/**
 * Sizes of the look and feel.
 */
public final class Metrics {

	private Metrics() {
	}

	/** @return the width of borders in pixels */
	public static int getBorderSize() {
		return 1;
	}
}
