// Stands in for the maker's widget library (com.nokia.widgets), which cannot be had: only what Poseidon calls.
package com.nokia.widgets.util;

import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;

/**
 * Scales pixel sizes by the screen resolution against 96 dpi (never below 1.0). The other scaling helpers of
 * this package use the same factor.
 */
public final class DpiScaling {

	private static final double FACTOR = GraphicsEnvironment.isHeadless() ? 1.0
			: Math.max(1.0, Toolkit.getDefaultToolkit().getScreenResolution() / 96.0);

	private DpiScaling() {
	}

	static double factor() {
		return FACTOR;
	}

	/** @return the size in screen pixels */
	public static int scale(int size) {
		return (int) Math.round(size * FACTOR);
	}

	/** @return the screen size back in 96-dpi pixels */
	public static int unscale(int size) {
		return (int) Math.round(size / FACTOR);
	}
}
