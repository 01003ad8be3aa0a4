// Stands in for the maker's widget library (com.nokia.widgets), which cannot be had: only what Poseidon calls.
package com.nokia.widgets.text;

import javax.swing.JTextArea;

/**
 * Read-only text that wraps at word boundaries.
 */
public class TextComponent extends JTextArea {

	private static final long serialVersionUID = 1L;

	public TextComponent() {
		setEditable(false);
		setLineWrap(true);
		setWrapStyleWord(true);
	}
}
