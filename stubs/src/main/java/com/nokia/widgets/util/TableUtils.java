// Stands in for the maker's widget library (com.nokia.widgets), which cannot be had: only what Poseidon calls.
package com.nokia.widgets.util;

import java.awt.Point;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;

/**
 * Rendering hints of table cells.
 */
public final class TableUtils {

	/** Table client property: the look-and-feel hint its cell renderers carry. */
	public static final String CELL_PROPERTY = "TableUtils.cellProperty";

	/** Table client property: Boolean.TRUE when its header cells take the alternate (narrow) margin. */
	public static final String ALTERNATE_MARGIN = "TableUtils.alternateMargin";

	private TableUtils() {
	}

	/** @return the table's cell hint, null when it has none */
	public static Object getCellProperty(JTable table, int row, int column) {
		return table == null ? null : table.getClientProperty(CELL_PROPERTY);
	}

	/** @return whether the cells of the column are drawn centred, so its header is too */
	public static boolean isCentered(JTableHeader header, int column) {
		JTable table = header.getTable();
		if (table == null || column < 0 || column >= table.getColumnCount()) {
			return false;
		}
		TableCellRenderer renderer = table.getColumnModel().getColumn(column).getCellRenderer();
		if (renderer == null) {
			renderer = table.getDefaultRenderer(table.getColumnClass(column));
		}
		return renderer instanceof JLabel && ((JLabel) renderer).getHorizontalAlignment() == SwingConstants.CENTER;
	}

	/** @return whether the table asks for the alternate header margin */
	public static boolean useAlternateMargin(JTable table) {
		return table != null && Boolean.TRUE.equals(table.getClientProperty(ALTERNATE_MARGIN));
	}

	/** @return whether the mouse is over the row */
	public static boolean isRolloverRow(JTable table, int row, int column) {
		Point p = table.isShowing() ? table.getMousePosition() : null;
		return p != null && table.rowAtPoint(p) == row;
	}
}
