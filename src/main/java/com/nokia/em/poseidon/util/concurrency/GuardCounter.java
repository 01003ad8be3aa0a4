package com.nokia.em.poseidon.util.concurrency;

/**
 * Debug counter of {@link SwingEventProxy}; stays 0 in normal use.
 */
class GuardCounter {
    static int count;
}
