// Stands in for the maker's widget library (com.nokia.widgets), which cannot be had: only what Poseidon calls.
package com.nokia.widgets.buttons;

import java.awt.Insets;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JToggleButton;

/**
 * A tool-bar toggle button: small margin, rollover look.
 */
public class ToggleToolButton extends JToggleButton {

	public ToggleToolButton() {
		this(null, null, false);
	}

	public ToggleToolButton(String text) {
		this(text, null, false);
	}

	public ToggleToolButton(String text, boolean selected) {
		this(text, null, selected);
	}

	public ToggleToolButton(Icon icon) {
		this(null, icon, false);
	}

	public ToggleToolButton(Icon icon, boolean selected) {
		this(null, icon, selected);
	}

	public ToggleToolButton(String text, Icon icon) {
		this(text, icon, false);
	}

	public ToggleToolButton(String text, Icon icon, boolean selected) {
		super(text, icon, selected);
		setMargin(new Insets(2, 4, 2, 4));
		setRolloverEnabled(true);
	}

	public ToggleToolButton(Action action) {
		this();
		setAction(action);
	}
}
