// Stands in for the maker's widget library (com.nokia.widgets), which cannot be had: only what Poseidon calls.
package com.nokia.widgets.text;

import java.text.DateFormat;

/**
 * Date formats (see {@link DateFormats}).
 */
public final class DateFormatFactory {

	private DateFormatFactory() {
	}

	public static DateFormat getDefault() {
		return DateFormats.createDateFormat();
	}
}
