// Stands in for the maker's look-and-feel library (com.nokia.laf), which cannot be had: only what Poseidon calls.
package com.nokia.laf;

import java.awt.Color;

import javax.swing.UIManager;

/**
 * Colours of the look and feel.
 */
public final class Palette {

	public static final Color borderColor = new Color(0x8C, 0x9B, 0xAD);

	public static final Color titleColor = new Color(0x12, 0x41, 0x91);

	public static final Color SHADOW = new Color(0xA0, 0xA0, 0xA0);

	public static final Color HIGHLIGHT = Color.WHITE;

	private static final Color GRIP_COLOR = new Color(0x90, 0x90, 0x90);

	private static final Color DIFFERENCE_COLOR = new Color(0xFF, 0xE4, 0xB5);

	private Palette() {
	}

	/** @return the colour of grip dots */
	public static Color getGripColor() {
		return GRIP_COLOR;
	}

	/** @return the background of values that differ */
	public static Color getDifferenceColor() {
		return DIFFERENCE_COLOR;
	}

	/** @return the background of headers: the table header's, else light grey */
	public static Color getHeaderBackground() {
		Color color = UIManager.getColor("TableHeader.background");
		return color != null ? color : new Color(0xE6, 0xE6, 0xE6);
	}
}
