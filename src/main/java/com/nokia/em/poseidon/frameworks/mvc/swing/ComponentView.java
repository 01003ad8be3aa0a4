/*
 * Swing component view that keeps its view listeners in JComponent's built-in listenerList and
 * uses the component's own visibility instead of a flag. setController removes the previous
 * controller from that list and adds the new one, so fireViewEvent reaches it. setVisible changes
 * the component first and then calls onShown or onHidden. dispose detaches the component from its
 * parent, unregisters every ViewListener and drops the controller, and runs only once.
 */
package com.nokia.em.poseidon.frameworks.mvc.swing;

import com.nokia.em.poseidon.frameworks.mvc.Controller;
import com.nokia.em.poseidon.frameworks.mvc.View;
import com.nokia.em.poseidon.frameworks.mvc.ViewEvent;
import com.nokia.em.poseidon.frameworks.mvc.ViewListener;

import java.awt.Container;

import javax.swing.JComponent;

/**
 * Super class for all controlled components.
 */
public abstract class ComponentView
    extends JComponent
    implements View
{
    /** Controller. */
    protected Controller controller;

    /** Disposed state. */
    protected boolean disposed;

    /**
     * Creates a new component view instance.
     */
    public ComponentView(Controller controller)
    {
        // JComponent's constructor has already run here, so listenerList exists when setController
        // adds to it.
        this.setController(controller);
    }

    /**
     * Fires view event.
     */
    protected void fireViewEvent(ViewEvent event)
    {
        // getListeners returns a new array, so listeners may add or remove themselves during
        // dispatch without affecting this loop.
        for (ViewListener l : listenerList.getListeners(ViewListener.class))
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
        // EventListenerList ignores a null listener in remove and add, so this is harmless when no
        // controller is set yet. The old controller is removed every time, so replacing a
        // controller never leaves both of them registered.
        removeListener(this.controller);
        if (controller!=null)
        {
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
        // Only a real change goes on; super.setVisible runs before the callback, so the controller
        // sees the new state in onShown or onHidden.
        if (isVisible()==state)
            return;

        super.setVisible(state);

        if (controller!=null)
        {
            if (state)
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
    public void dispose()
    {
        if (isDisposed())
            return;

        // The component is taken out of its container; validate lays out the remaining children
        // again, and repaint clears the area it used.
        Container parent = getParent();

        if (parent!=null)
        {
            parent.remove(this);
            parent.validate();
            parent.repaint();
        }

        // Removing inside the loop is allowed because the loop walks the copied array, not the
        // list itself.
        for (ViewListener l : listenerList.getListeners(ViewListener.class))
        {
            listenerList.remove(ViewListener.class, l);
        }

        controller = null;

        // The flag is set last, so if any earlier step throws, the view is not marked disposed and
        // a later dispose can run again.
        disposed = true;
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
        listenerList.add(ViewListener.class, listener);
    }

    /**
     * @inheritDoc
     */
    @Override
    public void removeListener(ViewListener listener)
    {
        listenerList.remove(ViewListener.class, listener);
    }
}
