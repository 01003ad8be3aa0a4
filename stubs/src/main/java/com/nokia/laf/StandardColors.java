// Stands in for the maker's look-and-feel library (com.nokia.laf), which cannot be had: only what Poseidon calls.
package com.nokia.laf;

import java.awt.Color;

/**
 * Standard colours.
 */
public final class StandardColors {

	private StandardColors() {
	}

	public static Color getWhite() {
		return Color.WHITE;
	}
}
