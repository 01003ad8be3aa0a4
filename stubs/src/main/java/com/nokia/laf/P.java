// Stands in for the maker's look-and-feel library (com.nokia.laf), which cannot be had: only what Poseidon calls.
package com.nokia.laf;

import java.awt.Font;

/**
 * Look-and-feel font constants (names as in the maker's library).
 */
public final class P {

	/** A plain dialog font. */
	public static final Font W = new Font(Font.DIALOG, Font.PLAIN, 12);

	private P() {
	}
}
