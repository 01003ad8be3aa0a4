package com.nokia.em.poseidon.gui.treeview;

import java.awt.Container;

/**
 * Carries out the actions of the info and menu buttons of a tree item.
 */
public interface TreeActionHandler {

    /**
     * Performs the item's info action.
     */
    void performAction(Object action, TreeItem item, String title);

    /**
     * Shows the item's action menu on the container.
     */
    void showMenu(Object action, Container container, TreeItem item, String title, String viewId);
}
