package com.nokia.em.poseidon.plugin.application;

/**
 * Scope of a registered {@link Application}: the first one registered is the
 * master, the others are secondary.
 */
public enum ApplicationScope
{
    MASTER, SECONDARY
}
