// Stands in for the maker's widget library (com.nokia.widgets), which cannot be had: only what Poseidon calls.
package com.nokia.widgets.labels;

/**
 * A label showing a value; with the auto tooltip on, its tooltip repeats its text.
 */
public class ValueLabel extends FormLabel {

	private boolean autoTooltip;

	public ValueLabel() {
	}

	public ValueLabel(String text) {
		super(text);
	}

	public void setAutoTooltipEnabled(boolean enabled) {
		autoTooltip = enabled;
		setToolTipText(enabled ? getText() : null);
	}

	@Override
	public void setText(String text) {
		super.setText(text);
		if (autoTooltip) {
			setToolTipText(text);
		}
	}
}
