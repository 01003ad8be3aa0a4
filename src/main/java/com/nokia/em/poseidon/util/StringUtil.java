package com.nokia.em.poseidon.util;

/**
 * Name under which the metadata code calls {@link StringUtils#isEmpty(String)}.
 */
public final class StringUtil {

    private StringUtil() {
    }

    public static boolean isEmpty(String s) {
        return StringUtils.isEmpty(s);
    }
}
