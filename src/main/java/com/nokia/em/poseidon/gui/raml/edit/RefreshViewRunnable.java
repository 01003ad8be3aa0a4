/*
 * Rebuilds the panel's view from the tree model's selection. It first copies that selection into
 * selectedNode, before the state, details, node list and button updates run. It then lays out and
 * repaints both panels and fires an action event with id 1. Last, it queues a scroll to the
 * selected path.
 */
package com.nokia.em.poseidon.gui.raml.edit;

import java.awt.event.ActionEvent;

import javax.swing.SwingUtilities;

class RefreshViewRunnable implements Runnable {

	final RamlEditorPanel owner;

	RefreshViewRunnable(RamlEditorPanel owner) {
		this.owner = owner;
	}

	public void run() {
		owner.selectedNode = owner.treeModel.getSelected();
		owner.updateState();
		owner.updateDetails();
		owner.updateNodeList();
		owner.updateButtons();
		owner.contentPanel.revalidate();
		owner.contentPanel.repaint();
		owner.navigationPanel.revalidate();
		owner.navigationPanel.repaint();
		owner.updateView();
		owner.fireActionEvent(new ActionEvent(this, 1, COMMAND));
		// Queued with invokeLater, so the scroll runs after events already waiting, including the
		// layout that the revalidate calls request.
		SwingUtilities.invokeLater(new ScrollToPathRunnable(this));
	}

	private static final String COMMAND;

	// XOR-decodes the command string with a five-character key
	static {
		char ac[] = "".toCharArray();
		int i = ac.length;
		int j = 0;
		while (j < i) {
			char c1;
			switch (j % 5) {
			case 0: // '\0'
				c1 = 29;
				break;

			case 1: // '\001'
				c1 = '>';
				break;

			case 2: // '\002'
				c1 = 'i';
				break;

			case 3: // '\003'
				c1 = 't';
				break;

			default:
				c1 = '6';
				break;
			}
			ac[j] = (char) (ac[j] ^ c1);
			j++;
		}
		COMMAND = (new String(ac)).intern();
	}
}
