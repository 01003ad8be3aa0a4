package com.nokia.em.poseidon.util;

/**
 * Debug flag of {@link WindowUtils}; stays 0 in normal use.
 */
public class Guard {
    public static int hasSingleScreen;
}
