// Stands in for the maker's widget library (com.nokia.widgets), which cannot be had: only what Poseidon calls.
package com.nokia.widgets.table;

import javax.swing.table.TableModel;

/**
 * A table model whose cells are edited in place.
 */
public interface EditableTableModel extends TableModel {
}
