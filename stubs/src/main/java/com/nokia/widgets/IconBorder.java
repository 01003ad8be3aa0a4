// Stands in for the maker's widget library (com.nokia.widgets), which cannot be had: only what Poseidon calls.
package com.nokia.widgets;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.Icon;
import javax.swing.border.AbstractBorder;

/**
 * A border that paints an icon (e.g. a grip) at the left, inside its insets; the content starts after it.
 */
public class IconBorder extends AbstractBorder {

	private final Icon icon;

	private Insets insets = new Insets(0, 0, 0, 0);

	private int gripWeight = 1;

	private int iconSize;

	public IconBorder(Icon icon) {
		this.icon = icon;
		iconSize = icon.getIconWidth();
	}

	public void setInsets(Insets insets) {
		this.insets = insets;
	}

	/** Sets the height in pixels over which the icon is repeated downwards. */
	public void setGripWeight(int weight) {
		gripWeight = weight;
	}

	/** Sets the width reserved for the icon. */
	public void setIconSize(int size) {
		iconSize = size;
	}

	@Override
	public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
		int step = Math.max(1, icon.getIconHeight());
		int count = Math.max(1, gripWeight / step);
		int iy = y + insets.top + (height - insets.top - insets.bottom - count * step) / 2;
		for (int i = 0; i < count; i++) {
			icon.paintIcon(c, g, x + insets.left, iy + i * step);
		}
	}

	@Override
	public Insets getBorderInsets(Component c, Insets result) {
		result.set(insets.top, insets.left + iconSize + insets.right, insets.bottom, 0);
		return result;
	}
}
