package com.nokia.em.poseidon.util.registry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * A registry of objects indexed by string keys,
 * 
 * 
 */
public class NamedRegistry<T> {
    /**
     * A map of registered entries.
     */
    protected Map<String, T> entries;
    /**
     * Listener set.
     */
    protected Set<RegistryListener> listeners;
    
    /**
     * Constructs the registry
     */
    public NamedRegistry() {
        entries = new HashMap<String, T>();
        listeners = new CopyOnWriteArraySet<RegistryListener>();
    }

    /** 
     * Maps the specified value to the specified key and notifies the
     * listeners of the added value.
     */
    public synchronized void put(String key, T value) {
        entries.put(key, value);
        notifyAdded(key, value);
    }

    /**
     * Returns a list of registered keys.
     * @return registered keys.
     */
    public synchronized List<String> keys() {
        List<String> keys = new ArrayList<String>();
        keys.addAll(entries.keySet());
        return keys;
    }

    /**
     * Returns a list of registered elements.
     * @return registered elements.
     */
    public synchronized List<T> values() {
        List<T> values = new ArrayList<T>();
        values.addAll(entries.values());
        return values;
    }

    /** 
     * Returns the value registered to the specified key. 
     */
    public synchronized T get(String key) {
        return entries.get(key);
    }

    /**
     * Clears the registry.
     */
    public synchronized void clear() {
        for(Object key : entries.keySet().toArray()) {
            removeKey((String) key);
        }
    }

    /** 
     * Removes the specified value from the registry. 
     */
    public synchronized void removeValue(T value) {
        Iterator<String> itr = entries.keySet().iterator();
        while(itr.hasNext()) {
            String key = itr.next();
            if(entries.get(key).equals(value)) {
                T oldValue = entries.get(key);
                itr.remove();
                notifyRemoved(key, oldValue);
            }
        }
    }

    /** 
     * Removes the entry with the specified key from the registry. 
     */
    public synchronized void removeKey(String key) {
        removeValue(entries.get(key));
    }

    /**
     * Tests if the registry contains the given key.
     * @param key
     * @return true if the registry has an entry registered under key.
     */
    public synchronized boolean containsKey(String key) {
        return entries.containsKey(key);
    }

    /**
     * Returns the number of elements in the registry.
     * @return the number of key->value mappings in the registry.
     */
    public synchronized int size() {
        return entries.size();
    }

    /**
     * Returns the key with which the specified value is mapped
     * or null if no such value is present.
     * 
     * @param value The value to search the mappings for.
     * 
     * @return The key that points to value, or null if
     *         no such value is present.
     */
    public synchronized String keyOf(Object value) {
        for(String key : entries.keySet()) {
            if(entries.get(key).equals(value)) {
                return key;
            }
        }
        return null;
    }
    
    /**
     * Adds a registry listener.
     * 
     * @param listener the listener to add.
     */
    public void addListener(RegistryListener listener) {
        if(!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }
    
    /**
     * Removes a registry listener.
     * 
     * @param listener the listener to remove.
     */
    public void removeListener(RegistryListener listener) {
        listeners.remove(listener);
    }
    
    /**
     * Notifies all listeners of an added value.
     * @param key the key added.
     * @param value the value added.
     */
    protected void notifyAdded(String key, T value) {
        for(RegistryListener listener : listeners) {
            listener.onAdded(key, value);
        }
    }
    
    /**
     * Notifies all listeners of a removed value.
     * @param key   the key removed.
     * @param value the value removed.
     */
    protected void notifyRemoved(String key, T value) {
        for(RegistryListener listener : listeners) {
            listener.onRemoved(key, value);
        }
    }
}
