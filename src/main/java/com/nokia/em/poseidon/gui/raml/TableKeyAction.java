package com.nokia.em.poseidon.gui.raml;

import com.nokia.widgets.table.FilterTableModel;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Enter on a row: forwards its message to the editor and shows it there.
 */
public class TableKeyAction extends AbstractAction {

	private static final long serialVersionUID = 1L;

	/** The panel showing the results */
	protected final ValidationTablePanel panel;

	/** Rows shown in the table */
	protected final FilterTableModel filter;

	/** Controller of the results */
	protected final ValidationReportController controller;

	/**
	 * @param panel  the panel showing the results
	 * @param filter rows shown in the table
	 */
	public TableKeyAction(ValidationTablePanel panel, FilterTableModel filter) {
		this.panel = panel;
		this.filter = filter;
		this.controller = (ValidationReportController) panel.getController();
	}

	/** {@inheritDoc} */
	@Override
	public void actionPerformed(ActionEvent e) {
		int row = panel.table.getSelectedRow();
		if (row >= 0 && row < filter.getRowCount()) {
			controller.forwardSelection(panel.model.getRow(filter.getModelRow(panel.table.convertRowIndexToModel(row))), true);
		}
	}
}
