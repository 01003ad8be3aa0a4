/*
 * Executes the panel's execute action, then refreshes the action states and returns keyboard focus
 * to the panel.
 */
package com.nokia.em.poseidon.gui.raml.edit;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ExecuteListener implements ActionListener {

	final RamlEditorPanel owner;

	ExecuteListener(RamlEditorPanel owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		owner.executeAction.execute();
		owner.updateActions();
		owner.requestFocusInWindow();
	}

}
