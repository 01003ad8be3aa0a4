// Stands in for the maker's widget library (com.nokia.widgets), which cannot be had: only what Poseidon calls.
package com.nokia.widgets.labels;

import javax.swing.JTextArea;
import javax.swing.UIManager;

/**
 * A label of several lines: a read-only, non-focusable, transparent text area that wraps at words.
 */
public class MultiLineLabel extends JTextArea {

	public MultiLineLabel() {
		setEditable(false);
		setFocusable(false);
		setOpaque(false);
		setLineWrap(true);
		setWrapStyleWord(true);
		setBorder(null);
		setFont(UIManager.getFont("Label.font"));
	}
}
