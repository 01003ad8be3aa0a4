// Stands in for the maker's look-and-feel library (com.nokia.laf), which cannot be had: only what Poseidon calls.
package com.nokia.laf;

import java.awt.Font;

import javax.swing.UIManager;

/**
 * Look-and-feel fonts.
 */
public final class LafUtils {

	private LafUtils() {
	}

	/** @return the font of user text: the label font, else Dialog 12; never null */
	public static Font getUserTextFont() {
		Font font = UIManager.getFont("Label.font");
		return font != null ? font : new Font(Font.DIALOG, Font.PLAIN, 12);
	}
}
