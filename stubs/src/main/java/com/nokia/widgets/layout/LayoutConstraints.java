// Stands in for the maker's widget library (com.nokia.widgets), which cannot be had: only what Poseidon calls.
package com.nokia.widgets.layout;

import java.awt.GridBagConstraints;

/**
 * Grid-bag constraints with a cursor: they start at column 0, row 0 and move with
 * {@link #nextColumn()} and {@link #nextRow()}.
 */
public class LayoutConstraints extends GridBagConstraints {

	public LayoutConstraints() {
		gridx = 0;
		gridy = 0;
	}

	public LayoutConstraints top(int inset) {
		insets.top = inset;
		return this;
	}

	public LayoutConstraints left(int inset) {
		insets.left = inset;
		return this;
	}

	public LayoutConstraints bottom(int inset) {
		insets.bottom = inset;
		return this;
	}

	public LayoutConstraints right(int inset) {
		insets.right = inset;
		return this;
	}

	/** Goes to column 0 of the current row. */
	public LayoutConstraints firstColumn() {
		gridx = 0;
		return this;
	}

	/** Goes to the next column. */
	public LayoutConstraints nextColumn() {
		gridx++;
		return this;
	}

	/** Makes the next cell the last of its row. */
	public LayoutConstraints lastColumn() {
		gridwidth = REMAINDER;
		return this;
	}

	/** Goes to column 0 of the next row; the span is kept. */
	public LayoutConstraints nextRow() {
		gridy++;
		gridx = 0;
		return this;
	}

	/** Makes the next cell span the number of columns. */
	public LayoutConstraints span(int columns) {
		gridwidth = columns;
		return this;
	}
}
