/*
 * Shows one validation result in the panel: the main message if it is non-null and non-empty,
 * otherwise the first suggestion, otherwise an empty string.
 */
package com.nokia.em.poseidon.gui.raml.edit;

import com.nokia.em.poseidon.frameworks.raml.ValidationMessage;

import java.util.List;

class ResultDisplayRunnable implements Runnable {

	final RamlEditorPanel owner;

	private final ValidationMessage result;

	private final boolean isFocused;

	ResultDisplayRunnable(RamlEditorPanel owner, ValidationMessage result, boolean isFocused) {
		this.owner = owner;
		this.result = result;
		this.isFocused = isFocused;
	}

	public void run() {
		int flowMode = RamlEditorPanel.flowMode;
		String message = result.getMessage();
		List sugList = result.getMessages();
		// With flowMode 0 only the first applicable showMessage runs, so a null message with
		// suggestions a and b shows a; with any other flowMode every branch runs and the last call
		// shows an empty string.
		if (message != null && !"".equals(message)) {
			owner.showMessage(message, isFocused);
			if (flowMode == 0)
				return;
		}
		if (sugList != null && sugList.size() > 0) {
			owner.showMessage((String) sugList.get(0), isFocused);
			if (flowMode == 0)
				return;
		}
		owner.showMessage("", isFocused);
	}

}
