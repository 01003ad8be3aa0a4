// Stands in for the maker's widget library (com.nokia.widgets), which cannot be had: only what Poseidon calls.
package com.nokia.widgets;

import java.awt.Component;
import java.awt.GraphicsConfiguration;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JPopupMenu;

/**
 * A popup menu that, when aligned with its invoker, opens under the invoker's left edge, or above the invoker
 * (flipped) when there is no room below.
 */
public class AlignedPopupMenu extends JPopupMenu {

	private boolean alignWithInvoker;

	private boolean flipped;

	public AlignedPopupMenu() {
	}

	public void setAlignWithInvoker(boolean align) {
		alignWithInvoker = align;
	}

	/** @return whether the menu last opened above its invoker */
	public boolean isFlipped() {
		return flipped;
	}

	@Override
	public void show(Component invoker, int x, int y) {
		if (alignWithInvoker && invoker != null && invoker.isShowing()) {
			x = 0;
			y = invoker.getHeight();
			Point origin = invoker.getLocationOnScreen();
			GraphicsConfiguration gc = invoker.getGraphicsConfiguration();
			Rectangle screen = gc != null ? gc.getBounds() : new Rectangle(invoker.getToolkit().getScreenSize());
			flipped = origin.y + y + getPreferredSize().height > screen.y + screen.height;
			if (flipped) {
				y = -getPreferredSize().height;
			}
		}
		super.show(invoker, x, y);
	}
}
