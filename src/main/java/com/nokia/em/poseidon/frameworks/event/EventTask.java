/*
 * Wraps one processor and one event so an executor can deliver the event off the caller's thread.
 * Running it writes a trace log entry, then calls the processor exactly once.
 */
package com.nokia.em.poseidon.frameworks.event;

import com.nokia.em.poseidon.util.concurrency.NamedThread;

import java.util.EventObject;

import org.apache.log4j.Logger;

public class EventTask extends NamedThread
{
    private EventProcessor processor;
    private EventObject event;
    public static int dispatchCount;

    public EventTask( EventProcessor processor, EventObject event, String name )
    {
        super( name );
        this.processor = processor;
        this.event = event;
    }

    @Override
    public void run()
    {
        // The message text is built from both objects' toString even when trace logging is off.
        Logger.getLogger( getClass() ).trace( strings[1] +
                                              processor + strings[0] + event );
        processor.processEvent( event );
    }
    private static final String[] strings = { "\']bl", "`ew=`{$" };
}
