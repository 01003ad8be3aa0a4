// Stands in for the maker's look-and-feel library (com.nokia.laf), which cannot be had: only what Poseidon calls.
package com.nokia.laf;

import javax.swing.plaf.metal.MetalLookAndFeel;
import javax.swing.plaf.metal.MetalTheme;

/**
 * Access to the current theme.
 */
public final class ThemeManager {

	private ThemeManager() {
	}

	/** @return the current Metal theme */
	public static MetalTheme getCurrentTheme() {
		return MetalLookAndFeel.getCurrentTheme();
	}
}
