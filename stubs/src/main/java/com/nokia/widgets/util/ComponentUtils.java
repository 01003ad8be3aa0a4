// Stands in for the maker's widget library (com.nokia.widgets), which cannot be had: only what Poseidon calls.
package com.nokia.widgets.util;

import java.awt.Component;

/**
 * Component queries.
 */
public final class ComponentUtils {

	private ComponentUtils() {
	}

	/** @return whether the component can take the focus now: showing, enabled and focusable */
	public static boolean isFocusable(Component component) {
		return component != null && component.isShowing() && component.isEnabled() && component.isFocusable();
	}
}
