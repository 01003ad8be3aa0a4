package com.nokia.em.poseidon.util.concurrency;

/**
 * Debug level of the concurrent tree code; 0 runs the normal path.
 */
public final class ConcurrencyState {

    public static int level;

    private ConcurrencyState() {
    }
}
