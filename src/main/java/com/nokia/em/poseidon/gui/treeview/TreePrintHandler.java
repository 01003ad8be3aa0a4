package com.nokia.em.poseidon.gui.treeview;

import java.text.DateFormat;

/**
 * Base interface for printing handler.
 * 
 * All printing handlers must implement this interface to be used with tree view component.
 *
 */
public interface TreePrintHandler {

    /**
     * Print document
     * 
     * @param node Node to print
     * @param title Title for document
     */
    void printDocument(TreeNode2 node, String title);
    
    /**
     * Set date format.
     * 
     * @param dateFormat which should be used in printable document.
     */
    void setDateFormat(DateFormat dateFormat);
    
}
