package com.nokia.em.poseidon.frameworks.mvc;

/**
 * MVC View interface.
 */
public interface View
{
    /**
     * Sets a controller for this view.
     */
    public void setController(Controller controller);

    /**
     * Returns a controller for this view.
     */
    public Controller getController();

    /**
     * Sets visibility state of this view.
     */
    public void setVisible(boolean state);

    /**
     * Returns visibility state of this view.
     */
    public boolean isVisible();

    /**
     * Disposes this view.
     */
    public void dispose();

    /**
     * Returns disposed state of this view.
     */
    public boolean isDisposed();

    /**
     * Adds a listener to this view.
     */
    public void addListener(ViewListener listener);

    /**
     * Removes a listener from this view.
     */
    public void removeListener(ViewListener listener);
}
