/*
 * Resets the owning panel and then refreshes its action states, unlike ResetListener, which only
 * resets.
 */
package com.nokia.em.poseidon.gui.raml.edit;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ResetAndReloadListener implements ActionListener {

	final RamlEditorPanel owner;

	ResetAndReloadListener(RamlEditorPanel owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		owner.reset();
		owner.updateActions();
	}

}
