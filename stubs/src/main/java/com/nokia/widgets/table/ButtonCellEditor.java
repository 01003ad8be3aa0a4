// Stands in for the maker's widget library (com.nokia.widgets), which cannot be had: only what Poseidon calls.
package com.nokia.widgets.table;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

/**
 * Edits a cell with a button (a radio button or check box): a click ends the editing, and the cell's new value
 * is whether the button is selected. A value other than a Boolean is read as the cell's renderer shows it.
 */
public class ButtonCellEditor extends AbstractCellEditor implements TableCellEditor {

	private static final long serialVersionUID = 1L;

	private final AbstractButton button;

	public ButtonCellEditor(AbstractButton button) {
		this.button = button;
		button.setHorizontalAlignment(AbstractButton.CENTER);
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				stopCellEditing();
			}
		});
	}

	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row,
			int column) {
		boolean selected = Boolean.TRUE.equals(value);
		if (value != null && !(value instanceof Boolean)) {
			// a value of the caller's own type: the button starts as the cell's renderer shows it
			Component shown = table.getCellRenderer(row, column).getTableCellRendererComponent(table, value,
					isSelected, true, row, column);
			selected = shown instanceof AbstractButton && ((AbstractButton) shown).isSelected();
		}
		button.setSelected(selected);
		return button;
	}

	public Object getCellEditorValue() {
		return Boolean.valueOf(button.isSelected());
	}
}
