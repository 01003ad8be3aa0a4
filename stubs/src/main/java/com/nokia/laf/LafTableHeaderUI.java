// Stands in for the maker's look-and-feel library (com.nokia.laf), which cannot be had: only what Poseidon calls.
package com.nokia.laf;

import javax.swing.plaf.basic.BasicTableHeaderUI;

/**
 * Table header UI delegate base: the basic table header UI.
 */
public class LafTableHeaderUI extends BasicTableHeaderUI {

	public LafTableHeaderUI() {
	}
}
