// Stands in for the maker's look-and-feel library (com.nokia.laf), which cannot be had: only what Poseidon calls.
package com.nokia.laf;

import java.awt.Font;

/**
 * Look-and-feel fonts (name as in the maker's library).
 */
public final class W {

	private W() {
	}

	/** @return the font of user text, as {@link LafUtils#getUserTextFont()} */
	public static Font getUserTextFont() {
		return LafUtils.getUserTextFont();
	}
}
