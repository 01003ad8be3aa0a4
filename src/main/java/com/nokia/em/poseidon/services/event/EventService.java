package com.nokia.em.poseidon.services.event;

import com.nokia.em.poseidon.frameworks.event.EventProcessor;
import com.nokia.em.poseidon.plugin.service.Service;

import java.util.EventObject;

/**
 * Service that delivers events to registered event processors, either
 * synchronously or asynchronously.
 */
public interface EventService extends Service {

    /**
     * Send an asynchronous event.
     *
     * @param o event object
     */
    void sendAsynchronousEvent(EventObject o);

    /**
     * Send a synchronous event.
     *
     * @param o event object
     */
    void sendSynchronousEvent(EventObject o);

    /**
     * Add processor to event notification list.
     *
     * @param processor processor to add
     */
    void addProcessor(EventProcessor processor);

    /**
     * Remove processor from event notification list.
     *
     * @param processor processor to remove
     */
    void removeProcessor(EventProcessor processor);
}
