// Stands in for the maker's widget library (com.nokia.widgets), which cannot be had: only what Poseidon calls.
package com.nokia.widgets.text;

/**
 * A plain text field.
 */
public class PTextField extends BaseTextField {

	private static final long serialVersionUID = 1L;

	public PTextField() {
	}
}
