/*
 * Forwards both mouse presses and releases to the panel's handleMouseEvent, which must tell them
 * apart; clicks, enters and exits are ignored.
 */
package com.nokia.em.poseidon.gui.raml.edit;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class TreeMouseHandler extends MouseAdapter {

	final RamlEditorPanel owner;

	TreeMouseHandler(RamlEditorPanel owner) {
		super();
		this.owner = owner;
	}

	public void mousePressed(MouseEvent e) {
		owner.handleMouseEvent(e);
	}

	public void mouseReleased(MouseEvent e) {
		owner.handleMouseEvent(e);
	}

}
