// Stands in for the maker's look-and-feel library (com.nokia.laf), which cannot be had: only what Poseidon calls.
package com.nokia.laf;

import java.awt.Color;

/**
 * Look-and-feel helpers.
 */
public final class CustomLookAndFeel {

	private CustomLookAndFeel() {
	}

	/** @return the colour of focus rectangles, as {@link LafColors#getFocusColor()} */
	public static Color getFocusColor() {
		return LafColors.getFocusColor();
	}
}
