package com.nokia.em.poseidon.plugin.operation;

import com.nokia.em.poseidon.plugin.registry.Registry;

/**
 * Registry of the {@link Operation}s of the configuration.
 */
public class OperationRegistry extends Registry<Operation>
{
    /**
     * Creates the unowned registry.
     */
    public OperationRegistry()
    {
        super();
    }
}
