/*
 * Copies a property's value into a text component or a label when run, and does nothing when the
 * property is null.
 */
package com.nokia.em.poseidon.gui.raml.edit;

import com.nokia.em.poseidon.frameworks.raml.Property;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.text.JTextComponent;

class SetTextRunnable implements Runnable {

	final RamlEditorPanel owner;

	private final Property parameter;

	private final JComponent component;

	SetTextRunnable(RamlEditorPanel owner, Property parameter, JComponent component) {
		this.owner = owner;
		this.parameter = parameter;
		this.component = component;
	}

	public void run() {
		if (parameter != null) {
			if (component instanceof JTextComponent) {
				((JTextComponent) component).setText(parameter.getValue());
				// With flowMode 0 a text component stops here; otherwise the label check below
				// still runs, though no JTextComponent can also be a JLabel.
				if (RamlEditorPanel.flowMode == 0)
					return;
			}
			// Components of any other type are left unchanged.
			if (component instanceof JLabel)
				((JLabel) component).setText(parameter.getValue());
		}
	}

}
