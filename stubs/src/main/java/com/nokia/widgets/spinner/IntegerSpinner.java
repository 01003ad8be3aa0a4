// Stands in for the maker's widget library (com.nokia.widgets), which cannot be had: only what Poseidon calls.
package com.nokia.widgets.spinner;

import javax.swing.JFormattedTextField;
import javax.swing.JSpinner;

/**
 * A spinner of whole numbers.
 */
public class IntegerSpinner extends JSpinner {

	private static final long serialVersionUID = 1L;

	public IntegerSpinner(IntegerSpinnerModel model) {
		super(model);
	}

	/**
	 * @param mandatory true: text that is empty or no number goes back to the last value when the field loses
	 *        focus; false: it stays as typed
	 */
	public void setMandatoryEntry(boolean mandatory) {
		((JSpinner.DefaultEditor) getEditor()).getTextField().setFocusLostBehavior(
				mandatory ? JFormattedTextField.COMMIT_OR_REVERT : JFormattedTextField.PERSIST);
	}
}
