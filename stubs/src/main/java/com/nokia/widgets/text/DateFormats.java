// Stands in for the maker's widget library (com.nokia.widgets), which cannot be had: only what Poseidon calls.
package com.nokia.widgets.text;

import java.text.DateFormat;
import java.util.Date;

/**
 * Date formats of the default locale. The time goes separately (see {@link TextFormatter}).
 */
public final class DateFormats {

	private DateFormats() {
	}

	/** @return a new medium date format */
	public static DateFormat createDateFormat() {
		return DateFormat.getDateInstance(DateFormat.MEDIUM);
	}

	public static DateFormat getDateFormat() {
		return createDateFormat();
	}

	public static DateFormat getDefaultDateFormat() {
		return createDateFormat();
	}

	/** @return the date in the medium date format */
	public static String formatDate(Date date) {
		return createDateFormat().format(date);
	}
}
