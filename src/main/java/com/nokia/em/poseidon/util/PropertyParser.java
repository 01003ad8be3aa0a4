package com.nokia.em.poseidon.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the parts that {@link TextParser#parse(String, PropertyParser)} splits a value into.
 */
public class PropertyParser {

    /** The fewest parts {@link #getParts()} returns; missing ones are empty. */
    public static final int MIN_PARTS = 3;

    private final List<String> parts = new ArrayList<String>();

    public PropertyParser() {
    }

    /**
     * Called by the text parser for each part in order.
     */
    public void addPart(String part) {
        parts.add(part);
    }

    /**
     * @return the parts in order, at least {@link #MIN_PARTS} of them
     */
    public String[] getParts() {
        List<String> result = new ArrayList<String>(parts);
        while (result.size() < MIN_PARTS) {
            result.add("");
        }
        return result.toArray(new String[result.size()]);
    }
}
