// Stands in for the maker's widget library (com.nokia.widgets), which cannot be had: only what Poseidon calls.
package com.nokia.widgets.util;

import java.awt.Component;
import java.awt.Container;
import java.awt.FocusTraversalPolicy;
import java.util.ArrayList;
import java.util.List;

/**
 * Moves the focus through components in the order they were appended, skipping those that cannot take it.
 */
public class OrderedFocusPolicy extends FocusTraversalPolicy {

	private final List<Component> order = new ArrayList<Component>();

	/** Adds the component at the end of the order. */
	public void append(Component component) {
		order.add(component);
	}

	@Override
	public Component getComponentAfter(Container root, Component component) {
		return step(order.indexOf(component), 1);
	}

	@Override
	public Component getComponentBefore(Container root, Component component) {
		return step(order.indexOf(component), -1);
	}

	@Override
	public Component getFirstComponent(Container root) {
		return step(-1, 1);
	}

	@Override
	public Component getLastComponent(Container root) {
		return step(order.size(), -1);
	}

	@Override
	public Component getDefaultComponent(Container root) {
		return getFirstComponent(root);
	}

	// the next component from index on in the direction that can take the focus, going round; null if none
	private Component step(int index, int direction) {
		int n = order.size();
		for (int i = 1; i <= n; i++) {
			Component c = order.get(Math.floorMod(index + i * direction, n));
			if (ComponentUtils.isFocusable(c)) {
				return c;
			}
		}
		return null;
	}
}
