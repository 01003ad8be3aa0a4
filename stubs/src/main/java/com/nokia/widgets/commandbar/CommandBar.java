// Stands in for the maker's widget library (com.nokia.widgets), which cannot be had: only what Poseidon calls.
package com.nokia.widgets.commandbar;

import java.awt.FlowLayout;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JPanel;

import com.nokia.widgets.buttons.ToolButton;

/**
 * A row of command buttons.
 */
public class CommandBar extends JPanel {

	public CommandBar() {
		super(new FlowLayout(FlowLayout.LEFT, 4, 2));
	}

	/** Adds a button for the action, named by the given name. */
	public JButton addAction(Action action, String name) {
		JButton button = new ToolButton(action);
		button.setName(name);
		add(button);
		revalidate();
		return button;
	}
}
