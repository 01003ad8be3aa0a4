package com.nokia.em.poseidon.gui.raml;

import java.awt.Component;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

/**
 * Editor of the notes column: shows the whole text, which can be selected and copied but not changed.
 */
public class MetadataFilter extends AbstractCellEditor implements TableCellEditor {

	private static final long serialVersionUID = 1L;

	/** The text shown */
	private final WrapTextArea text = new WrapTextArea();

	/** The value being shown */
	private Object value;

	/** {@inheritDoc} */
	@Override
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row,
			int column) {
		this.value = value;
		text.setText(value == null ? "" : value.toString());
		text.setFont(table.getFont());
		return text;
	}

	/** {@inheritDoc} */
	@Override
	public Object getCellEditorValue() {
		return value;
	}
}
