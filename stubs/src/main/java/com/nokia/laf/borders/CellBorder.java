// Stands in for the maker's look-and-feel library (com.nokia.laf), which cannot be had: only what Poseidon calls.
package com.nokia.laf.borders;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.UIManager;
import javax.swing.border.AbstractBorder;

/**
 * A table cell border: a 1px grid line at the right and the bottom.
 */
public class CellBorder extends AbstractBorder {

	public CellBorder() {
	}

	@Override
	public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
		Color color = UIManager.getColor("Table.gridColor");
		g.setColor(color != null ? color : Color.LIGHT_GRAY);
		g.drawLine(x + width - 1, y, x + width - 1, y + height - 1);
		g.drawLine(x, y + height - 1, x + width - 1, y + height - 1);
	}

	@Override
	public Insets getBorderInsets(Component c, Insets insets) {
		insets.set(0, 0, 1, 1);
		return insets;
	}
}
