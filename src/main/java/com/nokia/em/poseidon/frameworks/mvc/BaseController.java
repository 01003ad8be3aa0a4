/*
 * Base controller that links one view, one model and a set of controller listeners. setView keeps
 * the view link two-way: the old view is told to drop its controller and the new view is given
 * this one, which registers it as that view's listener. setModel moves the observer registration
 * from the old model to the new one when they are ObservableNode instances, so change callbacks
 * arrive through onChange. dispose2 disposes the view first, then reset clears the view and
 * listeners and marks the controller disposed. The callback hooks onShown, onHidden, onViewEvent
 * and onChange do nothing here.
 */
package com.nokia.em.poseidon.frameworks.mvc;

import com.nokia.em.poseidon.frameworks.model.ChangeListener2;
import com.nokia.em.poseidon.frameworks.model.ObservableNode;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Super class for all controllers.
 */
public class BaseController
    implements Controller, ChangeListener2
{
    /** List of listeners. */
    protected Set<ControllerListener> listeners;

    /** Controller view. */
    public View view;

    /** Controller model. */
    protected Object model;

    /** Disposed state. */
    protected boolean disposed;

    /**
     * Creates a new controller instance.
     */
    public BaseController()
    {
        // Iteration over a CopyOnWriteArraySet works on a snapshot, so a listener may add or
        // remove listeners while fireControllerEvent is running; adding the same listener twice
        // keeps one entry.
        listeners = new CopyOnWriteArraySet<ControllerListener>();
    }

    /**
     * Resets this controller.
     */
    protected void reset()
    {
        // The view is released without calling its setController(null); in dispose2 the view has
        // already been disposed by this point.
        view = null;
        disposed = true;

        listeners.clear();
    }

    /**
     * Fires controller event.
     */
    protected void fireControllerEvent(ControllerEvent event)
    {
        // Listeners added during this loop are not notified until the next event, because the loop
        // walks the set as it was when it began.
        for (ControllerListener l : listeners)
        {
            l.onControllerEvent(event);
        }
    }

    /**
     * @inheritDoc
     */
    @Override
    public void setView(View view)
    {
        // Passing the current view again returns at once, so its controller link is not cleared
        // and set again.
        if (view==this.view)
            return;

        // On a BaseView this removes this controller from the old view's listener set before the
        // reference is replaced.
        if (this.view!=null)
            this.view.setController(null);

        this.view = view;

        // On a BaseView this adds the controller to the view's listeners, so the view's
        // fireViewEvent reaches onViewEvent here.
        if (this.view!=null)
            this.view.setController(this);
    }

    /**
     * @inheritDoc
     */
    @Override
    public View getView()
    {
        return view;
    }

    /**
     * @inheritDoc
     */
    @Override
    public void setVisible2(boolean state)
    {
        // With no view attached, setVisible2 does nothing and isVisible2 returns false.
        if (getView()!=null)
            getView().setVisible(state);
    }

    /**
     * @inheritDoc
     */
    @Override
    public boolean isVisible2()
    {
        if (getView()!=null)
            return getView().isVisible();

        return false;
    }

    /**
     * @inheritDoc
     */
    @Override
    public void dispose2()
    {
        if (isDisposed())
            return;

        if (getView()!=null)
            getView().dispose();

        // reset runs after the view's dispose so the view is still reachable; the disposed flag it
        // sets makes any later dispose2 call return at the first check.
        reset();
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
    public void onShown()
    {
        // stub
    }

    /**
     * @inheritDoc
     */
    @Override
    public void onHidden()
    {
        // stub
    }

    /**
     * @inheritDoc
     */
    @Override
    public void onViewEvent(ViewEvent event)
    {
        // stub
    }

    /**
     * @inheritDoc
     */
    @Override
    public void onChange(ObservableNode node)
    {
        // stub
    }

    /**
     * @inheritDoc
     */
    @Override
    public void addListener(ControllerListener listener)
    {
        listeners.add(listener);
    }

    /**
     * @inheritDoc
     */
    @Override
    public void removeListener(ControllerListener listener)
    {
        listeners.remove(listener);
    }

    /**
     * @inheritDoc
     */
    @Override
    @SuppressWarnings("unchecked")
    public <T>T getModel()
    {
        // The cast is unchecked, so a wrong T does not fail here; it throws ClassCastException
        // where the caller assigns the result.
        return (T)model;
    }

    /**
     * @inheritDoc
     */
    @Override
    public <T>void setModel(T model)
    {
        // The old model is unregistered before it is replaced so it stops calling onChange;
        // setting the same observable model again removes the registration and then adds it back.
        if (this.model instanceof ObservableNode)
            ((ObservableNode)this.model).removeObserver(this);

        this.model = model;

        if (this.model instanceof ObservableNode)
            ((ObservableNode)this.model).addObserver(this);
    }
}
