// Stands in for the maker's widget library (com.nokia.widgets), which cannot be had: only what Poseidon calls.
package com.nokia.widgets.table;

import java.util.Vector;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * A plain table.
 */
public class BaseTable extends JTable {

	private static final long serialVersionUID = 1L;

	public BaseTable(TableModel model) {
		super(model);
	}

	public BaseTable(TableModel model, TableColumnModel columns) {
		super(model, columns);
	}

	public BaseTable(TableModel model, TableColumnModel columns, ListSelectionModel selection) {
		super(model, columns, selection);
	}

	public BaseTable(int rows, int columns) {
		super(rows, columns);
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	public BaseTable(Vector rowData, Vector columnNames) {
		super(rowData, columnNames);
	}

	public BaseTable(Object[][] rowData, Object[] columnNames) {
		super(rowData, columnNames);
	}
}
