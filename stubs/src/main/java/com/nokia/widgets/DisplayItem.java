// Stands in for the maker's widget library (com.nokia.widgets), which cannot be had: only what Poseidon calls.
package com.nokia.widgets;

/**
 * An item shown in lists and combo boxes by its display value.
 */
public abstract class DisplayItem {

	/** @return the value to show */
	public abstract Object getDisplayValue();

	@Override
	public String toString() {
		Object value = getDisplayValue();
		return value == null ? "" : value.toString();
	}
}
