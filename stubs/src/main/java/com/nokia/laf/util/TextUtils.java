// Stands in for the maker's look-and-feel library (com.nokia.laf), which cannot be had: only what Poseidon calls.
package com.nokia.laf.util;

/**
 * Text helpers.
 */
public final class TextUtils {

	private TextUtils() {
	}

	/** Splits the text at "\r\n", "\r" and "\n". */
	public static String[] splitLines(String text) {
		return text.split("\r\n|\r|\n", -1);
	}
}
