// Stands in for the maker's widget library (com.nokia.widgets), which cannot be had: only what Poseidon calls.
package com.nokia.widgets.spinner;

import javax.swing.SpinnerNumberModel;

/**
 * Whole numbers between a minimum and a maximum, in steps.
 */
public class IntegerSpinnerModel extends SpinnerNumberModel {

	private static final long serialVersionUID = 1L;

	public IntegerSpinnerModel(int value, int minimum, int maximum, int step) {
		super(value, minimum, maximum, step);
	}
}
