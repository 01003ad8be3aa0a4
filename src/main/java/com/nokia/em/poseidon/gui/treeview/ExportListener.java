package com.nokia.em.poseidon.gui.treeview;

import java.awt.Component;

/**
 * Specifies methods used to export actions in a tree.
 * 
 */
public interface ExportListener {
    
    /**
     * Export the data of given node and optional child nodes with given export format to given component. 
     * @param exportFormat Specifies the format to be used. If null, a default format will be used.
     * @param parent Parent component, for parenting the dialogs.
     * @param node
     * @param props Defines properties for custom export formats.
     * @param preferredName suggested name for the file/document.
     */
    public void export(ExportFormat exportFormat, Component parent, TreeNode2 node, String props, String preferredName);

    /**
     * Export the data of given node and optional child nodes using the given TreePrintHandler to given component. 
     * @param handler  Defines the to be used handler. If null, a default handler will be used.
     * @param node
     * @param preferredName suggested name for the file/document.
     */
    public void export(TreePrintHandler handler, TreeNode2 node, String preferredName);
}
