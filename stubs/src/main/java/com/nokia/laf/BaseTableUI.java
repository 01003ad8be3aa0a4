// Stands in for the maker's look-and-feel library (com.nokia.laf), which cannot be had: only what Poseidon calls.
package com.nokia.laf;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicTableUI;

/**
 * Table UI delegate base: the basic table UI.
 */
public class BaseTableUI extends BasicTableUI {

	public BaseTableUI() {
	}

	public static ComponentUI createUI(JComponent c) {
		return new BaseTableUI();
	}
}
