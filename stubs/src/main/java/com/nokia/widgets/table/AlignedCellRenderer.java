// Stands in for the maker's widget library (com.nokia.widgets), which cannot be had: only what Poseidon calls.
package com.nokia.widgets.table;

import javax.swing.SwingConstants;

/**
 * A cell renderer that aligns its text left or right.
 */
public class AlignedCellRenderer extends BaseCellRenderer {

	private static final long serialVersionUID = 1L;

	public AlignedCellRenderer() {
		this(false);
	}

	/** @param rightAligned true: text at the right, false: at the left */
	public AlignedCellRenderer(boolean rightAligned) {
		super(rightAligned ? SwingConstants.RIGHT : SwingConstants.LEFT);
	}
}
