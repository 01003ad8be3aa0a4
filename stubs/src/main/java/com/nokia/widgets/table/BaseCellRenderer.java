// Stands in for the maker's widget library (com.nokia.widgets), which cannot be had: only what Poseidon calls.
package com.nokia.widgets.table;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * A label that renders table cells. A colour put as its client property {@value #BACKGROUND} is the background it
 * is painted with.
 */
public class BaseCellRenderer extends DefaultTableCellRenderer {

	private static final long serialVersionUID = 1L;

	/** Client property: the background colour the cell is painted with */
	public static final String BACKGROUND = "cellBackground";

	public BaseCellRenderer() {
	}

	/** @param horizontalAlignment a SwingConstants alignment of the text */
	public BaseCellRenderer(int horizontalAlignment) {
		setHorizontalAlignment(horizontalAlignment);
	}

	@Override
	protected void paintComponent(Graphics g) {
		Object background = getClientProperty(BACKGROUND);
		if (background instanceof Color) {
			setBackground((Color) background);
		}
		super.paintComponent(g);
	}
}
