// Stands in for the maker's widget library (com.nokia.widgets), which cannot be had: only what Poseidon calls.
package com.nokia.widgets.table;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;

import com.nokia.widgets.util.HighlightColors;

/**
 * A table that shows a text while it has no rows, and sizes itself to its rows or to one row. The occurrences of
 * the searched text are marked in the cells, the current hit (client property {@link #SEARCH_MATCH}) in its own
 * colour.
 */
public class DataTable extends JTable {

	private static final long serialVersionUID = 1L;

	/** Client property: the current search hit ({@link SearchMatch}) in this table. */
	public static final String SEARCH_MATCH = "DataTable.searchMatch";

	private static final Color SEARCH_COLOR = new Color(0xFF, 0xE0, 0x40, 110);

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

	/** Sets the text searched in the cells; its occurrences are marked. */
	public void setSearchText(String searchText) {
		this.searchText = searchText;
		repaint();
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		if (getRowCount() == 0 && emptyText != null && !emptyText.isEmpty()) {
			g.setColor(getForeground());
			g.setFont(getFont());
			g.drawString(emptyText, 4, g.getFontMetrics().getAscent() + 2);
		}
		if (searchText != null && !searchText.isEmpty()) {
			paintSearchHits(g);
		}
	}

	// boxes over the occurrences of the searched text in the cells whose renderer is a label
	private void paintSearchHits(Graphics g) {
		Object match = getClientProperty(SEARCH_MATCH);
		Color current = HighlightColors.getCurrentColor();
		current = new Color(current.getRed(), current.getGreen(), current.getBlue(), SEARCH_COLOR.getAlpha());
		String wanted = searchText.toLowerCase();
		for (int row = 0; row < getRowCount(); row++) {
			for (int column = 0; column < getColumnCount(); column++) {
				Component c = prepareRenderer(getCellRenderer(row, column), row, column);
				String text = c instanceof JLabel ? ((JLabel) c).getText() : null;
				if (text == null) {
					continue;
				}
				JLabel label = (JLabel) c;
				Rectangle cell = getCellRect(row, column, false);
				label.setSize(cell.width, cell.height);
				Rectangle view = SwingUtilities.calculateInnerArea(label, null);
				view.translate(cell.x, cell.y);
				Rectangle textR = new Rectangle();
				FontMetrics fm = label.getFontMetrics(label.getFont());
				SwingUtilities.layoutCompoundLabel(label, fm, text, label.getIcon(), label.getVerticalAlignment(),
						label.getHorizontalAlignment(), label.getVerticalTextPosition(),
						label.getHorizontalTextPosition(), view, new Rectangle(), textR, label.getIconTextGap());
				String lower = text.toLowerCase();
				for (int i = lower.indexOf(wanted); i >= 0; i = lower.indexOf(wanted, i + wanted.length())) {
					boolean isCurrent = match instanceof SearchMatch && ((SearchMatch) match).getRow() == row
							&& ((SearchMatch) match).getColumn() == column && ((SearchMatch) match).getOffset() == i;
					int x0 = textR.x + fm.stringWidth(text.substring(0, i));
					int x1 = textR.x + fm.stringWidth(text.substring(0, i + wanted.length()));
					g.setColor(isCurrent ? current : SEARCH_COLOR);
					g.fillRect(x0, textR.y, x1 - x0, textR.height);
				}
			}
		}
	}
}
