// Stands in for the maker's widget library (com.nokia.widgets), which cannot be had: only what Poseidon calls.
package com.nokia.widgets.table;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

/**
 * Shows the rows of another model through a filter on one column. The filter's rule is not known, so with the
 * filter on every row still shows; changes of the model are passed on.
 */
public class FilterTableModel extends AbstractTableModel implements TableModelListener {

	private static final long serialVersionUID = 1L;

	private final TableModel model;
	private boolean filterEnabled;
	private int filterColumn = -1;

	public FilterTableModel(TableModel model) {
		this.model = model;
		model.addTableModelListener(this);
	}

	/**
	 * @param enabled whether the filter is on
	 * @param column model index of the column filtered on
	 */
	public void setFilter(boolean enabled, int column) {
		filterEnabled = enabled;
		filterColumn = column;
		fireTableDataChanged();
	}

	public void tableChanged(TableModelEvent e) {
		fireTableChanged(new TableModelEvent(this, e.getFirstRow(), e.getLastRow(), e.getColumn(), e.getType()));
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
		return model.getValueAt(row, column);
	}

	@Override
	public boolean isCellEditable(int row, int column) {
		return model.isCellEditable(row, column);
	}

	@Override
	public void setValueAt(Object value, int row, int column) {
		model.setValueAt(value, row, column);
	}
}
