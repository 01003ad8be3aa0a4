package com.nokia.em.poseidon.services.userauthentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.nokia.em.poseidon.PoseidonRuntime;
import com.nokia.em.poseidon.services.userauthentication.event.Availability;
import com.nokia.em.poseidon.services.userauthentication.event.RegisterListenerEvent;
import com.nokia.em.poseidon.services.userauthentication.event.StatusEvent;
import com.nokia.em.poseidon.services.userauthentication.event.UserAuthenticationEventListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EventObject;
import java.util.List;

import org.junit.After;
import org.junit.Test;

/**
 * The service passes the events of its providers on to its listeners.
 */
public class UserAuthenticationServiceImplTest
{
    private final UserAuthenticationServiceImpl service = new UserAuthenticationServiceImpl();

    private final List<UserAuthenticationEventListener> registered = new ArrayList<UserAuthenticationEventListener>();

    private final UserAuthenticationProvider provider = new UserAuthenticationProvider()
    {
        public void processEvent(EventObject event)
        {
            if (event instanceof RegisterListenerEvent) registered.add(((RegisterListenerEvent) event).getListener());
        }
    };

    @After
    public void tearDown()
    {
        service.stop();
        PoseidonRuntime.getInstance().unregisterObject(provider);
    }

    @Test
    public void providerEventsReachEachListenerInTheOrderSent() throws Exception
    {
        PoseidonRuntime.getInstance().registerObject(provider);
        service.start();
        final List<EventObject> received = Collections.synchronizedList(new ArrayList<EventObject>());
        UserAuthenticationListener listener = new UserAuthenticationListener()
        {
            public void processEvent(EventObject event)
            {
                received.add(event);
            }
        };
        service.processEvent(new RegisterListenerEvent(listener, listener));

        assertEquals(1, registered.size());
        List<EventObject> sent = new ArrayList<EventObject>();
        for (int i = 0; i < 200; i++)
        {
            StatusEvent event = new StatusEvent(provider, i % 2 == 0 ? Availability.Status.SENDING_IN_PROGRESS
                : Availability.Status.SENDING_FAILED);
            sent.add(event);
            registered.get(0).processEvent(event);
        }

        for (int i = 0; i < 100 && received.size() < sent.size(); i++)
        {
            Thread.sleep(50);
        }
        assertEquals(sent.size(), received.size());
        for (int i = 0; i < sent.size(); i++)
        {
            assertSame("event " + i, sent.get(i), received.get(i));
        }
    }
}
