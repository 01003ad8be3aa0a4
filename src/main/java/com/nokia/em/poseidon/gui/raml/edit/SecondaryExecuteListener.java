/*
 * Executes the panel's execute action only; unlike ExecuteListener, it neither refreshes action
 * states nor moves focus.
 */
package com.nokia.em.poseidon.gui.raml.edit;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SecondaryExecuteListener implements ActionListener {

	final RamlEditorPanel owner;

	SecondaryExecuteListener(RamlEditorPanel owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		owner.executeAction.execute();
	}

}
