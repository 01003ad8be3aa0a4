// Stands in for the maker's widget library (com.nokia.widgets), which cannot be had: only what Poseidon calls.
package com.nokia.widgets.table;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.Collator;
import java.util.Arrays;
import java.util.Comparator;

import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;

/**
 * Shows the rows of another model sorted by a column; in the model's own order until sorted. A click on the
 * header of a table showing this model sorts by that column, ascending first, then the other way.
 */
public class SortableTableModel extends AbstractTableModel implements TableModelListener {

	private static final long serialVersionUID = 1L;

	private final TableModel model;
	private Integer[] rows = new Integer[0];
	private int sortColumn = -1;
	private boolean ascending = true;

	public SortableTableModel(TableModel model) {
		this.model = model;
		model.addTableModelListener(this);
		sort();
	}

	/**
	 * Sorts the rows by the column.
	 * 
	 * @param column model index of the column
	 * @param ascending true for ascending order
	 */
	public void sortByColumn(int column, boolean ascending) {
		this.sortColumn = column;
		this.ascending = ascending;
		sort();
		fireTableDataChanged();
	}

	/** Sorts again and passes the change on. */
	public void tableChanged(TableModelEvent e) {
		sort();
		if (e.getFirstRow() == TableModelEvent.HEADER_ROW) {
			fireTableStructureChanged();
		} else {
			fireTableDataChanged();
		}
	}

	/** A table showing this model gets its header clicks sorted. */
	@Override
	public void addTableModelListener(TableModelListener listener) {
		super.addTableModelListener(listener);
		if (listener instanceof JTable) {
			final JTable table = (JTable) listener;
			final MouseAdapter click = new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {
					JTableHeader header = (JTableHeader) e.getSource();
					int column = header.getColumnModel().getColumnIndexAtX(e.getX());
					if (header.getTable() != null && header.getTable().getModel() == SortableTableModel.this && column >= 0) {
						column = header.getTable().convertColumnIndexToModel(column);
						sortByColumn(column, column != sortColumn || !ascending);
					}
				}
			};
			if (table.getTableHeader() != null) {
				table.getTableHeader().addMouseListener(click);
			}
			// JTable makes its header after taking the model
			table.addPropertyChangeListener("tableHeader", e -> {
				if (e.getOldValue() != null) {
					((JTableHeader) e.getOldValue()).removeMouseListener(click);
				}
				if (e.getNewValue() != null) {
					((JTableHeader) e.getNewValue()).addMouseListener(click);
				}
			});
		}
	}

	public int getRowCount() {
		return model.getRowCount();
	}

	public int getColumnCount() {
		return model.getColumnCount();
	}

	@Override
	public String getColumnName(int column) {
		return model.getColumnName(column);
	}

	@Override
	public Class<?> getColumnClass(int column) {
		return model.getColumnClass(column);
	}

	public Object getValueAt(int row, int column) {
		return model.getValueAt(toModelRow(row), column);
	}

	@Override
	public boolean isCellEditable(int row, int column) {
		return model.isCellEditable(toModelRow(row), column);
	}

	@Override
	public void setValueAt(Object value, int row, int column) {
		model.setValueAt(value, toModelRow(row), column);
	}

	private int toModelRow(int row) {
		return row < rows.length ? rows[row] : row;
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	private void sort() {
		rows = new Integer[model.getRowCount()];
		for (int i = 0; i < rows.length; i++) {
			rows[i] = i;
		}
		if (sortColumn < 0 || sortColumn >= model.getColumnCount()) {
			return;
		}
		final Collator collator = Collator.getInstance();
		Comparator<Integer> order = (a, b) -> {
			Object x = model.getValueAt(a, sortColumn);
			Object y = model.getValueAt(b, sortColumn);
			if (x == null || y == null) {
				return x == null ? (y == null ? 0 : -1) : 1;
			}
			if (x instanceof Comparable && x.getClass() == y.getClass()) {
				return ((Comparable) x).compareTo(y);
			}
			return collator.compare(x.toString(), y.toString());
		};
		Arrays.sort(rows, ascending ? order : order.reversed());
	}
}
