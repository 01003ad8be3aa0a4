/*
 * Base view that keeps a set of view listeners, a controller, and visible and disposed flags. The
 * controller is itself a ViewListener, so setController adds it to the listener set and
 * fireViewEvent reaches it along with any other listeners. setVisible tells the controller about
 * real changes through onShown or onHidden. dispose runs once and clears the listeners and the
 * controller.
 */
package com.nokia.em.poseidon.frameworks.mvc;

import java.util.HashSet;
import java.util.Set;

/**
 * Super class for all views.
 */
public abstract class BaseView
    implements View
{
    /** List of listeners. */
    protected Set<ViewListener> listeners = new HashSet<ViewListener>();

    /** Controller. */
    protected Controller controller;

    /** Visible state. */
    protected boolean visible;

    /** Disposed state. */
    protected boolean disposed;

    /**
     * Creates a new view instance.
     */
    public BaseView(Controller controller)
    {
        this.setController(controller);
    }

    /**
     * Fires view event.
     */
    protected void fireViewEvent(ViewEvent event)
    {
        // HashSet iteration throws ConcurrentModificationException if a listener adds or removes
        // listeners during onViewEvent, so listeners must not change the set while an event is
        // being dispatched.
        for (ViewListener l : listeners)
        {
            l.onViewEvent(event);
        }
    }

    /**
     * @inheritDoc
     */
    @Override
    public void setController(Controller controller)
    {
        // A null argument removes the current controller from the listeners before the field is
        // cleared; a non-null one is added to the set.
        if (controller==null)
        {
            removeListener(this.controller);
        } else {
            addListener(controller);
        }

        this.controller = controller;
    }

    /**
     * @inheritDoc
     */
    @Override
    public Controller getController()
    {
        return controller;
    }

    /**
     * @inheritDoc
     */
    @Override
    public void setVisible(boolean state)
    {
        // Setting the same state again returns early, so the controller hears onShown or onHidden
        // only on a real change.
        if (visible==state)
            return;

        visible = state;

        if (controller!=null)
        {
            if (visible)
            {
                controller.onShown();
            } else {
                controller.onHidden();
            }
        }
    }

    /**
     * @inheritDoc
     */
    @Override
    public boolean isVisible()
    {
        return visible;
    }

    /**
     * @inheritDoc
     */
    @Override
    public void dispose()
    {
        if (isDisposed())
            return;

        disposed = true;
        // Visibility is cleared directly, without the onHidden callback that setVisible would
        // send.
        visible = false;

        listeners.clear();

        // The controller is dropped after the listener set is cleared, so it receives no further
        // view events.
        controller = null;
    }

    /**
     * @inheritDoc
     */
    @Override
    public boolean isDisposed()
    {
        return disposed;
    }

    /**
     * @inheritDoc
     */
    @Override
    public void addListener(ViewListener listener)
    {
        listeners.add(listener);
    }

    /**
     * @inheritDoc
     */
    @Override
    public void removeListener(ViewListener listener)
    {
        listeners.remove(listener);
    }
}
