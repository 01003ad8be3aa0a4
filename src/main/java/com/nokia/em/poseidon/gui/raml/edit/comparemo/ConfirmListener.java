/*
 * Handles the Yes button of the overwrite dialog built by CompareTableHeader.confirmOverwrite,
 * recording the answer in the option pane.
 */
package com.nokia.em.poseidon.gui.raml.edit.comparemo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

class ConfirmListener implements ActionListener {
	final CompareTableHeader owner;
	private final JOptionPane optionPane;

	ConfirmListener(CompareTableHeader header, JOptionPane optionPane) {
		super();
		owner=header;
		this.optionPane=optionPane;
	}

	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		// Setting the value closes the dialog, and confirmOverwrite reads YES_OPTION back as
		// consent.
		optionPane.setValue(new Integer(JOptionPane.YES_OPTION));
	}
}
