// Stands in for the maker's look-and-feel library (com.nokia.laf), which cannot be had: only what Poseidon calls.
package com.nokia.laf.util;

import java.awt.Color;

import javax.swing.UIManager;

/**
 * Colour helpers.
 */
public final class ColorUtils {

	private ColorUtils() {
	}

	/**
	 * Parses "#RRGGBB" (or "0xRRGGBB") or "r,g,b".
	 *
	 * @return the colour; black for a blank or unreadable text
	 */
	public static Color parseColor(String text) {
		if (text == null || text.trim().length() == 0) {
			return Color.BLACK;
		}
		String s = text.trim();
		try {
			if (s.indexOf(',') >= 0) {
				String[] parts = s.split(",");
				return new Color(Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()),
						Integer.parseInt(parts[2].trim()));
			}
			return Color.decode(s);
		} catch (RuntimeException e) {
			return Color.BLACK;
		}
	}

	/** @return the look-and-feel colour under the key, grey if there is none */
	public static Color getColor(String key) {
		Color color = UIManager.getColor(key);
		return color != null ? color : Color.GRAY;
	}
}
