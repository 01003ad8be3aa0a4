// Stands in for the maker's widget library (com.nokia.widgets), which cannot be had: only what Poseidon calls.
package com.nokia.widgets;

import com.nokia.widgets.layout.ButtonBarLayout;

/**
 * A dialog's button bar: buttons at the right, with padding around.
 */
public class ButtonBarPanel extends EdgedPanel {

	public ButtonBarPanel() {
		super(new ButtonBarLayout());
		setBorder(Borders.createButtonBarBorder());
	}
}
