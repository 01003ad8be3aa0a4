package com.nokia.em.poseidon.util;

/**
 * One command-line option as read by {@link OptionParser}: its name and its value.
 */
public class Option {
    private final String name;

    private final String value;

    public Option(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
