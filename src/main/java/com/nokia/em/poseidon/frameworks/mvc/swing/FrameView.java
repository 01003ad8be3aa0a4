/*
 * Top-level frame view whose close button goes through its controller rather than through Swing.
 * initFrame sets DO_NOTHING_ON_CLOSE and attaches a FrameCloseAdapter that calls closeView, which
 * either disposes the controller or only hides the view, depending on closeViaController. Each
 * constructor calls initFrame before setController, because setController uses the listener set
 * that initFrame creates. Bounds and extended state are stored through WindowUtils under the
 * runtime class name; dispose saves them and restoreBounds reads them back. dispose runs once and
 * releases the window, the listeners, the close adapter and the controller.
 */
package com.nokia.em.poseidon.frameworks.mvc.swing;

import com.nokia.em.poseidon.frameworks.mvc.Controller;
import com.nokia.em.poseidon.frameworks.mvc.View;
import com.nokia.em.poseidon.frameworks.mvc.ViewEvent;
import com.nokia.em.poseidon.frameworks.mvc.ViewListener;
import com.nokia.em.poseidon.util.WindowUtils;

import java.awt.GraphicsConfiguration;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.event.WindowAdapter;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JFrame;

/**
 * Super class for all controlled frames.
 */
public abstract class FrameView
    extends JFrame
    implements View
{
    /** Controller. */
    protected Controller controller;

    /** Disposed state. */
    protected boolean disposed;

    /** List of listeners. */
    protected Set<ViewListener> listeners;

    /** Close via controller state. */
    protected boolean closeViaController;

    /** Close listener. */
    protected WindowAdapter closeListener;

    /**
     * Creates a new controlled frame instance.
     */
    public FrameView(Controller controller, String title, GraphicsConfiguration gc)
    {
        super(title, gc);

        // This order is required: setController calls listeners.remove, which throws
        // NullPointerException if initFrame has not yet created the set.
        initFrame();
        this.setController(controller);
    }

    /**
     * Creates a new controlled frame instance.
     */
    public FrameView(Controller controller, String title)
    {
        super(title);

        initFrame();
        this.setController(controller);
    }

    /**
     * Creates a new controlled frame instance.
     */
    public FrameView(Controller controller, GraphicsConfiguration gc)
    {
        super(gc);

        initFrame();
        this.setController(controller);
    }

    /**
     * Creates a new controlled frame instance.
     */
    public FrameView(Controller controller)
    {
        super();

        initFrame();
        this.setController(controller);
    }

    /**
     * Called when this frame instance is created.
     */
    protected void initFrame()
    {
        listeners = new HashSet<ViewListener>();
        // By default, closing the window disposes it through the controller;
        // setCloseViaController(false) makes closing only hide the frame.
        closeViaController = true;

        // Swing does nothing on its own when the window is closed; FrameCloseAdapter decides what
        // happens through closeView.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

        closeListener = new FrameCloseAdapter(this);
        addWindowListener(closeListener);
    }

    /**
     * Closes view.
     */
    protected void closeView()
    {
        // With no controller, which is always the case after dispose, the close button has no
        // effect.
        if (controller==null)
            return;

        if (closeViaController)
        {
            // A BaseController's dispose2 calls this frame's dispose, which saves the bounds and
            // releases the window.
            controller.dispose2();
        } else {
            // A BaseController's setVisible2(false) calls setVisible(false) on this frame, so the
            // frame is hidden but stays usable.
            controller.setVisible2(false);
        }
    }

    /**
     * Sets close via controller state.
     */
    protected void setCloseViaController(boolean state)
    {
        closeViaController = state;
    }

    /**
     * Fires view event.
     */
    protected void fireViewEvent(ViewEvent event)
    {
        // Listeners must not add or remove listeners during onViewEvent, since changing a HashSet
        // while iterating over it throws ConcurrentModificationException.
        for (ViewListener l : listeners)
        {
            l.onViewEvent(event);
        }
    }

    /**
     * Saves frame bounds.
     */
    protected void saveBounds()
    {
        // The runtime class name is the key, so each subclass keeps its own saved bounds and
        // state.
        WindowUtils.saveRectangle(getClass().getName(), this.getBounds());
        WindowUtils.saveInt(getClass().getName(), this.getExtendedState());
    }

    /**
     * Restores frame bounds.
     */
    protected void restoreBounds()
    {
        // The default is the current size centred relative to the parent, used when nothing has
        // been saved under this class.
        Rectangle def = WindowUtils.centerRectangle(getSize(), getParent());
        Rectangle max = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();

        // A frame that has not yet been sized is 0 by 0, so its default becomes the whole usable
        // screen area, for example 0,0,1920,1040 on a screen with a 40-pixel taskbar.
        if (def.height==0&&def.width==0)
        {
            def = max;
        }

        setBounds(WindowUtils.loadRectangle(getClass().getName(), def));

        // Bounds that exactly equal the maximum window bounds are treated as a maximised frame;
        // otherwise the saved extended state is applied, where 0 is Frame.NORMAL.
        if (max.equals(this.getBounds()))
        {
            this.setExtendedState(MAXIMIZED_BOTH);
        } else {
            this.setExtendedState(WindowUtils.loadInt(getClass().getName(), 0));
        }
    }

    /**
     * @inheritDoc
     */
    @Override
    public void setController(Controller controller)
    {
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
        if (isVisible()==state)
            return;

        // The frame changes visibility first and the controller is then notified on the calling
        // thread, so it sees the new state.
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

        // Bounds are saved before super.dispose, while the window still holds its final size and
        // position.
        saveBounds();

        super.dispose();

        disposed = true;
        // closeViaController is set back to its default.
        closeViaController = true;

        listeners.clear();
        // Removing the adapter stops later window-closing events from reaching closeView.
        removeWindowListener(closeListener);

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
