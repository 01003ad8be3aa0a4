// Stands in for the maker's widget library (com.nokia.widgets), which cannot be had: only what Poseidon calls.
package com.nokia.widgets;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;

/**
 * A frame's status bar: a thin panel with a line at its top and a message label.
 */
public class StatusBar extends JPanel {

	public StatusBar(JFrame frame) {
		super(new BorderLayout());
		Color line = UIManager.getColor("Separator.foreground");
		setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createMatteBorder(1, 0, 0, 0, line != null ? line : Color.GRAY),
				BorderFactory.createEmptyBorder(2, 6, 2, 6)));
		add(new JLabel(" "), BorderLayout.CENTER);
	}
}
