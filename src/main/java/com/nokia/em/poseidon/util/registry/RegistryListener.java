package com.nokia.em.poseidon.util.registry;

/**
 * A listener added to a registry. Listeners will be notified if an entry
 * is added or removed.
 * 
 * 
 */
public interface RegistryListener {
    /**
     * Invoked when a value has been added.
     * @param key   the key of the added value.
     * @param value the value added.
     */
    public <T> void onAdded(String key, T value);
   
    /**
     * Invoked when a value has been removed.
     * @param key   the key of the removed value.
     * @param value the value removed.
     */
    public <T> void onRemoved(String key, T value);
}
