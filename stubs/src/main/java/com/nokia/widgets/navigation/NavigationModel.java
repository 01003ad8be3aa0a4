// Stands in for the maker's widget library (com.nokia.widgets), which cannot be had: only what Poseidon calls.
package com.nokia.widgets.navigation;

import java.awt.CardLayout;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * The views of a navigation: a card area showing one view at a time, and an action for each view that shows it.
 */
public class NavigationModel {

	private final CardLayout cards = new CardLayout();

	private final JPanel component = new JPanel(cards);

	public NavigationModel() {
	}

	/** @return the card area; it first shows the first view added */
	public JComponent getComponent() {
		return component;
	}

	/** Adds the view to the card area and returns an action, named by the name, that shows it. */
	public Action createAction(final JComponent view, String name) {
		final String card = "view" + component.getComponentCount();
		component.add(view, card);
		return new AbstractAction(name) {
			public void actionPerformed(ActionEvent e) {
				cards.show(component, card);
			}
		};
	}
}
