/*
 * Clears the owning panel and then refreshes its action states, so the actions match the emptied
 * panel.
 */
package com.nokia.em.poseidon.gui.raml.edit;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ClearAndRefreshListener implements ActionListener {

	final RamlEditorPanel owner;

	ClearAndRefreshListener(RamlEditorPanel owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		owner.clear();
		owner.updateActions();
	}

}
