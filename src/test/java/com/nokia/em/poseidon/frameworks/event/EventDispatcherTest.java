package com.nokia.em.poseidon.frameworks.event;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EventObject;
import java.util.List;

import org.junit.Test;

public class EventDispatcherTest {

    static class Recorder implements FilteredEventProcessor {
        final List<EventObject> seen = new ArrayList<EventObject>();
        final List<Class<?>> types;

        Recorder(Class<?> type) {
            types = Collections.<Class<?>>singletonList(type);
        }

        public void processEvent(EventObject event) {
            seen.add(event);
        }

        public List<Class<?>> getEventTypes() {
            return types;
        }

        public List<Class<?>> getSourceTypes() {
            return Collections.<Class<?>>singletonList(FilteredEventProcessor.ANY_CLASS);
        }
    }

    static class OtherEvent extends EventObject {
        OtherEvent(Object source) {
            super(source);
        }
    }

    @Test
    public void deliversOnlyTheEventTypesAProcessorAsksFor() {
        EventDispatcher dispatcher = new EventDispatcher();
        Recorder recorder = new Recorder(EventObject.class);
        dispatcher.addProcessor(recorder);
        EventObject wanted = new EventObject(this);
        dispatcher.sendSynchronousEvent(wanted);
        dispatcher.sendSynchronousEvent(new OtherEvent(this));
        assertEquals(Collections.singletonList(wanted), recorder.seen);
    }
}
