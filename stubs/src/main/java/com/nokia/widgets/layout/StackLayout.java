// Stands in for the maker's widget library (com.nokia.widgets), which cannot be had: only what Poseidon calls.
package com.nokia.widgets.layout;

/**
 * A vertical stack: each child the full width, at its preferred height, with a gap between them and margins
 * around (see {@link LineLayout}).
 */
public class StackLayout extends LineLayout {

	public StackLayout(int gap, int top, int left, int bottom) {
		super(false, gap, top, left, bottom, left);
	}
}
