/*
 * Delivers event objects to registered processors, either on the calling thread or as tasks handed
 * to the shared TaskExecutor. Processors live in a copy-on-write set, so each dispatch loop walks
 * a snapshot, adding or removing during dispatch is allowed, and an equal processor is stored
 * once. Filtered processors are checked on registration to have both type lists, and accepts
 * applies those lists on every dispatch.
 */
package com.nokia.em.poseidon.frameworks.event;

import com.nokia.em.poseidon.util.concurrency.TaskExecutor;

import java.util.EventObject;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class EventDispatcher
{
    protected Set<EventProcessor> processors;
    protected TaskExecutor executor;

    public EventDispatcher()
    {
        executor = TaskExecutor.getInstance();
        processors = new CopyOnWriteArraySet<EventProcessor>();
    }

    public void sendAsynchronousEvent( EventObject event )
    {
        for ( EventProcessor processor : processors )
        {
            if ( accepts( processor, event ) )
            {
                // Each accepted processor gets its own task, named from a fixed prefix plus the
                // event's class, so the order in which processors run is left to the executor.
                executor.execute( new EventTask( processor, event, strings[0] + event.getClass() ) );
            }
        }
    }

    public void sendSynchronousEvent( EventObject event )
    {
        for ( EventProcessor processor : processors )
        {
            if ( accepts( processor, event ) )
            {
                // Runs in set order on the caller's thread; an exception from one processor stops
                // delivery to the rest.
                processor.processEvent( event );
            }
        }
    }

    public void addProcessor( EventProcessor processor )
    {
        if ( processor instanceof FilteredEventProcessor )
        {
            FilteredEventProcessor tmp = (FilteredEventProcessor) processor;

            // Rejecting null lists here lets accepts call contains on them without a null check.
            if ( ( tmp.getEventTypes() == null ) || ( tmp.getSourceTypes() == null ) )
            {
                throw new IllegalArgumentException( strings[1] );
            }
        }

        processors.add( processor );
    }

    public void removeProcessor( EventProcessor processor )
    {
        processors.remove( processor );
    }

    protected boolean accepts( EventProcessor processor, EventObject event )
    {
        if ( processor instanceof FilteredEventProcessor )
        {
            FilteredEventProcessor tmp = (FilteredEventProcessor) processor;

            // Matching is on the exact class: listing EventObject.class does not accept a subclass
            // event unless ANY_CLASS is also listed; the source check below works the same way.
            if ( !tmp.getEventTypes().contains( event.getClass() ) && !tmp.getEventTypes().contains( FilteredEventProcessor.ANY_CLASS ) )
            {
                return false;
            }

            if ( !tmp.getSourceTypes().contains( event.getSource().getClass() ) && !tmp.getSourceTypes().contains( FilteredEventProcessor.ANY_CLASS ) )
            {
                return false;
            }
        }

        // Unfiltered processors accept every event.
        return true;
    }
    private static final String[] strings = { "nEl|\'", "wzrc8cozh}2Nv|\'}zfuNpuvu\'i\'{Ei\'}zri|ui&`Eti~pN}uvr{m\'$Ww" };
}
