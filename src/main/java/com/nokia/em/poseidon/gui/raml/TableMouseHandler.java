package com.nokia.em.poseidon.gui.raml;

import com.nokia.widgets.table.FilterTableModel;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards the clicked message to the editor; a double click also shows it there.
 */
public class TableMouseHandler extends MouseAdapter {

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
	public TableMouseHandler(ValidationTablePanel panel, FilterTableModel filter) {
		this.panel = panel;
		this.filter = filter;
		this.controller = (ValidationReportController) panel.getController();
	}

	/** {@inheritDoc} */
	@Override
	public void mouseClicked(MouseEvent e) {
		int row = panel.table.rowAtPoint(e.getPoint());
		if (row >= 0 && row < filter.getRowCount()) {
			controller.forwardSelection(panel.model.getRow(filter.getModelRow(panel.table.convertRowIndexToModel(row))),
					e.getClickCount() > 1);
		}
	}
}
