// Stands in for the maker's widget library (com.nokia.widgets), which cannot be had: only what Poseidon calls.
package com.nokia.widgets;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.UIManager;
import javax.swing.border.Border;

/**
 * Borders of the widget library.
 */
public final class Borders {

	private Borders() {
	}

	/** @return a 1px line border of the colour */
	public static Border createBorder(Color color) {
		return BorderFactory.createLineBorder(color);
	}

	/** @return the padding around a dialog's button bar */
	public static Border createButtonBarBorder() {
		return BorderFactory.createEmptyBorder(8, 12, 8, 12);
	}

	/** @return the padding around a button panel */
	public static Border createButtonPanelBorder() {
		return BorderFactory.createEmptyBorder(6, 6, 6, 6);
	}

	/** @return a 1px line in the focus colour */
	public static Border focusBorder() {
		Color color = UIManager.getColor("Tree.selectionBorderColor");
		return BorderFactory.createLineBorder(color != null ? color : Color.DARK_GRAY);
	}

	/** @return a line under a header */
	public static Border createHeaderBorder() {
		Color color = UIManager.getColor("Separator.foreground");
		return BorderFactory.createMatteBorder(0, 0, 1, 0, color != null ? color : Color.GRAY);
	}
}
