// Stands in for the maker's widget library (com.nokia.widgets), which cannot be had: only what Poseidon calls.
package com.nokia.widgets.buttons;

import javax.swing.JButton;
import javax.swing.JRootPane;

/**
 * A button that can make itself its root pane's default button, now or when it is added to one.
 */
public class DefaultButton extends JButton {

	private boolean defaultButton;

	public DefaultButton() {
	}

	/** Makes this the root pane's default button, or (false) stops it being so. */
	public void setDefaultButton(boolean isDefault) {
		defaultButton = isDefault;
		applyDefault();
	}

	@Override
	public void addNotify() {
		super.addNotify();
		applyDefault();
	}

	private void applyDefault() {
		JRootPane root = getRootPane();
		if (root == null) {
			return;
		}
		if (defaultButton) {
			root.setDefaultButton(this);
		} else if (root.getDefaultButton() == this) {
			root.setDefaultButton(null);
		}
	}
}
