package com.nokia.em.poseidon.services.ui.action;

import java.util.Observable;

/**
 * Action model.
 * 
 */
public abstract class ActionModel extends Observable
{
    /** Enabled flag. */
    protected boolean enabled = true;

    /** Visible flag. */
    protected boolean visible = true;

    /**
     * Gets visible status.
     * 
     * @return Visible status.
     */
    public boolean getVisible()
    {
        return visible;
    }

    /**
     * Gets enabled status.
     * 
     * @return Enabled status.
     */
    public boolean getEnabled()
    {
        return enabled;
    }

    /**
     * Called on action status changed
     * 
     * @param action Delegation action.
     */
    @SuppressWarnings("unused")
    public void onChange(final DelegatingAction action)
    {
        // empty
    }

    /**
     * Sets action enabled flag and notifies observers.
     * 
     * @param enabled Enabled flag.
     */
    public void setEnabled(final boolean enabled)
    {
        this.enabled = enabled;
        setChanged();
        notifyObservers();
    }

    /**
     * Sets action visible flag and notifies observers.
     * 
     * @param visible Visible flag.
     */
    public void setVisible(final boolean visible)
    {
        this.visible = visible;
        setChanged();
        notifyObservers();
    }
}
