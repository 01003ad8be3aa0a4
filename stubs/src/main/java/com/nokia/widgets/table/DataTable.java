// Stands in for the maker's widget library (com.nokia.widgets), which cannot be had: only what Poseidon calls.
package com.nokia.widgets.table;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JTable;
import javax.swing.table.TableModel;

/**
 * A table that shows a text while it has no rows, and sizes itself to its rows or to one row.
 */
public class DataTable extends JTable {

	private static final long serialVersionUID = 1L;

	private String emptyText;
	private boolean oneRow;
	private boolean standalone = true;
	private String searchText;
	private Font headerGroupFont;
	private final Map<Integer, String> headerGroups = new HashMap<Integer, String>();
	private final Map<Integer, Object> rowHeaders = new HashMap<Integer, Object>();

	public DataTable() {
	}

	public DataTable(TableModel model) {
		super(model);
	}

	public DataTable(Object[][] rowData, Object[] columnNames) {
		super(rowData, columnNames);
	}

	/** Sets the text shown while the table has no rows; the table then fills its viewport to show it. */
	public void setEmptyText(String emptyText) {
		this.emptyText = emptyText;
		setFillsViewportHeight(true);
		repaint();
	}

	/** Sizes the table to show all its rows. */
	public void adjustForRows() {
		oneRow = false;
		setPreferredScrollableViewportSize(getPreferredSize());
	}

	/** Sizes the table to show one row, room for the empty text. */
	public void adjustForEmpty() {
		oneRow = true;
		setPreferredScrollableViewportSize(getPreferredSize());
	}

	@Override
	public Dimension getPreferredSize() {
		Dimension size = super.getPreferredSize();
		if (oneRow) {
			size.height = getRowHeight();
		}
		return size;
	}

	/** @param standalone whether the table stands alone rather than inside a bordered view */
	public void setStandalone(boolean standalone) {
		this.standalone = standalone;
	}

	/** Sets the row header of the row. */
	public void setRowHeader(int row, Object header) {
		rowHeaders.put(row, header);
	}

	/** Sets the font of the column group labels. */
	public void setHeaderGroupFont(Font font) {
		headerGroupFont = font;
	}

	/** Sets the label of the column group starting at the column. */
	public void setHeaderGroup(int column, String label) {
		headerGroups.put(column, label);
	}

	/** Sets the text searched in the cells. */
	public void setSearchText(String searchText) {
		this.searchText = searchText;
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		if (getRowCount() == 0 && emptyText != null && !emptyText.isEmpty()) {
			g.setColor(getForeground());
			g.setFont(getFont());
			g.drawString(emptyText, 4, g.getFontMetrics().getAscent() + 2);
		}
	}
}
