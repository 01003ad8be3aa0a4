package com.nokia.em.poseidon.util;

/**
 * Wraps long texts for display in tool tips and message boxes.
 */
public final class TextUtils {

    private TextUtils() {
    }

    /**
     * Wraps the text at word boundaries into lines of at most the given number of characters.
     */
    public static String wrap(String text, String lineBreak, int width) {
        return StringUtils.wrap(text, lineBreak, width, 0, null);
    }
}
