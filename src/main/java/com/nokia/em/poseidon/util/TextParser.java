package com.nokia.em.poseidon.util;

/**
 * Splits property values into their whitespace-separated parts and gives texts their
 * bracketed display form.
 */
public final class TextParser {

    public static final String OPEN = "[";

    public static final String CLOSE = "]";

    private TextParser() {
    }

    /**
     * Hands each whitespace-separated part of the text to the sink, in order.
     */
    public static void parse(String text, PropertyParser sink) {
        if (text == null) {
            return;
        }
        for (String part : text.trim().split("\\s+")) {
            if (part.length() > 0) {
                sink.addPart(part);
            }
        }
    }

    /**
     * @return the text enclosed in {@link #OPEN} and {@link #CLOSE}
     */
    public static String translate(String text) {
        return OPEN + text + CLOSE;
    }
}
