package com.nokia.em.poseidon.plugin.service;

import com.nokia.em.poseidon.plugin.registry.Registry;

/**
 * Registry of the {@link Service}s, unowned or of one owner.
 */
public class ServiceRegistry extends Registry<Service>
{
    /**
     * Creates the unowned registry.
     */
    public ServiceRegistry()
    {
        super();
    }

    /**
     * Creates the registry of an owner.
     * 
     * @param owner owner of the registry.
     */
    public ServiceRegistry(Object owner)
    {
        super(owner);
    }
}
