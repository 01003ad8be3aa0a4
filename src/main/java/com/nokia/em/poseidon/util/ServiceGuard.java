package com.nokia.em.poseidon.util;

/**
 * Debug switch that services consult before they do their normal work.
 */
public final class ServiceGuard {

    public static boolean disabled;

    private ServiceGuard() {
    }

    public static boolean isDisabled() {
        return disabled;
    }
}
