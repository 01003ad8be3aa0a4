// Stands in for the maker's widget library (com.nokia.widgets), which cannot be had: only what Poseidon calls.
package com.nokia.widgets;

import java.awt.FlowLayout;

/**
 * A form row panel; its components flow from the left.
 */
public class FormPanel extends WidgetPanel {

	public FormPanel() {
		super(new FlowLayout(FlowLayout.LEFT));
	}
}
