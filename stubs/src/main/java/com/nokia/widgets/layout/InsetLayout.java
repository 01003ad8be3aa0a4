// Stands in for the maker's widget library (com.nokia.widgets), which cannot be had: only what Poseidon calls.
package com.nokia.widgets.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * Each child fills the parent less the insets given (and the parent's own).
 */
public class InsetLayout implements LayoutManager {

	private final Insets margin;

	public InsetLayout(int top, int left, int bottom, int right) {
		margin = new Insets(top, left, bottom, right);
	}

	public void addLayoutComponent(String name, Component comp) {
	}

	public void removeLayoutComponent(Component comp) {
	}

	public Dimension preferredLayoutSize(Container parent) {
		return size(parent, true);
	}

	public Dimension minimumLayoutSize(Container parent) {
		return size(parent, false);
	}

	private Dimension size(Container parent, boolean preferred) {
		Dimension result = new Dimension();
		for (Component c : parent.getComponents()) {
			Dimension d = preferred ? c.getPreferredSize() : c.getMinimumSize();
			result.width = Math.max(result.width, d.width);
			result.height = Math.max(result.height, d.height);
		}
		Insets in = parent.getInsets();
		result.width += in.left + in.right + margin.left + margin.right;
		result.height += in.top + in.bottom + margin.top + margin.bottom;
		return result;
	}

	public void layoutContainer(Container parent) {
		Insets in = parent.getInsets();
		int x = in.left + margin.left;
		int y = in.top + margin.top;
		int w = parent.getWidth() - x - in.right - margin.right;
		int h = parent.getHeight() - y - in.bottom - margin.bottom;
		for (Component c : parent.getComponents()) {
			c.setBounds(x, y, w, h);
		}
	}
}
