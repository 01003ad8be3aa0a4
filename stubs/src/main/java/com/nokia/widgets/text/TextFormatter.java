// Stands in for the maker's widget library (com.nokia.widgets), which cannot be had: only what Poseidon calls.
package com.nokia.widgets.text;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Times and time zones as text.
 */
public final class TextFormatter {

	private TextFormatter() {
	}

	/** @return the time of day, HH:mm:ss, in the calendar's time zone; "" for no time */
	public static String formatTime(Calendar time) {
		if (time == null) {
			return "";
		}
		SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
		format.setTimeZone(time.getTimeZone());
		return format.format(time.getTime());
	}

	/** @return the time of day, as {@link #formatTime(Calendar)} */
	public static String format(Calendar time) {
		return formatTime(time);
	}

	/** @return the short name of the zone, in summer time when the date falls in it */
	public static String formatTimeZone(TimeZone zone, Date date) {
		return zone.getDisplayName(zone.inDaylightTime(date), TimeZone.SHORT);
	}
}
