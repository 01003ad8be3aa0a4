// Stands in for the maker's widget library (com.nokia.widgets), which cannot be had: only what Poseidon calls.
package com.nokia.widgets;

import javax.swing.JComboBox;

/**
 * A plain combo box.
 */
public class ComboBox<E> extends JComboBox<E> {

	public ComboBox() {
	}

	public ComboBox(E[] items) {
		super(items);
	}
}
