// Stands in for the maker's widget library (com.nokia.widgets), which cannot be had: only what Poseidon calls.
package com.nokia.widgets;

import java.awt.LayoutManager;

/**
 * A panel whose upper and lower edge lines can be shown.
 */
public class EdgedPanel extends WidgetPanel {

	public EdgedPanel() {
	}

	public EdgedPanel(LayoutManager layout) {
		super(layout);
	}
}
