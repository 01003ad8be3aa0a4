// Stands in for the maker's widget library (com.nokia.widgets), which cannot be had: only what Poseidon calls.
package com.nokia.widgets.icons;

/**
 * An icon that paints nothing but takes its size.
 */
public class BlankIcon extends EmptyIcon {

	public BlankIcon(int width, int height) {
		super(width, height);
	}
}
