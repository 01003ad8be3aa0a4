// Stands in for the maker's widget library (com.nokia.widgets), which cannot be had: only what Poseidon calls.
package com.nokia.widgets.text;

import javax.swing.JTextField;

/**
 * A plain text field.
 */
public class BaseTextField extends JTextField {

	private static final long serialVersionUID = 1L;

	public BaseTextField() {
	}
}
