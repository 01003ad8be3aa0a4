// Stands in for the maker's widget library (com.nokia.widgets), which cannot be had: only what Poseidon calls.
package com.nokia.widgets;

import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;

/**
 * An aligned popup menu that keeps within the screen's height.
 */
public class ScrollablePopupMenu extends AlignedPopupMenu {

	public ScrollablePopupMenu() {
	}

	/** Fits the menu's height to the usable screen height before it is shown. */
	public void beforeShow() {
		setPreferredSize(null);
		Dimension size = getPreferredSize();
		Rectangle screen = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
		if (size.height > screen.height) {
			setPreferredSize(new Dimension(size.width, screen.height));
		}
	}
}
