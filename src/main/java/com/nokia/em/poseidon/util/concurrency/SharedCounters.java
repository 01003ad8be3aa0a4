package com.nokia.em.poseidon.util.concurrency;

/**
 * Debug counter shared by the snapshot listeners and operations; 0 runs the normal path.
 */
public final class SharedCounters {

    public static int count;

    private SharedCounters() {
    }
}
