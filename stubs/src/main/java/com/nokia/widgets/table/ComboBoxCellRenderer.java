// Stands in for the maker's widget library (com.nokia.widgets), which cannot be had: only what Poseidon calls.
package com.nokia.widgets.table;

import java.awt.Graphics;

import javax.swing.BorderFactory;
import javax.swing.border.Border;

/**
 * Renders a cell as a closed combo box: the value, with a down arrow at the right.
 */
public class ComboBoxCellRenderer extends BaseCellRenderer {

	private static final long serialVersionUID = 1L;

	private static final int ARROW_WIDTH = 14;

	public ComboBoxCellRenderer() {
	}

	@Override
	public void setBorder(Border border) {
		Border room = BorderFactory.createEmptyBorder(0, 0, 0, ARROW_WIDTH);
		super.setBorder(border == null ? room : BorderFactory.createCompoundBorder(border, room));
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		int x = getWidth() - ARROW_WIDTH / 2 - 4;
		int y = getHeight() / 2 - 2;
		g.setColor(getForeground());
		for (int i = 0; i < 4; i++) {
			g.drawLine(x - 3 + i, y + i, x + 3 - i, y + i);
		}
	}
}
