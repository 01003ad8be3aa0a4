/*
 * Navigates the panel to the navigation field's current selection, then refreshes the action
 * states and returns keyboard focus to the panel.
 */
package com.nokia.em.poseidon.gui.raml.edit;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ApplyAndFocusListener implements ActionListener {

	final RamlEditorPanel owner;

	ApplyAndFocusListener(RamlEditorPanel owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		owner.navigateTo(owner.navigationField.getSelection());
		owner.updateActions();
		owner.requestFocusInWindow();
	}

}
