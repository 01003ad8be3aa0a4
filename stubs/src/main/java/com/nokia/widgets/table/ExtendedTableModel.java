// Stands in for the maker's widget library (com.nokia.widgets), which cannot be had: only what Poseidon calls.
package com.nokia.widgets.table;

import javax.swing.table.TableModel;

/**
 * A table model that can show cells disabled.
 */
public interface ExtendedTableModel extends TableModel {

	boolean isCellDisabled(int row, int column);
}
