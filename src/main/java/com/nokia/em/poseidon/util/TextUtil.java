package com.nokia.em.poseidon.util;

/**
 * Name under which the metadata code calls {@link StringUtils#isBlank(String)}.
 */
public final class TextUtil {

    private TextUtil() {
    }

    public static boolean isBlank(String s) {
        return StringUtils.isBlank(s);
    }
}
