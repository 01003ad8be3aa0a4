package com.nokia.em.poseidon.plugin.registry;

/**
 * Default implementation for RegistryListener
 */
public class NoOpRegistryListener implements RegistryListener {

    /* (non-Javadoc)
     * @see com.nokia.em.poseidon.plugin.registry.RegistryListener#itemAdded(com.nokia.em.poseidon.plugin.registry.RegistryEvent)
     */
    @Override
    public void itemAdded(RegistryEvent event) {
        // Do nothing
    }

    /**
     * Called on item remove
     * 
     * @see com.nokia.em.poseidon.plugin.registry.RegistryListener#itemRemoved(com
     *      .nokia.em.poseidon.plugin.registry.RegistryEvent)
     */
    @Override
    public void itemRemoved(RegistryEvent event) {
        // Do nothing
    }

}
