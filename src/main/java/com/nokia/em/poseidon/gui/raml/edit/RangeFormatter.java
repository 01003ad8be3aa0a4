package com.nokia.em.poseidon.gui.raml.edit;

import java.text.NumberFormat;

import com.nokia.em.poseidon.frameworks.raml.metadata.values.DoubleMetadataValue;
import com.nokia.em.poseidon.frameworks.raml.metadata.values.IntegerMetadataValue;

/**
 * Writes the range of a number parameter as "min, next ... max unit"; the next value (min + step) is left out
 * where it is null.
 */
public class RangeFormatter {

	/**
	 * @param value     the value definition, for its unit
	 * @param min       the smallest value
	 * @param max       the largest value
	 * @param next      the value after the smallest, or null
	 * @param precision the number of fraction digits shown
	 * @return the range as text
	 */
	public static String formatDouble(DoubleMetadataValue value, Double min, Double max, Double next, int precision) {
		NumberFormat format = NumberFormat.getNumberInstance();
		format.setMinimumFractionDigits(precision);
		format.setMaximumFractionDigits(precision);
		format.setGroupingUsed(false);
		return range(min == null ? null : format.format(min), max == null ? null : format.format(max),
				next == null ? null : format.format(next), value.getUnit());
	}

	/**
	 * @param value the value definition, for its unit
	 * @param min   the smallest value
	 * @param max   the largest value
	 * @param next  the value after the smallest, or null
	 * @return the range as text
	 */
	public static String formatInteger(IntegerMetadataValue value, Integer min, Integer max, Integer next) {
		return range(min == null ? null : min.toString(), max == null ? null : max.toString(),
				next == null ? null : next.toString(), value.getUnit());
	}

	private static String range(String min, String max, String next, String unit) {
		StringBuilder sb = new StringBuilder();
		sb.append(min == null ? "" : min);
		if (next != null) {
			sb.append(", ").append(next);
		}
		sb.append(" ... ").append(max == null ? "" : max);
		if (unit != null && unit.length() > 0) {
			sb.append(' ').append(unit);
		}
		return sb.toString();
	}
}
