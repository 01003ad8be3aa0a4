/*
 * Runs the panel's selected action on each action event, then refreshes the action states and puts
 * keyboard focus back on the panel.
 */
package com.nokia.em.poseidon.gui.raml.edit;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionAndFocusListener implements ActionListener {

	final RamlEditorPanel owner;

	ActionAndFocusListener(RamlEditorPanel owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		owner.performSelectedAction();
		owner.updateActions();
		owner.requestFocusInWindow();
	}

}
