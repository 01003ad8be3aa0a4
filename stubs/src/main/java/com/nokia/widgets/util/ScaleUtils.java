// Stands in for the maker's widget library (com.nokia.widgets), which cannot be had: only what Poseidon calls.
package com.nokia.widgets.util;

import java.awt.Dimension;
import java.awt.Point;

/**
 * Scales points and sizes to the screen (see {@link DpiScaling}).
 */
public final class ScaleUtils {

	private ScaleUtils() {
	}

	public static Point scale(Point point) {
		return new Point(DpiScaling.scale(point.x), DpiScaling.scale(point.y));
	}

	public static Dimension scale(Dimension size) {
		return new Dimension(DpiScaling.scale(size.width), DpiScaling.scale(size.height));
	}
}
