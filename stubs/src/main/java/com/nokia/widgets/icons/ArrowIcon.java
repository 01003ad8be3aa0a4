// Stands in for the maker's widget library (com.nokia.widgets), which cannot be had: only what Poseidon calls.
package com.nokia.widgets.icons;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Polygon;

import javax.swing.Icon;
import javax.swing.SwingConstants;

/**
 * A filled triangle pointing in a {@link SwingConstants} direction (NORTH, EAST, SOUTH or WEST).
 */
public class ArrowIcon implements Icon {

	private final int width;

	private final int height;

	private final Color color;

	private final int direction;

	public ArrowIcon(int width, int height, Color color, int direction) {
		this.width = width;
		this.height = height;
		this.color = color;
		this.direction = direction;
	}

	public void paintIcon(Component c, Graphics g, int x, int y) {
		int w = getIconWidth();
		int h = getIconHeight();
		Polygon p = new Polygon();
		switch (direction) {
		case SwingConstants.NORTH:
			p.addPoint(x, y + h);
			p.addPoint(x + w, y + h);
			p.addPoint(x + w / 2, y);
			break;
		case SwingConstants.EAST:
			p.addPoint(x, y);
			p.addPoint(x, y + h);
			p.addPoint(x + w, y + h / 2);
			break;
		case SwingConstants.WEST:
			p.addPoint(x + w, y);
			p.addPoint(x + w, y + h);
			p.addPoint(x, y + h / 2);
			break;
		default:
			p.addPoint(x, y);
			p.addPoint(x + w, y);
			p.addPoint(x + w / 2, y + h);
			break;
		}
		g.setColor(color);
		g.fillPolygon(p);
	}

	/** East and west arrows lie on their side: the width given is their height. */
	public int getIconWidth() {
		return direction == SwingConstants.EAST || direction == SwingConstants.WEST ? height : width;
	}

	public int getIconHeight() {
		return direction == SwingConstants.EAST || direction == SwingConstants.WEST ? width : height;
	}
}
