// Stands in for the maker's widget library (com.nokia.widgets), which cannot be had: only what Poseidon calls.
package com.nokia.widgets.table;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableCellEditor;
import javax.swing.text.JTextComponent;

/**
 * Edits a cell with a text component (the value is its text) or a combo box (the value is the chosen item).
 * Editing ends on Enter or a choice, and only when the component's input verifier, if any, accepts it.
 */
public class ComponentCellEditor extends AbstractCellEditor implements TableCellEditor {

	private static final long serialVersionUID = 1L;

	private final JComponent component;
	private final int clickCountToStart;

	/** Editing starts on one click for a combo box, on two otherwise. */
	public ComponentCellEditor(JComponent component) {
		this(component, component instanceof JComboBox ? 1 : 2);
	}

	public ComponentCellEditor(JComponent component, int clickCountToStart) {
		this.component = component;
		this.clickCountToStart = clickCountToStart;
		ActionListener stop = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				stopCellEditing();
			}
		};
		if (component instanceof JComboBox) {
			((JComboBox<?>) component).addActionListener(stop);
		} else if (component instanceof JTextField) {
			((JTextField) component).addActionListener(stop);
		}
	}

	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row,
			int column) {
		if (component instanceof JComboBox) {
			((JComboBox<?>) component).setSelectedItem(value);
		} else if (component instanceof JTextComponent) {
			((JTextComponent) component).setText(value == null ? "" : value.toString());
		}
		return component;
	}

	public Object getCellEditorValue() {
		if (component instanceof JComboBox) {
			return ((JComboBox<?>) component).getSelectedItem();
		}
		return component instanceof JTextComponent ? ((JTextComponent) component).getText() : null;
	}

	@Override
	public boolean isCellEditable(EventObject event) {
		return !(event instanceof MouseEvent) || ((MouseEvent) event).getClickCount() >= clickCountToStart;
	}

	@Override
	public boolean stopCellEditing() {
		if (component.getInputVerifier() != null && !component.getInputVerifier().verify(component)) {
			return false;
		}
		return super.stopCellEditing();
	}
}
