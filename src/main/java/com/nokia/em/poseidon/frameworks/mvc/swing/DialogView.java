package com.nokia.em.poseidon.frameworks.mvc.swing;

import com.nokia.em.poseidon.frameworks.mvc.Controller;
import com.nokia.em.poseidon.frameworks.mvc.View;
import com.nokia.em.poseidon.frameworks.mvc.ViewEvent;
import com.nokia.em.poseidon.frameworks.mvc.ViewListener;
import com.nokia.em.poseidon.util.WindowUtils;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GraphicsConfiguration;
import java.awt.HeadlessException;
import java.awt.Rectangle;
import java.awt.event.WindowAdapter;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

/**
 * Super class for all controlled dialogs.
 */
public abstract class DialogView
    extends JDialog
    implements View
{
    /** Controller. */
    public Controller controller;

    /** Disposed state. */
    protected boolean disposed;

    /** Remember bounds state. */
    protected boolean rememberBounds;

    /** List of listeners. */
    protected Set<ViewListener> listeners;

    /** Close via controller state. */
    protected boolean closeViaController;

    /** Close listener. */
    protected WindowAdapter closeListener;

    /**
     * Creates a new controlled dialog instance.
     */
    public DialogView(Controller controller)
        throws HeadlessException
    {
        this(controller, (Frame)null, false);
    }

    /**
     * Creates a new controlled dialog instance.
     */
    public DialogView(Controller controller, Frame owner)
        throws HeadlessException
    {
        this(controller, owner, false);
    }

    /**
     * Creates a new controlled dialog instance.
     */
    public DialogView(Controller controller, Frame owner, boolean modal)
        throws HeadlessException
    {
        this(controller, owner, null, modal);
    }

    /**
     * Creates a new controlled dialog instance.
     */
    public DialogView(Controller controller, Frame owner, String title)
        throws HeadlessException
    {
        this(controller, owner, title, false);
    }

    /**
     * Creates a new controlled dialog instance.
     */
    public DialogView(Controller controller, Frame owner, String title, boolean modal)
        throws HeadlessException
    {
        super(owner, title, modal);

        initView();
        setController(controller);
    }

    /**
     * Creates a new controlled dialog instance.
     */
    public DialogView(Controller controller, Frame owner, String title, boolean modal, GraphicsConfiguration gc)
    {
        super(owner, title, modal, gc);

        initView();
        setController(controller);
    }

    /**
     * Creates a new controlled dialog instance.
     */
    public DialogView(Controller controller, Dialog owner)
        throws HeadlessException
    {
        this(controller, owner, false);
    }

    /**
     * Creates a new controlled dialog instance.
     */
    public DialogView(Controller controller, Dialog owner, boolean modal)
        throws HeadlessException
    {
        this(controller, owner, null, modal);
    }

    /**
     * Creates a new controlled dialog instance.
     */
    public DialogView(Controller controller, Dialog owner, String title)
        throws HeadlessException
    {
        this(controller, owner, title, false);
    }

    /**
     * Creates a new controlled dialog instance.
     */
    public DialogView(Controller controller, Dialog owner, String title, boolean modal)
        throws HeadlessException
    {
        super(owner, title, modal);

        initView();
        setController(controller);
    }

    /**
     * Creates a new controlled dialog instance.
     */
    public DialogView(Controller controller, Dialog owner, String title, boolean modal, GraphicsConfiguration gc)
        throws HeadlessException
    {
        super(owner, title, modal, gc);

        initView();
        setController(controller);
    }

    /**
     * Creates a new controlled dialog instance.
     */
    public DialogView()
    {
        initView();
    }

    /**
     * Called when this dialog instance is created.
     */
    protected void initView()
    {
        listeners = new HashSet<ViewListener>();
        closeViaController = true;

        getContentPane().setLayout(new BorderLayout());

        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

        closeListener = new DialogCloseAdapter(this);
        addWindowListener(closeListener);
    }

    /**
     * Closes view.
     */
    protected void closeView()
    {
        if (controller==null)
            return;

        if (closeViaController)
        {
            controller.dispose2();
        } else {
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
        for (ViewListener l : listeners)
        {
            l.onViewEvent(event);
        }
    }

    /**
     * Saves dialog bounds.
     */
    public void saveBounds()
    {
        WindowUtils.saveRectangle(getClass().getName(), this.getBounds(), rememberBounds);
    }

    /**
     * Saves dialog bounds.
     */
    protected void saveBounds(String id)
    {
        WindowUtils.saveRectangle(id, this.getBounds(), rememberBounds);
    }

    /**
     * Restores dialog bounds.
     */
    protected void restoreBounds()
    {
        if (isResizable())
        {
            restoreBoundsForClass();
        } else {
            restoreLocation();
        }
    }

    /**
     * Restores dialog bounds.
     */
    protected void restoreBoundsForClass()
    {
        String id = getClass().getName();
        applyBounds(id);
    }

    /**
     * Restores dialog bounds (even if the dialog is not resizable).
     */
    protected void restoreBounds(String id)
    {
        applyBounds(id);
    }

    /**
     * Applies bounds for the given key.
     */
    private void applyBounds(String id)
    {
        Rectangle def = WindowUtils.centerRectangle(getSize(), getParent());
        Rectangle bounds = WindowUtils.loadRectangle(id, def, rememberBounds);

        setBounds(bounds);
    }

    /**
     * Restores dialog's location.
     */
    protected void restoreLocation()
    {
        String id = getClass().getName();
        applyLocation(id);
    }

    /**
     * Restores dialog's location.
     */
    protected void restoreLocation(String id)
    {
        applyLocation(id);
    }

    /**
     * Applies location for the given key.
     */
    private void applyLocation(String id)
    {
        Rectangle def = WindowUtils.centerRectangle(getSize(), getParent());
        Rectangle bounds = WindowUtils.loadRectangle(id, def, rememberBounds);

        setLocation(bounds.x, bounds.y);
    }

    /**
     * Sets remember bounds state.
     */
    protected void setRememberBounds(boolean state)
    {
        rememberBounds = state;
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
    public void setVisible(final boolean state)
    {
        if (isVisible()==state)
            return;

        // make sure controller notifications are called from EDT
        SwingUtilities.invokeLater(new Runnable()
        {
            @Override
            public void run()
            {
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
        });

        // actual view visibility change
        super.setVisible(state);
    }

    /**
     * @inheritDoc
     */
    @Override
    public void dispose()
    {
        if (isDisposed())
            return;

        saveBounds();

        super.dispose();

        disposed = true;
        closeViaController = true;
        rememberBounds = false;

        listeners.clear();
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
