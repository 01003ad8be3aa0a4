// Stands in for the maker's widget library (com.nokia.widgets), which cannot be had: only what Poseidon calls.
package com.nokia.widgets.table;

import java.util.ArrayList;
import java.util.List;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

/**
 * Shows the rows of another model through a filter on one column: with the filter on, the rows whose value in
 * that column is empty (null or blank text) are left out. Changes of the model are passed on.
 */
public class FilterTableModel extends AbstractTableModel implements TableModelListener {

	private static final long serialVersionUID = 1L;

	private final TableModel model;
	private boolean filterEnabled;
	private int filterColumn = -1;
	/** Model indexes of the rows shown */
	protected final List<Integer> shown = new ArrayList<Integer>();

	public FilterTableModel(TableModel model) {
		this.model = model;
		model.addTableModelListener(this);
		refilter();
	}

	/** Lists again the model rows that pass the filter. */
	protected void refilter() {
		shown.clear();
		for (int row = 0; row < model.getRowCount(); row++) {
			Object value = filterEnabled ? model.getValueAt(row, filterColumn) : null;
			if (!filterEnabled || (value != null && value.toString().trim().length() > 0)) {
				shown.add(row);
			}
		}
	}

	/**
	 * @param row index of a row shown
	 * @return index of that row in the filtered model
	 */
	public int getModelRow(int row) {
		return shown.get(row);
	}

	/**
	 * @param enabled whether the filter is on
	 * @param column model index of the column filtered on
	 */
	public void setFilter(boolean enabled, int column) {
		filterEnabled = enabled;
		filterColumn = column;
		refilter();
		fireTableDataChanged();
	}

	public void tableChanged(TableModelEvent e) {
		refilter();
		if (e.getFirstRow() == TableModelEvent.HEADER_ROW) {
			fireTableStructureChanged();
		} else {
			fireTableDataChanged();
		}
	}

	public int getRowCount() {
		return shown.size();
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
		return model.getValueAt(getModelRow(row), column);
	}

	@Override
	public boolean isCellEditable(int row, int column) {
		return model.isCellEditable(getModelRow(row), column);
	}

	@Override
	public void setValueAt(Object value, int row, int column) {
		model.setValueAt(value, getModelRow(row), column);
	}
}
