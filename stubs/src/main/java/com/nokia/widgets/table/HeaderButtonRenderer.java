// Stands in for the maker's widget library (com.nokia.widgets), which cannot be had: only what Poseidon calls.
package com.nokia.widgets.table;

import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;

/**
 * A flat button that renders header cells; the subclass fills it for each cell.
 */
public abstract class HeaderButtonRenderer extends JButton implements TableCellRenderer {

	private static final long serialVersionUID = 1L;

	/** The header being rendered. */
	protected JTableHeader header;

	/** Margin of a header cell. */
	protected Insets defaultMargin = new Insets(2, 4, 2, 4);

	/** Narrow margin, for tables that ask for it. */
	protected Insets alternateMargin = new Insets(0, 2, 0, 2);

	public HeaderButtonRenderer() {
		setFocusable(false);
		setRolloverEnabled(false);
		setMargin(defaultMargin);
	}
}
