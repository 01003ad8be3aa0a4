// Stands in for the maker's widget library (com.nokia.widgets), which cannot be had: only what Poseidon calls.
package com.nokia.widgets.labels.highlight;

import java.awt.Color;

/**
 * The look of a highlighted range: its background colour.
 */
public class HighlightStyle {

	private final Color background;

	/** The style of a plain search match: light yellow. */
	public HighlightStyle() {
		this(new Color(0xFF, 0xF0, 0x8C));
	}

	public HighlightStyle(Color background) {
		this.background = background;
	}
}
