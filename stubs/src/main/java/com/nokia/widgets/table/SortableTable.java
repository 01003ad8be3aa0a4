// Stands in for the maker's widget library (com.nokia.widgets), which cannot be had: only what Poseidon calls.
package com.nokia.widgets.table;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.RowFilter;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

/**
 * A table whose rows can be sorted by a column, with a second column to order rows that are equal in the
 * first. A header click sorts by that column through {@link #sortColumn(boolean, int)}, ascending first, then
 * the other way.
 */
public class SortableTable extends JTable {

	private static final long serialVersionUID = 1L;

	private int sortedColumn = -1;
	private boolean sortedAscending;
	private JTextField filterField;

	public SortableTable(TableModel model) {
		super(model);
		setRowSorter(new TableRowSorter<TableModel>(model) {
			@Override
			public void toggleSortOrder(int column) {
				sortColumn(column != sortedColumn || !sortedAscending, column);
			}
		});
	}

	/**
	 * Sorts the rows by the column.
	 * 
	 * @param ascending true for ascending order
	 * @param column model index of the column
	 * @return the column sorted by
	 */
	public int sortColumn(boolean ascending, int column) {
		sortedColumn = column;
		sortedAscending = ascending;
		List<RowSorter.SortKey> keys = new ArrayList<RowSorter.SortKey>();
		keys.add(new RowSorter.SortKey(column, order()));
		getRowSorter().setSortKeys(keys);
		return column;
	}

	/**
	 * Orders rows that are equal in the primary column by the secondary one, in the same direction.
	 * 
	 * @param primary model index of the column sorted by
	 * @param secondary model index of the second column, -1 for none
	 */
	public void applySecondarySort(int primary, int secondary) {
		List<RowSorter.SortKey> keys = new ArrayList<RowSorter.SortKey>();
		keys.add(new RowSorter.SortKey(primary, order()));
		if (secondary >= 0 && secondary != primary) {
			keys.add(new RowSorter.SortKey(secondary, order()));
		}
		getRowSorter().setSortKeys(keys);
	}

	/** @return the model given to the table */
	public TableModel getBaseModel() {
		return getModel();
	}

	/** @return the model index of the row shown at the view index */
	public int convertToModelRow(int viewRow) {
		return convertRowIndexToModel(viewRow);
	}

	/** Reads the rows of the model again, keeping the sorting and the filter. */
	public void reload() {
		getRowSorter().allRowsChanged();
		repaint();
	}

	/**
	 * Shows or hides a filter field above the table header. While it is shown, only the rows with a cell
	 * containing the typed text (case ignored) are shown.
	 * 
	 * @param enabled true to show the field
	 */
	public void setSimpleFilteringEnabled(boolean enabled) {
		if (enabled == (filterField != null)) {
			return;
		}
		JScrollPane scroll = (JScrollPane) SwingUtilities.getAncestorOfClass(JScrollPane.class, this);
		if (enabled) {
			filterField = new JTextField();
			filterField.setName("filter");
			filterField.getDocument().addDocumentListener(new DocumentListener() {
				public void insertUpdate(DocumentEvent e) {
					applyFilter();
				}

				public void removeUpdate(DocumentEvent e) {
					applyFilter();
				}

				public void changedUpdate(DocumentEvent e) {
					applyFilter();
				}
			});
			JPanel head = new JPanel(new BorderLayout());
			head.add(filterField, BorderLayout.NORTH);
			head.add(getTableHeader(), BorderLayout.CENTER);
			if (scroll != null) {
				scroll.setColumnHeaderView(head);
			}
		} else {
			filterField = null;
			if (scroll != null) {
				scroll.setColumnHeaderView(getTableHeader());
			}
			((TableRowSorter<TableModel>) getRowSorter()).setRowFilter(null);
		}
	}

	@SuppressWarnings("unchecked")
	private void applyFilter() {
		String text = filterField.getText();
		((TableRowSorter<TableModel>) getRowSorter()).setRowFilter(text.length() == 0 ? null
				: RowFilter.regexFilter("(?i)" + Pattern.quote(text)));
	}

	private SortOrder order() {
		return sortedAscending ? SortOrder.ASCENDING : SortOrder.DESCENDING;
	}
}
