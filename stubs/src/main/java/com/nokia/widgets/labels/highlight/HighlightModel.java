// Stands in for the maker's widget library (com.nokia.widgets), which cannot be had: only what Poseidon calls.
package com.nokia.widgets.labels.highlight;

/**
 * Character ranges of a text to highlight.
 */
public interface HighlightModel {

	/** Highlights the characters from start (inclusive) to end (exclusive) in the style. */
	void addHighlight(int start, int end, HighlightStyle style);
}
