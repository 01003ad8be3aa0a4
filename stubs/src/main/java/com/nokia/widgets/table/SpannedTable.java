// Stands in for the maker's widget library (com.nokia.widgets), which cannot be had: only what Poseidon calls.
package com.nokia.widgets.table;

import java.util.HashMap;
import java.util.Map;

import javax.swing.JTable;
import javax.swing.table.TableModel;

/**
 * A table with labels over spans of columns.
 */
public class SpannedTable extends JTable {

	private static final long serialVersionUID = 1L;

	private final Map<Integer, String> spanLabels = new HashMap<Integer, String>();

	public SpannedTable(TableModel model) {
		super(model);
	}

	/** Sets the label of the span starting at the column. */
	public void addSpanLabel(int column, String label) {
		spanLabels.put(column, label);
	}
}
