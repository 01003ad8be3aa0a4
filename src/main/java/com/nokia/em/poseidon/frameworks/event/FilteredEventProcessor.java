/*
 * Processor that limits delivery by exact event and source class; ANY_CLASS, being Object.class,
 * matches all.
 */
package com.nokia.em.poseidon.frameworks.event;

import java.util.List;

public interface FilteredEventProcessor extends EventProcessor
{
    public List<Class<?>> getEventTypes();
    public List<Class<?>> getSourceTypes();

    Class ANY_CLASS = new Object().getClass();

}
