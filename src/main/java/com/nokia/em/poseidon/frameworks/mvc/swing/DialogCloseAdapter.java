package com.nokia.em.poseidon.frameworks.mvc.swing;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Window adapter for WindowListener.
 */
class DialogCloseAdapter
    extends WindowAdapter
{
    /** Owner. */
    final DialogView owner;

    /**
     * Creates a new dialog close adapter instance.
     */
    DialogCloseAdapter(DialogView owner)
    {
        super();
        this.owner = owner;
    }

    /**
     * @inheritDoc
     */
    @Override
    public void windowClosing(WindowEvent e)
    {
        owner.closeView();
    }
}
