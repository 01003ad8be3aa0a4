// Stands in for the maker's widget library (com.nokia.widgets), which cannot be had: only what Poseidon calls.
package com.nokia.widgets;

/**
 * A plain panel styled by its panel type.
 */
public class StyledPanel extends WidgetPanel {

	public StyledPanel() {
	}
}
