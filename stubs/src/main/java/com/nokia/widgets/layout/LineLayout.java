// Stands in for the maker's widget library (com.nokia.widgets), which cannot be had: only what Poseidon calls.
package com.nokia.widgets.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * Lays the visible children out in one row or column, at their preferred length along it, with a gap between
 * them and margins around. Across the line they are stretched (fill on) or centred at their preferred size;
 * along the line the spare length goes to the last child when that fill is on. Constraints are ignored.
 * Shared base of {@link RowLayout}, {@link ColumnLayout} and {@link StackLayout}.
 */
class LineLayout implements LayoutManager {

	private final boolean horizontal;

	private final int gap;

	private final Insets margin;

	/** Stretch across the line. */
	private boolean fillAcross = true;

	/** Give the spare length to the last child. */
	private boolean fillAlong;

	LineLayout(boolean horizontal, int gap, int top, int left, int bottom, int right) {
		this.horizontal = horizontal;
		this.gap = gap;
		this.margin = new Insets(top, left, bottom, right);
	}

	void setFill(boolean across, boolean along) {
		fillAcross = across;
		fillAlong = along;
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
		int along = 0;
		int across = 0;
		int count = 0;
		for (Component c : parent.getComponents()) {
			if (c.isVisible()) {
				Dimension d = preferred ? c.getPreferredSize() : c.getMinimumSize();
				along += horizontal ? d.width : d.height;
				across = Math.max(across, horizontal ? d.height : d.width);
				count++;
			}
		}
		along += Math.max(0, count - 1) * gap;
		Insets in = parent.getInsets();
		int w = in.left + in.right + margin.left + margin.right + (horizontal ? along : across);
		int h = in.top + in.bottom + margin.top + margin.bottom + (horizontal ? across : along);
		return new Dimension(w, h);
	}

	public void layoutContainer(Container parent) {
		Insets in = parent.getInsets();
		int x0 = in.left + margin.left;
		int y0 = in.top + margin.top;
		int width = parent.getWidth() - x0 - in.right - margin.right;
		int height = parent.getHeight() - y0 - in.bottom - margin.bottom;
		int spare = (horizontal ? width : height) - (horizontal ? preferredLayoutSize(parent).width
				- in.left - in.right - margin.left - margin.right : preferredLayoutSize(parent).height - in.top
				- in.bottom - margin.top - margin.bottom);
		Component last = null;
		for (Component c : parent.getComponents()) {
			if (c.isVisible()) {
				last = c;
			}
		}
		int pos = horizontal ? x0 : y0;
		for (Component c : parent.getComponents()) {
			if (!c.isVisible()) {
				continue;
			}
			Dimension d = c.getPreferredSize();
			int length = horizontal ? d.width : d.height;
			if (c == last && fillAlong && spare > 0) {
				length += spare;
			}
			int room = horizontal ? height : width;
			int thick = fillAcross ? room : Math.min(room, horizontal ? d.height : d.width);
			int offset = (room - thick) / 2;
			if (horizontal) {
				c.setBounds(pos, y0 + offset, length, thick);
			} else {
				c.setBounds(x0 + offset, pos, thick, length);
			}
			pos += length + gap;
		}
	}
}
