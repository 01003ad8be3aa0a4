package com.nokia.em.poseidon.gui.common;

import java.awt.Component;

/**
 * Shows the state of a long running request of the application, e.g. in a status bar,
 * and informs the user about it. Registered as an object, if at all.
 */
public interface StatusIndicator
{
    /**
     * Sets the state shown; <code>null</code> clears it.
     */
    void setStatus(Object status);

    /**
     * Shows an information to the user.
     */
    void showInformation(Component parent, String title, String message);
}
