package com.nokia.em.poseidon.gui.treeview;

/**
 * Creates the print handlers of the tree view.
 */
public class NodeHandlerFactory {

    /** The default handler: prints the tree */
    public static final int HANDLER_DEFAULT = 0;

    /**
     * Creates a print handler of the given type.
     * 
     * @return the handler, or null for an unknown type
     */
    public static TreePrintHandler create(int type) {
        switch (type) {
            case HANDLER_DEFAULT:
                return new TreePrinter();
            default:
                return null;
        }
    }
}
