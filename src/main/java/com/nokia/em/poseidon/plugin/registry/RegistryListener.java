package com.nokia.em.poseidon.plugin.registry;

/**
 * Interface for generic registry listener
 */
public interface RegistryListener {
    /**
     * Called on item add
     * @param event 
     * Event object
     */
    void itemAdded(RegistryEvent event);

    /**
     * Called on item remove
     * @param event 
     * Event object
     */
    void itemRemoved(RegistryEvent event);
}
