// Stands in for the maker's widget library (com.nokia.widgets), which cannot be had: only what Poseidon calls.
package com.nokia.widgets.buttons;

import java.awt.Insets;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;

/**
 * A tool-bar button: small margin, rollover look.
 */
public class ToolButton extends JButton {

	public ToolButton() {
		this(null, null);
	}

	public ToolButton(String text) {
		this(text, null);
	}

	public ToolButton(Icon icon) {
		this(null, icon);
	}

	public ToolButton(String text, Icon icon) {
		super(text, icon);
		setMargin(new Insets(2, 4, 2, 4));
		setRolloverEnabled(true);
	}

	public ToolButton(Action action) {
		this();
		setAction(action);
	}
}
