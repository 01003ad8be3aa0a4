// Stands in for the maker's widget library (com.nokia.widgets), which cannot be had: only what Poseidon calls.
package com.nokia.widgets.layout;

/**
 * Children in one row, with a gap between them and margins around (see {@link LineLayout}). By default they take
 * the row's height; with fill width on, the last one takes the spare width.
 */
public class RowLayout extends LineLayout {

	private boolean fillWidth;

	private boolean fillHeight = true;

	public RowLayout(int gap, int horizontalMargin, int verticalMargin) {
		super(true, gap, verticalMargin, horizontalMargin, verticalMargin, horizontalMargin);
	}

	public RowLayout(int gap, int top, int left, int bottom) {
		super(true, gap, top, left, bottom, left);
	}

	public void setFillWidth(boolean fill) {
		fillWidth = fill;
		setFill(fillHeight, fillWidth);
	}

	/** With fill height off, children are vertically centred at their preferred height. */
	public void setFillHeight(boolean fill) {
		fillHeight = fill;
		setFill(fillHeight, fillWidth);
	}
}
