// Stands in for the maker's widget library (com.nokia.widgets), which cannot be had: only what Poseidon calls.
package com.nokia.widgets.table;

import java.awt.Component;
import java.util.EventObject;

import javax.swing.JTable;
import javax.swing.event.CellEditorListener;
import javax.swing.table.TableCellEditor;

/**
 * A cell renderer that can also stand as the editor of its cells, which then stay read-only: it never starts
 * editing.
 */
public class StyledCellRenderer extends BaseCellRenderer implements TableCellEditor {

	private static final long serialVersionUID = 1L;

	private Object value;

	public StyledCellRenderer() {
	}

	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row,
			int column) {
		this.value = value;
		return getTableCellRendererComponent(table, value, isSelected, true, row, column);
	}

	public Object getCellEditorValue() {
		return value;
	}

	public boolean isCellEditable(EventObject event) {
		return false;
	}

	public boolean shouldSelectCell(EventObject event) {
		return true;
	}

	public boolean stopCellEditing() {
		return true;
	}

	public void cancelCellEditing() {
	}

	public void addCellEditorListener(CellEditorListener listener) {
	}

	public void removeCellEditorListener(CellEditorListener listener) {
	}
}
