// Stands in for the maker's widget library (com.nokia.widgets), which cannot be had: only what Poseidon calls.
package com.nokia.widgets;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.LayoutManager;

import javax.swing.JPanel;
import javax.swing.UIManager;

/**
 * A panel with a type tag and optional 1px lines at its upper and lower edge.
 */
public class WidgetPanel extends JPanel {

	private boolean upperEdge;

	private boolean lowerEdge;

	public WidgetPanel() {
	}

	public WidgetPanel(LayoutManager layout) {
		super(layout);
	}

	/** Tags the panel with its type (see the PANEL_TYPE names of {@link WidgetConstants}). */
	public void setPanelType(String type) {
		putClientProperty("panelType", type);
	}

	public void setVisibleUpperEdge(boolean visible) {
		upperEdge = visible;
		repaint();
	}

	public void setVisibleLowerEdge(boolean visible) {
		lowerEdge = visible;
		repaint();
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		if (upperEdge || lowerEdge) {
			Color color = UIManager.getColor("Separator.foreground");
			g.setColor(color != null ? color : Color.GRAY);
			if (upperEdge) {
				g.drawLine(0, 0, getWidth() - 1, 0);
			}
			if (lowerEdge) {
				g.drawLine(0, getHeight() - 1, getWidth() - 1, getHeight() - 1);
			}
		}
	}
}
