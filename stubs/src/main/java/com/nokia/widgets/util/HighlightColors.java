// Stands in for the maker's widget library (com.nokia.widgets), which cannot be had: only what Poseidon calls.
package com.nokia.widgets.util;

import java.awt.Color;

/**
 * Colours of search highlights.
 */
public final class HighlightColors {

	private static final Color CURRENT = new Color(255, 150, 50);

	private HighlightColors() {
	}

	/** @return the colour of the current search hit */
	public static Color getCurrentColor() {
		return CURRENT;
	}
}
