package com.nokia.em.poseidon.plugin.registry;

import java.util.EventObject;

/**
 * Event class for registry listeners
 */
public class RegistryEvent extends EventObject {
    /** Item of interest */
    private Object item = null;

    /**
     * Constructor
     * 
     * @param source
     * @param item
     */
    public RegistryEvent(Object source, Object item) {
        super(source);
        this.item = item;
    }

    /**
     * @return Item
     */
    public Object getItem() {
        return item;
    }
}
