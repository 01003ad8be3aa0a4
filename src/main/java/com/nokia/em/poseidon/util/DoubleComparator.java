package com.nokia.em.poseidon.util;

/**
 * Compares decimal values with a tolerance for rounding.
 */
public final class DoubleComparator {

    public static final double EPSILON = 1e-10;

    private DoubleComparator() {
    }

    /**
     * @return true if the two values differ by less than {@link #EPSILON}, relative to their size
     */
    public static boolean isEqual(double a, double b) {
        if (a == b) {
            return true;
        }
        double scale = Math.max(1.0, Math.max(Math.abs(a), Math.abs(b)));
        return Math.abs(a - b) < EPSILON * scale;
    }

    /**
     * @return true if the value text is null or blank
     */
    public static boolean isBlank(String value) {
        return StringUtils.isBlank(value);
    }
}
