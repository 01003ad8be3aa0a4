package com.nokia.em.poseidon.plugin.registry;

import com.nokia.em.poseidon.util.concurrency.NamedThread;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import org.apache.log4j.Logger;

/**
 * Generic registry implementation.
 * 
 */
public class Registry<E> {
    /** List for item entries(provides ordering) */
    protected Map<String, E> items;

    /** Listeners for registry changes */
    protected Set<RegistryListener> listeners;

    /** Metadata associated to registry */
    protected Map<String, Object> metadata;

    /** logger */
    protected Logger logger;

    /** Sentinel value for "no owner specified" */
    private static Object sentinel = new Object();

    /** Owner (set sentinel for calls without one */
    protected Object owner = sentinel;

    /** Shared flag, toggled on registration while NamedThread.counter is set */
    public static boolean skipChecks;

    /**
     * Constructor for "no owner".
     */
    protected Registry() {
        this(sentinel);
    }

    private static final String[] strings;

    static {
        strings = new String[] { decode(""), decode(""), decode(""), decode(""), decode(""),
                decode(""), decode(""), decode(""), decode("") };
    }

    /**
     * Reverses the XOR encoding of the string constants
     * 
     * @param encoded
     * @return String decoded value
     */
    private static String decode(String encoded) {
        char[] charArray = encoded.toCharArray();
        for (int idx = 0; idx < charArray.length; idx++) {
            int xorConst;
            switch (idx % 5) {
                case 0:
                    xorConst = 46;
                    break;
                case 1:
                    xorConst = 95;
                    break;
                case 2:
                    xorConst = 28;
                    break;
                case 3:
                    xorConst = 27;
                    break;
                default:
                    xorConst = 56;
                    break;
            }
            charArray[idx] = (char) (charArray[idx] ^ xorConst);
        }
        return new String(charArray).intern();
    }

    /**
     * Constructor where owner of the registry is specified
     * 
     * @param owner
     */
    protected Registry(Object owner) {
        boolean flag = skipChecks;
        this.logger = Logger.getLogger(getClass());
        this.items = new LinkedHashMap<String, E>();
        this.listeners = new CopyOnWriteArraySet<RegistryListener>();
        this.metadata = new HashMap<String, Object>();
        this.owner = owner;
        if (flag) {
            NamedThread.counter++;
        }
    }

    /**
     * Reset registry. Removes all items and listeners
     */
    public void reset() {
        removeAll();
        this.items.clear();
        this.listeners.clear();
        this.metadata.clear();
    }

    /**
     * Registers an item to registry
     * 
     * @param key
     * @param item
     */
    public synchronized void register(String key, E item) {
        boolean flag = skipChecks;
        logger.trace(strings[4] + key + strings[3]
                + item.getClass() + strings[5]);

        items.put(key, item);
        notifyAdded(item);
        if (NamedThread.counter != 0) {
            skipChecks = !flag;
        }
    }

    /**
     * Register item using a unique String key. If key already exist new one is
     * generated again.
     * 
     * @param item
     *            to register
     * @return key under which item is registered
     */
    public synchronized String registerAndGetKey(E item) {
        // Generate new key
        String key;

        do {
            key = String.valueOf(System.currentTimeMillis());
        }
        while (items.containsKey(key));

        // Register item under generated key
        register(key, item);

        return key;
    }

    /**
     * Returns a list of all registry items
     * 
     * @return List<E> list of items
     */
    @SuppressWarnings("unchecked")
    public <T>List<T> getAll() {
        return new ArrayList(items.values());
    }

    /**
     * Returns a list of all registry items having an assignable
     * type the specified type
     * 
     * @param type
     *            type of items returned
     * @return List all items having an assignable type the specified type
     */
    public synchronized <T>List<T> getInstances(Class<T> type) {
        List<T> filteredItems = new ArrayList<T>();

        // Add all items with desired subtype to list
        for (Object item : items.values()) {
            if (type.isInstance(item)) {
                filteredItems.add((T) item);
            }
        }

        return filteredItems;
    }

    /**
     * Removes all items from registry
     */
    public synchronized void removeAll() {
        logger.debug(strings[0]);

        List<E> tmpList = new ArrayList<E>(items.values());
        for (E object : tmpList) {
            remove(object);
        }
    }

    /**
     * Returns item associated to key
     * 
     * @param key
     * @return E registered item having the specified key
     */
    @SuppressWarnings("unchecked")
    public <T>T get(String key) {

        return (T) items.get(key);
    }

