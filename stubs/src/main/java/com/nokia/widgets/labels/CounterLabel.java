// Stands in for the maker's widget library (com.nokia.widgets), which cannot be had: only what Poseidon calls.
package com.nokia.widgets.labels;

/**
 * A label showing a count of items as "(n)".
 */
public class CounterLabel extends FormLabel {

	public CounterLabel() {
	}

	public void setItemCount(int count) {
		setText("(" + count + ")");
	}
}
