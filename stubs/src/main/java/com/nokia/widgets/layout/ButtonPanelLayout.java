// Stands in for the maker's widget library (com.nokia.widgets), which cannot be had: only what Poseidon calls.
package com.nokia.widgets.layout;

import java.awt.FlowLayout;

/**
 * A row of buttons at the right; constraints are ignored.
 */
public class ButtonPanelLayout extends FlowLayout {

	public ButtonPanelLayout() {
		super(RIGHT, 6, 0);
	}
}
