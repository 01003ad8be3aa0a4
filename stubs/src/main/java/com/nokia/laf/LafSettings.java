// Stands in for the maker's look-and-feel library (com.nokia.laf), which cannot be had: only what Poseidon calls.
package com.nokia.laf;

import java.awt.Font;

/**
 * User settings of the look and feel.
 */
public final class LafSettings {

	private LafSettings() {
	}

	/** @return the font of user text, as {@link LafUtils#getUserTextFont()} */
	public static Font getUserTextFont() {
		return LafUtils.getUserTextFont();
	}

	/** @return the user's font size change in points: none */
	public static int getFontDelta() {
		return 0;
	}
}
