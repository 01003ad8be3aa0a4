// Stands in for the maker's widget library (com.nokia.widgets), which cannot be had: only what Poseidon calls.
package com.nokia.widgets.icons;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * A dotted grip: one dot in every other pixel of every other row.
 */
public class GripIcon implements Icon {

	private final int width;

	private final int height;

	private final Color color;

	public GripIcon(int width, int height, Color color) {
		this.width = width;
		this.height = height;
		this.color = color;
	}

	public void paintIcon(Component c, Graphics g, int x, int y) {
		g.setColor(color);
		for (int dy = 0; dy < height; dy += 2) {
			for (int dx = 0; dx < width; dx += 2) {
				g.fillRect(x + dx, y + dy, 1, 1);
			}
		}
	}

	public int getIconWidth() {
		return width;
	}

	public int getIconHeight() {
		return height;
	}
}
