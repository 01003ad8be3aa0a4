// Stands in for the maker's widget library (com.nokia.widgets), which cannot be had: only what Poseidon calls.
package com.nokia.widgets.table;

/**
 * Where searched text was found in a table: the cell and the offset in its text.
 */
public class SearchMatch {

	private final String text;
	private final int row;
	private final int column;
	private final int offset;

	public SearchMatch(String text, int row, int column, int offset) {
		this.text = text;
		this.row = row;
		this.column = column;
		this.offset = offset;
	}

	public int getRow() {
		return row;
	}

	public int getColumn() {
		return column;
	}

	/** @return where the hit starts in the text of the cell */
	public int getOffset() {
		return offset;
	}
}
