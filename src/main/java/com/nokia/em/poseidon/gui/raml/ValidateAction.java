package com.nokia.em.poseidon.gui.raml;

import com.nokia.em.poseidon.frameworks.i18n.LocalizerFactory;
import com.nokia.em.poseidon.frameworks.raml.ValidationMessage;
import com.nokia.widgets.table.FilterTableModel;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Goes to the first error of the results: selects its row and forwards it to the editor.
 * Enabled only while the results hold errors.
 */
public class ValidateAction extends AbstractAction {

	private static final long serialVersionUID = 1L;

	/** The panel showing the results */
	protected final ValidationTablePanel panel;

	/** Controller of the results */
	protected final ValidationReportController controller;

	/**
	 * @param panel the panel showing the results
	 */
	public ValidateAction(ValidationTablePanel panel) {
		super(LocalizerFactory.getInstance().getLocalizer(ValidateAction.class).getString(ValidationCommandBar.VALIDATE));
		this.panel = panel;
		this.controller = (ValidationReportController) panel.getController();
		setEnabled(false);
	}

	/** {@inheritDoc} */
	@Override
	public void actionPerformed(ActionEvent e) {
		FilterTableModel filter = (FilterTableModel) panel.table.getModel();
		for (int row = 0; row < filter.getRowCount(); row++) {
			ValidationMessage msg = panel.model.getRow(filter.getModelRow(row));
			if (msg.getSeverity() == ValidationMessage.Severity.ERROR) {
				panel.table.getSelectionModel().setSelectionInterval(row, row);
				controller.forwardSelection(msg, true);
				return;
			}
		}
	}
}
