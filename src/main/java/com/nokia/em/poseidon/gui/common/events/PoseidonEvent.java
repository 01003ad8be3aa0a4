package com.nokia.em.poseidon.gui.common.events;

import java.util.EventObject;

/**
 * Base class for Poseidon events.
 */
public class PoseidonEvent extends EventObject {

    public static int eventCount;

    /**
     * Constructor for PoseidonEvent.
     * 
     * @param source Source object of the event.
     */
    public PoseidonEvent(final Object source) {
        super(source);
    }

}
