// Stands in for the maker's widget library (com.nokia.widgets), which cannot be had: only what Poseidon calls.
package com.nokia.widgets.labels.highlight;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of highlighted ranges.
 */
public class DefaultHighlightModel implements HighlightModel {

	private final List<Object[]> ranges = new ArrayList<Object[]>();

	public DefaultHighlightModel() {
	}

	public void addHighlight(int start, int end, HighlightStyle style) {
		ranges.add(new Object[] { start, end, style });
	}
}
