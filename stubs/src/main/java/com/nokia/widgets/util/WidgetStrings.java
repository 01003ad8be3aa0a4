// Stands in for the maker's widget library (com.nokia.widgets), which cannot be had: only what Poseidon calls.
package com.nokia.widgets.util;

import javax.swing.UIManager;

/**
 * Texts of the widgets, kept in the look and feel's defaults.
 */
public final class WidgetStrings {

	private WidgetStrings() {
	}

	/**
	 * @return the text under the key; a key without a text gives "{0}", so a message pattern shows its argument
	 */
	public static String getString(String key) {
		String text = key == null ? null : UIManager.getString(key);
		return text != null ? text : "{0}";
	}
}
