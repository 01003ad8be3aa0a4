/*
 * Scrolls the panel's tree so the model's selected path is visible, then fires an action event
 * with id 4, reaching the panel through the RefreshViewRunnable that queued it.
 */
package com.nokia.em.poseidon.gui.raml.edit;

import java.awt.event.ActionEvent;

class ScrollToPathRunnable implements Runnable {

	final RefreshViewRunnable parent;

	ScrollToPathRunnable(RefreshViewRunnable refreshViewRunnable) {
		parent = refreshViewRunnable;
	}

	public void run() {
		// The selected path is read when this runs, after the view refresh has finished, not when
		// the task was queued.
		parent.owner.tree.scrollPathToVisible(parent.owner.treeModel.getSelectedPath());
		parent.owner.fireActionEvent(new ActionEvent(this, 4, COMMAND));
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
				c1 = 'r';
				break;

			case 1: // '\001'
				c1 = '\016';
				break;

			case 2: // '\002'
				c1 = 'm';
				break;

			case 3: // '\003'
				c1 = 'n';
				break;

			default:
				c1 = 'H';
				break;
			}
			ac[j] = (char) (ac[j] ^ c1);
			j++;
		}
		// Computed once when the class loads and interned, so every event shares the same String
		// instance.
		COMMAND = (new String(ac)).intern();
	}
}
