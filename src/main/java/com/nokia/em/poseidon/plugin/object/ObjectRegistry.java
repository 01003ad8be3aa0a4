package com.nokia.em.poseidon.plugin.object;

import com.nokia.em.poseidon.plugin.registry.Registry;

/**
 * Registry of plain objects (listeners, providers, processors...), unowned or
 * of one owner. Objects are found by type.
 */
public class ObjectRegistry extends Registry<Object>
{
    /**
     * Creates the unowned registry.
     */
    public ObjectRegistry()
    {
        super();
    }

    /**
     * Creates the registry of an owner.
     * 
     * @param owner owner of the registry.
     */
    public ObjectRegistry(Object owner)
    {
        super(owner);
    }

    /**
     * Registers an object under a key made of its class name and identity;
     * an object already registered is left as it is.
     * 
     * @param object object to register.
     */
    public void register(Object object)
    {
        if (getKey(object) == null)
        {
            register(object.getClass().getName() + '@' + System.identityHashCode(object), object);
        }
    }
}
