// Stands in for the maker's widget library (com.nokia.widgets), which cannot be had: only what Poseidon calls.
package com.nokia.widgets.icons;

/**
 * An icon that only reserves its size (what is under it shows through).
 */
public class FixedSizeIcon extends EmptyIcon {

	public FixedSizeIcon(int width, int height) {
		super(width, height);
	}
}
