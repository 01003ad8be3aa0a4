package com.nokia.em.poseidon.frameworks.mvc;

/**
 * MVC Controller interface.
 */
public interface Controller
    extends ViewListener
{
    /**
     * Sets a view for this controller.
     */
    public void setView(View view);

    /**
     * Returns a view for this controller.
     */
    public View getView();

    /**
     * Sets visibility state of the view (and the model if necessary).
     */
    public void setVisible2(boolean state);

    /**
     * Returns visibility state of the view.
     */
    public boolean isVisible2();

    /**
     * Disposes the view and the model if necessary.
     */
    public void dispose2();

    /**
     * Returns disposed state of the view.
     */
    public boolean isDisposed();

    /**
     * Called by views when they become visible.
     */
    public void onShown();

    /**
     * Called by views when they become hidden.
     */
    public void onHidden();

    /**
     * Adds a listener to this controller.
     */
    public void addListener(ControllerListener listener);

    /**
     * Removes a listener from this controller.
     */
    public void removeListener(ControllerListener listener);

    /**
     * Sets a model for this controller.
     */
    public <T> void setModel(T model);

    /**
     * Returns a model for this controller.
     */
    public <T> T getModel();
}
