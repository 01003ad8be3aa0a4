// Stands in for the maker's widget library (com.nokia.widgets), which cannot be had: only what Poseidon calls.
package com.nokia.widgets.icons;

import javax.swing.Icon;

/**
 * Shared icons.
 */
public final class IconConstants {

	/** A 16x16 icon that paints nothing. */
	public static final Icon EMPTY_ICON = new EmptyIcon();

	private IconConstants() {
	}
}
