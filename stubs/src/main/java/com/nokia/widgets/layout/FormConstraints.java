// Stands in for the maker's widget library (com.nokia.widgets), which cannot be had: only what Poseidon calls.
package com.nokia.widgets.layout;

/**
 * Grid-bag constraints of a form: label and value cells, row by row.
 */
public class FormConstraints extends LayoutConstraints {

	public FormConstraints() {
	}
}
