/*
 * A table column that carries a second cell editor in its own field, separate from the inherited
 * cellEditor, for editing the column header rather than its cells.
 * CompareTableHeader.getEditorForColumn reads it through getEditor, and startEditing places the
 * editor's combo box over the header. The create methods and setEditor each replace that field.
 */
package com.nokia.em.poseidon.gui.raml.edit.comparemo;

import com.nokia.em.poseidon.gui.raml.edit.RamlNode;

import java.util.Iterator;
import java.util.List;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;

public class CompareTableColumn extends TableColumn {

	/** The editor for this column */
	private TableCellEditor editor;

	/**
	 * Copies the attributes from the supplied TableColumn into this instance.
	 * 
	 * @param tc
	 *            The TableColumn to copy from.
	 */
	public void copyProperties(TableColumn tc) {
		this.modelIndex = tc.getModelIndex();
		this.identifier = tc.getIdentifier();
		this.width = tc.getWidth();
		this.minWidth = tc.getMinWidth();
		// Preferred width goes through the setter, which clamps it between the minimum and maximum
		// widths in effect at that moment.
		this.setPreferredWidth(tc.getPreferredWidth());
		this.maxWidth = tc.getMaxWidth();
		this.headerRenderer = tc.getHeaderRenderer();
		this.headerValue = tc.getHeaderValue();
		this.cellRenderer = tc.getCellRenderer();
		this.cellEditor = tc.getCellEditor();
		this.isResizable = tc.getResizable();
	}

	protected TableCellEditor createComboEditor() {
		// The combo starts empty because CompareTableHeader.populateComboBox clears and refills it
		// each time header editing starts.
		this.editor = new DefaultCellEditor(new JComboBox());
		return this.editor;
	}

	/**
	 * Adds each source's name as a plain string, in list order. A header edit later swaps these
	 * for HeaderValue items.
	 */
	protected TableCellEditor createSourceEditor(List<RamlNode> sources) {
		JComboBox combobox = new JComboBox();
		for (Iterator it = sources.iterator(); it.hasNext();) {
			RamlNode object = (RamlNode) it.next();
			combobox.addItem(object.getName());
		}
		this.editor = new DefaultCellEditor(combobox);
		return this.editor;
	}

	public void setEditor(TableCellEditor editor) {
		this.editor = editor;
	}

	public TableCellEditor getEditor() {
		return editor;
	}
}
