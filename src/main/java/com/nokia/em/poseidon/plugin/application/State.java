package com.nokia.em.poseidon.plugin.application;

/**
 * Life-cycle states of an {@link Application}, kept per application by the
 * {@link ApplicationRegistry}.
 */
public enum State
{
    IDLE, INITIALIZE, STARTUP, READY, EXIT, SHUTDOWN
}
