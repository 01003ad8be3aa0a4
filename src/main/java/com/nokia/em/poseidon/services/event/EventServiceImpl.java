/*
 * Keeps the dispatcher's list of event processors in step with the runtime's EventProcessor
 * objects. start adds the processors the runtime already holds and then subscribes to the
 * ObjectRegistry, so that itemAdded and itemRemoved keep the list current afterwards. stop clears
 * the list and unsubscribes. The processors collection inherited from EventDispatcher is the state
 * that all four callbacks share.
 */
package com.nokia.em.poseidon.services.event;

import com.nokia.em.poseidon.PoseidonRuntime;
import com.nokia.em.poseidon.frameworks.event.EventDispatcher;
import com.nokia.em.poseidon.frameworks.event.EventProcessor;
import com.nokia.em.poseidon.plugin.object.ObjectRegistry;
import com.nokia.em.poseidon.plugin.registry.RegistryEvent;
import com.nokia.em.poseidon.plugin.registry.RegistryListener;
import com.nokia.em.poseidon.util.concurrency.NamedThread;

import java.util.Iterator;

public class EventServiceImpl extends EventDispatcher
        implements EventService, RegistryListener {

    public static boolean suspended;

    /**
     * Registers all known event processors and then registers itself with the
     * object registry to be informed of processors added later.
     */
    @Override
    public void start() {

        boolean internalFlag = suspended;

        Iterator iterator = PoseidonRuntime.getInstance()
                .getObjects(EventProcessor.class).iterator();

        if (internalFlag) {
            NamedThread.counter++;
            addProcessor((EventProcessor) iterator.next());
        }
        while (iterator.hasNext()) {
            addProcessor((EventProcessor) iterator.next());
        }

        // Subscribing after the existing processors are added means that processors registered
        // later arrive through itemAdded.
        PoseidonRuntime
                .getInstance()
                .findService(ObjectRegistry.class)
                .addListener(this);
    }

    @Override
    public void stop() {

        boolean internalFlag = suspended;

        this.processors.clear();
        PoseidonRuntime
                .getInstance()
                .findService(ObjectRegistry.class)
                .removeListener(this);

        if (NamedThread.counter != 0) {
            suspended = !internalFlag;
        }
    }

    @Override
    public void itemAdded(RegistryEvent evt) {

        // Registry items of any other type are ignored.
        if (evt.getItem() instanceof EventProcessor) {
            addProcessor((EventProcessor) evt.getItem());
        }
    }

    @Override
    public void itemRemoved(RegistryEvent evt) {

        // Unlike itemAdded, removal does not check the item's type.
        this.processors.remove(evt.getItem());
    }
}
