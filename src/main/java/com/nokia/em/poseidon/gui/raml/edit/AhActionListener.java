/*
 * Forwards every action event it receives to the owning panel's handleAction and ignores the
 * event's own contents.
 */
package com.nokia.em.poseidon.gui.raml.edit;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AhActionListener implements ActionListener {

	final RamlEditorPanel owner;

	AhActionListener(RamlEditorPanel owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		owner.handleAction();
	}

}
