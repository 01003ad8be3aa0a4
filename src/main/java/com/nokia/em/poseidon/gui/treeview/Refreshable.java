package com.nokia.em.poseidon.gui.treeview;

/**
 * Component, which can be refreshed.
 *
 */
public interface Refreshable {
    /**
     * Perform refresh.
     */
    public void refresh();
}
