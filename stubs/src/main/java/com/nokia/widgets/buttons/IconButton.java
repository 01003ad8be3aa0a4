// Stands in for the maker's widget library (com.nokia.widgets), which cannot be had: only what Poseidon calls.
package com.nokia.widgets.buttons;

import javax.swing.Icon;
import javax.swing.JButton;

/**
 * A plain button showing an icon.
 */
public class IconButton extends JButton {

	public IconButton() {
	}

	public IconButton(Icon icon) {
		super(icon);
	}
}
