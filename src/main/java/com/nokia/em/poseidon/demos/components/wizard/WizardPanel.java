package com.nokia.em.poseidon.demos.components.wizard;

import com.nokia.em.poseidon.frameworks.mvc.View;
import com.nokia.em.poseidon.frameworks.mvc.swing.ControlledPanel;
import com.nokia.em.poseidon.frameworks.wizard.DefaultWizard;
import com.nokia.em.poseidon.frameworks.wizard.WizardListenerAdapter;
import com.nokia.em.poseidon.gui.wizard.WizardController;
import com.nokia.em.poseidon.gui.wizard.WizardPage;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Demo of the wizard framework: a wizard of three steps in two pages, shown in this panel.
 */
public class WizardPanel extends JPanel {

	private final DefaultWizard wizard;
	private final WizardController controller;
	private final JPanel wizardHolder;
	private final JLabel resultLabel;
	private final JTextField nameField;

	/**
	 * Creates the panel with the sample wizard at its first step.
	 */
	public WizardPanel() {
		super(new BorderLayout());
		wizard = new DefaultWizard();
		wizard.setTitle("Sample wizard");
		wizard.setName("Create user");

		com.nokia.em.poseidon.frameworks.wizard.WizardPage general = new com.nokia.em.poseidon.frameworks.wizard.WizardPage(
				"General");
		com.nokia.em.poseidon.frameworks.wizard.WizardPage finish = new com.nokia.em.poseidon.frameworks.wizard.WizardPage(
				"Finish");
		wizard.addPage(general);
		wizard.addPage(finish);

		nameField = new JTextField(20);
		final Step userName = new Step("User name", "Type the name of the new user.", nameField);
		final JLabel summary = new JLabel();
		final Step welcome = new Step("Welcome", "This wizard creates a user. Press Next to begin.", null);
		general.addStep(welcome);
		general.addStep(userName);
		finish.addStep(new Step("Summary", null, summary) {
			@Override
			public void activate() {
				super.activate();
				summary.setText("User " + nameField.getText() + " will be created. Press Finish.");
			}
		});
		// Next and Finish wait for a name
		userName.setNextEnabled(false);
		userName.setFinishEnabled(false);
		welcome.setFinishEnabled(false);
		nameField.getDocument().addDocumentListener(new DocumentListener() {
			public void insertUpdate(DocumentEvent e) {
				boolean named = nameField.getText().trim().length() > 0;
				userName.setNextEnabled(named);
				userName.setFinishEnabled(named);
				welcome.setFinishEnabled(named);
			}

			public void removeUpdate(DocumentEvent e) {
				insertUpdate(e);
			}

			public void changedUpdate(DocumentEvent e) {
				insertUpdate(e);
			}
		});

		controller = new WizardController("demo.wizard", "Sample wizard", wizard);
		controller.addListener(new WizardListenerAdapter() {
			// finish
			@Override
			public void onHide() {
				restart("User " + nameField.getText() + " created.");
			}

			// cancel
			@Override
			public void onShow() {
				restart("Wizard cancelled.");
			}
		});
		wizardHolder = new JPanel();
		controller.showInPanel(wizardHolder);
		add(wizardHolder, BorderLayout.CENTER);
		resultLabel = new JLabel(" ");
		add(resultLabel, BorderLayout.SOUTH);
	}

	/**
	 * Returns the controller of the shown wizard.
	 */
	public WizardController getController() {
		return controller;
	}

	/**
	 * Returns the text telling how the last run of the wizard ended.
	 */
	public String getResult() {
		return resultLabel.getText();
	}

	private void restart(String result) {
		resultLabel.setText(result);
		nameField.setText("");
		wizard.setCurrentStep(wizard.getFirstStep());
	}

	/**
	 * A step showing a text and an optional field.
	 */
	private static class Step extends WizardPage {
		private final String text;
		private final java.awt.Component field;

		Step(String title, String text, java.awt.Component field) {
			super(title, title);
			this.text = text;
			this.field = field;
			setView(createView());
		}

		private View createView() {
			ControlledPanel view = new ControlledPanel(this, new BorderLayout()) {
			};
			if (text != null) {
				view.add(new JLabel(text), BorderLayout.NORTH);
			}
			if (field != null) {
				JPanel fieldPanel = new JPanel();
				fieldPanel.add(field);
				view.add(fieldPanel, BorderLayout.CENTER);
			}
			return view;
		}
	}
}
