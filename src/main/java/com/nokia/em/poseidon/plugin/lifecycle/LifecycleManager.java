package com.nokia.em.poseidon.plugin.lifecycle;

import com.nokia.em.poseidon.PoseidonRuntime;
import com.nokia.em.poseidon.plugin.application.Application;
import com.nokia.em.poseidon.plugin.application.ApplicationRegistry;
import com.nokia.em.poseidon.plugin.application.State;
import com.nokia.em.poseidon.plugin.service.Service;
import com.nokia.em.poseidon.plugin.service.ServiceRegistry;

import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

/**
 * Drives the life cycle of the platform: starts the registered applications,
 * closes applications and services, and tells the {@link LifecycleListener}s
 * about each {@link LifecycleState} on the event dispatch thread.
 */
public final class LifecycleManager
{
    /**
     * What happens once the platform has closed.
     */
    public enum CloseBehavior
    {
        EXIT_AFTER_CLOSE, DO_NOTHING_AFTER_CLOSE
    }

    private static LifecycleManager instance;

    private final Logger log = Logger.getLogger(getClass());

    /**
     * Listeners; a listener may remove itself while it is told.
     */
    private final Set<LifecycleListener> listeners = new CopyOnWriteArraySet<LifecycleListener>();

    private volatile LifecycleState state = LifecycleState.IDLE;

    private volatile CloseBehavior closeBehavior = CloseBehavior.EXIT_AFTER_CLOSE;

    private LifecycleManager()
    {
    }

    public static synchronized LifecycleManager getInstance()
    {
        if (instance == null)
        {
            instance = new LifecycleManager();
        }

        return instance;
    }

    public void setCloseBehavior(CloseBehavior closeBehavior)
    {
        this.closeBehavior = closeBehavior;
    }

    public void addLifecycleListener(LifecycleListener listener)
    {
        listeners.add(listener);
    }

    public void removeLifecycleListener(LifecycleListener listener)
    {
        listeners.remove(listener);
    }

    public LifecycleState getState()
    {
        return state;
    }

    /**
     * Enter a state and tell the listeners on the event dispatch thread.
     * 
     * @param newState (LifecycleState) the new state.
     */
    public void setState(final LifecycleState newState)
    {
        log.debug("Lifecycle state " + newState);
        state = newState;

        Runnable notifier = new Runnable()
        {
            public void run()
            {
                for (LifecycleListener listener : listeners)
                {
                    listener.lifecycleUpdated(newState);
                }
            }
        };

        if (SwingUtilities.isEventDispatchThread())
        {
            notifier.run();
        }
        else
        {
            SwingUtilities.invokeLater(notifier);
        }
    }

    /**
     * Take a registered application through INITIALIZE, STARTUP and READY.
     * 
     * @param key (String) name under which the application is registered.
     */
    public void startApplication(String key)
    {
        ApplicationRegistry registry = PoseidonRuntime.getInstance().findService(ApplicationRegistry.class);

        registry.setStateByName(State.INITIALIZE, key);
        registry.setStateByName(State.STARTUP, key);
        registry.setStateByName(State.READY, key);
    }

    /**
     * Take a registered application through EXIT and SHUTDOWN.
     * 
     * @param application (Application) the application to stop.
     */
    public void stopApplication(Application application)
    {
        ApplicationRegistry registry = PoseidonRuntime.getInstance().findService(ApplicationRegistry.class);

        registry.setState(State.EXIT, application);
        registry.setState(State.SHUTDOWN, application);
    }

    /**
     * Close the platform later on the event dispatch thread: see
     * {@link #shutDown()}; then the JVM exits if the close behaviour is
     * {@link CloseBehavior#EXIT_AFTER_CLOSE}. Ignored while closing or closed.
     */
    public void close()
    {
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                if (state == LifecycleState.CLOSING || state == LifecycleState.CLOSED)
                {
                    return;
                }

                shutDown();

                if (closeBehavior == CloseBehavior.EXIT_AFTER_CLOSE)
                {
                    System.exit(0);
                }
            }
        });
    }

    /**
     * Stop the registered applications and then the services, each in reverse
     * order of registration, between CLOSING and CLOSED. A failure is logged
     * and the others go on.
     */
    public void shutDown()
    {
        setState(LifecycleState.CLOSING);

        PoseidonRuntime runtime = PoseidonRuntime.getInstance();

        List<Application> applications = runtime.findService(ApplicationRegistry.class).getAll();
        Collections.reverse(applications);
        for (Application application : applications)
        {
            try
            {
                stopApplication(application);
            }
            catch (RuntimeException e)
            {
                log.error("Stopping application " + application + " failed", e);
            }
        }

        List<Service> services = runtime.findService(ServiceRegistry.class).getAll();
        Collections.reverse(services);
        for (Service service : services)
        {
            try
            {
                service.stop();
            }
            catch (RuntimeException e)
            {
                log.error("Stopping service " + service + " failed", e);
            }
        }

        setState(LifecycleState.CLOSED);
    }
}
