// Stands in for the maker's widget library (com.nokia.widgets), which cannot be had: only what Poseidon calls.
package com.nokia.widgets.table;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;

/**
 * Edits a cell by choosing from a combo box.
 */
public class ComboCellEditor extends DefaultCellEditor {

	private static final long serialVersionUID = 1L;

	public ComboCellEditor(JComboBox<?> comboBox) {
		super(comboBox);
	}
}
