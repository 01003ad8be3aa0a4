// Stands in for the maker's widget library (com.nokia.widgets), which cannot be had: only what Poseidon calls.
package com.nokia.widgets;

import java.awt.LayoutManager;

/**
 * A plain panel.
 */
public class BasePanel extends WidgetPanel {

	public BasePanel() {
	}

	public BasePanel(LayoutManager layout) {
		super(layout);
	}
}
