/*
 * Reports a cancel-button click to the controller of the dialog it was built with. It passes along
 * that dialog and a text value that is built once, when the class loads.
 */
package com.nokia.em.poseidon.gui.userauthentication;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * An action listener for the dialogs' cancel buttons.
 *
 */
class CancelListener implements ActionListener {

	/**
	 * Used both to find the controller and as the first argument to its cancel call.
	 */
	final UserAuthenticationDialog dialog;
	
	CancelListener(UserAuthenticationDialog dialog) {
		this.dialog = dialog;
	}
	
    /**
	 * {@inheritDoc}
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		((AuthenticationController) dialog.getController()).cancel(dialog, text);
	}
	
	private static final String text;

	static {

		// Each character is XORed with one of five fixed characters chosen by its index modulo 5;
		// for example, index 7 gives 2 and uses 'N'.
		char[] buffer = encodedText().toCharArray();
		for (int i = 0; i < buffer.length; i++) {
			char c = buffer[i];
			int m = i % 5;
			switch (m) {
			case 0:
				c ^= '/';
				break;
			case 1:
				c ^= ';';
				break;
			case 2:
				c ^= 'N';
				break;
			case 3:
				c ^= 'S';
				break;
			default:
				c ^= 'B';
				break;
			}
			buffer[i] = c;
		}
		// The interned result is shared by every instance of this listener.
		text = new String(buffer).intern();
	}

	private static String encodedText() {
		return "";
	}
	
}
