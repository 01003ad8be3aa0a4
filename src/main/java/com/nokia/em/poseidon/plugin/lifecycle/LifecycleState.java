package com.nokia.em.poseidon.plugin.lifecycle;

/**
 * States of the platform, announced by the {@link LifecycleManager}.
 */
public enum LifecycleState
{
    IDLE, STARTING, RUNNING, CLOSING, CLOSED
}
