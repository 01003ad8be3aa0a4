// Stands in for the maker's widget library (com.nokia.widgets), which cannot be had: only what Poseidon calls.
package com.nokia.widgets.layout;

/**
 * The one child fills the parent less the insets given (and the parent's own) (see {@link LineLayout}).
 */
public class InsetLayout extends LineLayout {

	public InsetLayout(int top, int left, int bottom, int right) {
		super(false, 0, top, left, bottom, right);
		setFill(true, true);
	}
}
