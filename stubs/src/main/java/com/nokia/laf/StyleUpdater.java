// Stands in for the maker's look-and-feel library (com.nokia.laf), which cannot be had: only what Poseidon calls.
package com.nokia.laf;

import java.awt.Font;

import javax.swing.JComponent;

/**
 * Re-applies a component's text style from its "style" client property: "strong" is bold, "accent" italic,
 * anything else plain.
 */
public class StyleUpdater {

	private static final String STYLE_KEY = "style";

	public StyleUpdater() {
	}

	/** Sets the component's font style from its style client property. */
	public void apply(JComponent component) {
		Font font = component.getFont();
		if (font == null) {
			return;
		}
		Object style = component.getClientProperty(STYLE_KEY);
		int fontStyle = Font.PLAIN;
		if ("strong".equals(style)) {
			fontStyle = Font.BOLD;
		} else if ("accent".equals(style)) {
			fontStyle = Font.ITALIC;
		}
		component.setFont(font.deriveFont(fontStyle));
	}
}
