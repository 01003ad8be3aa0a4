// Stands in for the maker's widget library (com.nokia.widgets), which cannot be had: only what Poseidon calls.
package com.nokia.widgets.layout;

/**
 * Children in one column, each the column's width, with a gap between them and margins around (see
 * {@link LineLayout}).
 */
public class ColumnLayout extends LineLayout {

	public ColumnLayout(int gap, int top, int left, int bottom) {
		super(false, gap, top, left, bottom, left);
	}
}
