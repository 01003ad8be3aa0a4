// Stands in for the maker's widget library (com.nokia.widgets), which cannot be had: only what Poseidon calls.
package com.nokia.widgets.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

import javax.swing.SwingConstants;

/**
 * A grid of a number of columns, filled row by row in the order added. Each column is as wide as its widest
 * child and each row as high as its highest; children fill their cells and the last column takes the spare
 * width. With {@link SwingConstants#LEFT} alignment children keep their preferred width. Constraints are
 * ignored.
 */
public class SpacedLayout implements LayoutManager {

	private final int columns;

	private int hgap;

	private int vgap;

	private final int hMargin;

	private final int vMargin;

	private int alignment = SwingConstants.CENTER;

	public SpacedLayout(int columns) {
		this(columns, 6, 6, 0, 0);
	}

	public SpacedLayout(int columns, int hgap, int vgap, int hMargin, int vMargin) {
		this.columns = columns;
		this.hgap = hgap;
		this.vgap = vgap;
		this.hMargin = hMargin;
		this.vMargin = vMargin;
	}

	/** Sets the gap between columns and between rows. */
	public void setSpacing(int spacing) {
		hgap = spacing;
		vgap = spacing;
	}

	/** Sets the alignment of children in their cells; LEFT keeps their preferred width. */
	public void setAlignment(int alignment) {
		this.alignment = alignment;
	}

	public void addLayoutComponent(String name, Component comp) {
	}

	public void removeLayoutComponent(Component comp) {
	}

	/** @return the column widths followed by the row heights */
	private int[][] measure(Container parent, boolean preferred) {
		Component[] children = parent.getComponents();
		int[] widths = new int[columns];
		int[] heights = new int[(children.length + columns - 1) / columns];
		for (int i = 0; i < children.length; i++) {
			Dimension d = preferred ? children[i].getPreferredSize() : children[i].getMinimumSize();
			widths[i % columns] = Math.max(widths[i % columns], d.width);
			heights[i / columns] = Math.max(heights[i / columns], d.height);
		}
		return new int[][] { widths, heights };
	}

	private Dimension size(Container parent, boolean preferred) {
		int[][] m = measure(parent, preferred);
		Insets in = parent.getInsets();
		int w = in.left + in.right + 2 * hMargin + Math.max(0, columns - 1) * hgap;
		int h = in.top + in.bottom + 2 * vMargin + Math.max(0, m[1].length - 1) * vgap;
		for (int width : m[0]) {
			w += width;
		}
		for (int height : m[1]) {
			h += height;
		}
		return new Dimension(w, h);
	}

	public Dimension preferredLayoutSize(Container parent) {
		return size(parent, true);
	}

	public Dimension minimumLayoutSize(Container parent) {
		return size(parent, false);
	}

	public void layoutContainer(Container parent) {
		int[][] m = measure(parent, true);
		int[] widths = m[0];
		int spare = parent.getWidth() - preferredLayoutSize(parent).width;
		if (spare > 0 && columns > 0) {
			widths[columns - 1] += spare;
		}
		Insets in = parent.getInsets();
		Component[] children = parent.getComponents();
		int y = in.top + vMargin;
		for (int row = 0; row < m[1].length; row++) {
			int x = in.left + hMargin;
			for (int col = 0; col < columns && row * columns + col < children.length; col++) {
				Component c = children[row * columns + col];
				int w = widths[col];
				if (alignment == SwingConstants.LEFT) {
					w = Math.min(w, c.getPreferredSize().width);
				}
				c.setBounds(x, y, w, m[1][row]);
				x += widths[col] + hgap;
			}
			y += m[1][row] + vgap;
		}
	}
}
