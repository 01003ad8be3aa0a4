// Stands in for the maker's widget library (com.nokia.widgets), which cannot be had: only what Poseidon calls.
package com.nokia.widgets.table;

import javax.swing.JTable;
import javax.swing.table.TableModel;

/**
 * A table whose rows are sorted by a {@link javax.swing.table.TableRowSorter}: a header click sorts.
 */
public class EnhancedTable extends JTable {

	private static final long serialVersionUID = 1L;

	public EnhancedTable(TableModel model) {
		super(model);
		setAutoCreateRowSorter(true);
	}
}
