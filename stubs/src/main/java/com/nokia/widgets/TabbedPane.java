// Stands in for the maker's widget library (com.nokia.widgets), which cannot be had: only what Poseidon calls.
package com.nokia.widgets;

import javax.swing.JTabbedPane;

/**
 * A plain tabbed pane.
 */
public class TabbedPane extends JTabbedPane {

	public TabbedPane() {
	}
}
