// Stands in for the maker's widget library (com.nokia.widgets), which cannot be had: only what Poseidon calls.
package com.nokia.widgets.table;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * A label that renders table cells.
 */
public class BaseCellRenderer extends DefaultTableCellRenderer {

	private static final long serialVersionUID = 1L;

	public BaseCellRenderer() {
	}

	/** @param horizontalAlignment a SwingConstants alignment of the text */
	public BaseCellRenderer(int horizontalAlignment) {
		setHorizontalAlignment(horizontalAlignment);
	}
}
