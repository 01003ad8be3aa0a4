// Stands in for the maker's widget library (com.nokia.widgets), which cannot be had: only what Poseidon calls.
package com.nokia.widgets.navigation;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

/**
 * A vertical list of navigation buttons, one for each action (its name and small icon), of which one is
 * selected at a time. Selecting a button runs its action.
 */
public class NavigationPanel extends JPanel {

	private final ButtonGroup group = new ButtonGroup();

	private final Box buttons = Box.createVerticalBox();

	public NavigationPanel() {
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		Color line = UIManager.getColor("Separator.foreground");
		setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createMatteBorder(0, 0, 0, 1, line != null ? line : Color.GRAY),
				BorderFactory.createEmptyBorder(6, 6, 6, 6)));
		add(buttons);
		add(Box.createVerticalGlue());
	}

	/** Adds a button for the action. */
	public AbstractButton addAction(Action action) {
		return addAction(action, false);
	}

	/** Adds a button for the action; if selected, selects it and runs the action at once. */
	public AbstractButton addAction(Action action, boolean selected) {
		JToggleButton button = new JToggleButton(action);
		button.setHorizontalAlignment(SwingConstants.LEFT);
		button.setAlignmentX(LEFT_ALIGNMENT);
		button.setMaximumSize(new Dimension(Short.MAX_VALUE, button.getPreferredSize().height));
		group.add(button);
		buttons.add(button);
		revalidate();
		if (selected) {
			button.setSelected(true);
			action.actionPerformed(new ActionEvent(button, ActionEvent.ACTION_PERFORMED,
					(String) action.getValue(Action.ACTION_COMMAND_KEY)));
		}
		return button;
	}
}
