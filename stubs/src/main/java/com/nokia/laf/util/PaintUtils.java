// Stands in for the maker's look-and-feel library (com.nokia.laf), which cannot be had: only what Poseidon calls.
package com.nokia.laf.util;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JComponent;

/**
 * Painting helpers.
 */
public final class PaintUtils {

	private PaintUtils() {
	}

	/** Fills the rectangle with a vertical gradient from the first colour to the last. */
	public static void paintGradient(JComponent c, Graphics g, Color[] colors, int x, int y, int w, int h) {
		if (colors.length == 0) {
			return;
		}
		Graphics2D g2 = (Graphics2D) g.create();
		g2.setPaint(new GradientPaint(x, y, colors[0], x, y + h, colors[colors.length - 1]));
		g2.fillRect(x, y, w, h);
		g2.dispose();
	}
}
