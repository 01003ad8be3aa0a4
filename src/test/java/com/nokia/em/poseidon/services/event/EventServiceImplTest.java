package com.nokia.em.poseidon.services.event;

import static org.junit.Assert.assertEquals;

import com.nokia.em.poseidon.PoseidonRuntime;
import com.nokia.em.poseidon.frameworks.event.EventProcessor;
import com.nokia.em.poseidon.gui.common.events.PoseidonEvent;

import java.util.ArrayList;
import java.util.EventObject;
import java.util.List;

import org.junit.Test;

/**
 * The event service delivers to the processors of the object registry.
 */
public class EventServiceImplTest
{
    static class Recorder implements EventProcessor
    {
        final List<EventObject> seen = new ArrayList<EventObject>();

        public void processEvent(EventObject event)
        {
            seen.add(event);
        }
    }

    @Test
    public void deliversToProcessorsRegisteredBeforeAndAfterStart()
    {
        PoseidonRuntime runtime = PoseidonRuntime.getInstance();
        Recorder before = new Recorder();
        Recorder after = new Recorder();
        Recorder removed = new Recorder();
        runtime.registerObject(before);
        EventServiceImpl events = new EventServiceImpl();
        events.start();
        try
        {
            runtime.registerObject(after);
            runtime.registerObject(removed);
            runtime.unregisterObject(removed);

            events.sendSynchronousEvent(new PoseidonEvent(this));

            assertEquals(1, before.seen.size());
            assertEquals(1, after.seen.size());
            assertEquals(0, removed.seen.size());
        }
        finally
        {
            events.stop();
            runtime.unregisterObject(before);
            runtime.unregisterObject(after);
        }
    }
}
