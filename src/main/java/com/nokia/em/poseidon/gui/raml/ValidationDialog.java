package com.nokia.em.poseidon.gui.raml;

import com.nokia.em.poseidon.frameworks.mvc.swing.DialogView;
import com.nokia.em.poseidon.frameworks.raml.ValidationMessage;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.util.List;

/**
 * Dialog that shows the results of a RAML model validation in a {@link ValidationTablePanel}.
 */
public class ValidationDialog extends DialogView implements ValidationView {

	/** Preferred size of the dialog */
	private static final Dimension SIZE = new Dimension(640, 320);

	/** Table of the validation messages */
	protected ValidationTablePanel panel;

	/**
	 * @param controller controller of the results
	 * @param owner      owner frame
	 * @param title      dialog title
	 */
	public ValidationDialog(ValidationReportController controller, Frame owner, String title) {
		super(controller, owner, title);
		initComponents(controller);
	}

	/**
	 * @param controller controller of the results
	 * @param owner      owner dialog
	 * @param title      dialog title
	 */
	public ValidationDialog(ValidationReportController controller, Dialog owner, String title) {
		super(controller, owner, title);
		initComponents(controller);
	}

	/**
	 * Puts the table panel into the dialog.
	 */
	protected void initComponents(ValidationReportController controller) {
		panel = new ValidationTablePanel(controller, true);
		getContentPane().add(panel, BorderLayout.CENTER);
		setSize(SIZE);
		setLocationRelativeTo(getOwner());
	}

	/** {@inheritDoc} */
	@Override
	public void setValidationResults(List<ValidationMessage> messages) {
		panel.setValidationResults(messages);
	}

	/** {@inheritDoc} */
	@Override
	public void showError(String source, String heading, String message) {
		panel.showError(source, heading, message);
	}
}
