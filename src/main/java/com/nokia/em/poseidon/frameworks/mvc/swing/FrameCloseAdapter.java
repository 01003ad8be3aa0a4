package com.nokia.em.poseidon.frameworks.mvc.swing;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Window adapter for WindowListener.
 */
class FrameCloseAdapter
    extends WindowAdapter
{
    /** Owner. */
    final FrameView owner;

    /**
     * Creates a new frame close adapter instance.
     */
    FrameCloseAdapter(FrameView owner)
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