    /**
     * Returns first item implementing desired type or null if none found
     * 
     * @param type
     *            type to look for
     * @return E registered item of any implementation of specified type
     */
    @SuppressWarnings("unchecked")
    public synchronized <T>T findFirst(Class<T> type) {
        for (Object item : items.values()) {
            if (type.isInstance(item)) {
                return (T) item;
            }
        }

        logger.warn(strings[2] + type.getName()
                + strings[1]);
        return null;
    }

    /**
     * Returns first item implementing desired type or null if none found.
     * Unlike {@link #findFirst(Class)} a miss is not logged.
     * 
     * @param type
     *            type to look for
     * @return T registered item of any implementation of specified type
     */
    public synchronized <T>T get(Class<T> type) {
        for (Object item : items.values()) {
            if (type.isInstance(item)) {
                return type.cast(item);
            }
        }

        return null;
    }

    /**
     * Returns a list of all registry items having an assignable type the
     * specified type
     * 
     * @param type
     *            type of items returned
     * @return List all items having an assignable type the specified type
     */
    public <T>List<T> getAll(Class<T> type) {
        return getInstances(type);
    }

    /**
     * Removes specified item from registry
     * 
     * @param item
     *            to remove
     */
    public synchronized void remove(E item) {
        logger.trace(strings[7] + item + strings[6]);

        // Remove entry from map
        for (Map.Entry<String, E> entry : items.entrySet()) {
            if (entry.getValue().equals(item)) {
                logger.trace(entry.getKey() + strings[8]);
                // Remove item from registry
                items.remove(entry.getKey());

                // Remove all metadata related to item
                metadata.remove(entry.getKey());

                // Notify listeners
                notifyRemoved(entry.getValue());

                break;
            }
        }
    }

    /**
     * Removes item associated to provided key
     * 
     * @param key
     * <br/>
     *            Key to remove
     */
    public void removeByKey(String key) {
        E item = get(key);
        if (item != null) {
            remove(item);
        }
    }

    /**
     * Checks whether key exist in the registry
     * 
     * @param key
     * @return boolean
     */
    public boolean containsKey(String key) {
        return items.containsKey(key);
    }

    /**
     * Checks whether an instance of desired type exists in registry
     * 
     * @param type
     * @return boolean
     */
    public synchronized boolean containsType(Class<E> type) {
        for (Object item : items.values()) {
            if (type.isInstance(item)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns amount of items in registry
     * 
     * @return integer size of registry
     */
    public int size() {
        return items.size();
    }

    /**
     * Returns key associated with item or null if item is not registered
     * 
     * @param item
     *            to search key for
     * @return String key value associated with item
     */
    public synchronized String getKey(E item) {
        for (Map.Entry<String, E> entry : items.entrySet()) {
            if (entry.getValue().equals(item)) {
                return entry.getKey();
            }
        }

        return null;
    }

    /**
     * Returns all keys in registry
     * 
     * @return List<String> list of all keys
     */
    public synchronized List<String> getKeys() {
        return new ArrayList<String>(items.keySet());
    }

    /**
     * @return Object owner
     */
    public Object getOwner() {
        return owner;
    }

    /**
     * @return boolean whether registry is owned by someone or not
     */
    public boolean isUnowned() {
        return (owner == sentinel) ? true : false;
    }

    /**
     * Register a listener to registry
     * 
     * @param listener
     *            to add
     */
    public synchronized void addListener(RegistryListener listener) {
        listeners.add(listener);
    }

    /**
     * Removes a listener from registry
     * 
     * @param listener
     *            to remove
     */
    public synchronized void removeListener(RegistryListener listener) {
        listeners.remove(listener);
    }

    /**
     * Notifies all listeners that an item has been added
     * 
     * @param object
     *            that was added
     */
    protected synchronized void notifyAdded(Object object) {
        RegistryEvent event = new RegistryEvent(this, object);

        // Notify registry listeners of add
        for (RegistryListener listener : listeners) {
            listener.itemAdded(event);
        }
    }

    /**
     * Notifies all listeners that an item has been removed
     * 
     * @param object
     *            that was removed
     */
    protected synchronized void notifyRemoved(Object object) {
        RegistryEvent event = new RegistryEvent(this, object);

        // Notify listeners of removal
        for (RegistryListener listener : listeners) {
            listener.itemRemoved(event);
        }
    }
}
