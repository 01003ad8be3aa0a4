// Stands in for the maker's widget library (com.nokia.widgets), which cannot be had: only what Poseidon calls.
package com.nokia.widgets;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JMenuBar;

/**
 * The application's menu bar, with the application icon at its left.
 */
public class MenuBar extends JMenuBar {

	private JLabel iconLabel;

	public MenuBar() {
	}

	/** Shows the icon at the left end of the bar. */
	public void setApplicationIcon(Icon icon) {
		if (iconLabel == null) {
			iconLabel = new JLabel();
			add(iconLabel, 0);
		}
		iconLabel.setIcon(icon);
		revalidate();
	}
}
