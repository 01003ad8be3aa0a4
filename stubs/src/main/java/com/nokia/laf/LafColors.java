// Stands in for the maker's look-and-feel library (com.nokia.laf), which cannot be had: only what Poseidon calls.
package com.nokia.laf;

import java.awt.Color;

/**
 * Colours of the look and feel.
 */
public final class LafColors {

	private static final Color FOCUS_COLOR = new Color(0x3D, 0x7A, 0xC4);

	private LafColors() {
	}

	/** @return the colour of focus rectangles */
	public static Color getFocusColor() {
		return FOCUS_COLOR;
	}
}
