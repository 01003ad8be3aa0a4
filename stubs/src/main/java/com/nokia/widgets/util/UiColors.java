// Stands in for the maker's widget library (com.nokia.widgets), which cannot be had: only what Poseidon calls.
package com.nokia.widgets.util;

import java.awt.Color;

import javax.swing.UIManager;

/**
 * Colours of the widgets.
 */
public final class UiColors {

	private UiColors() {
	}

	/** @return the colour of separator lines */
	public static Color getBorderColor() {
		Color color = UIManager.getColor("Separator.foreground");
		return color != null ? color : Color.GRAY;
	}
}
