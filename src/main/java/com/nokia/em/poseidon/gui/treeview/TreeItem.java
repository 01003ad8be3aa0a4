package com.nokia.em.poseidon.gui.treeview;

import javax.swing.Icon;

/**
 * Represents an item in the tree structure. TreeItems can hold other items. TreeItems can be leaves.
 * 
 */
public class TreeItem extends TreeNode2 {
    private Icon icon = null; // true icon
    private boolean expanded2 = false;
    private boolean editable = false;
    
    private int type2;
    private String text;
    private Icon displayIcon;
    private boolean active;
    public static final String TEXT_KEY = decode("");
    private static final String DEPTH_KEY = decode("");
    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_FILE = 1;
    public static final int TYPE_FOLDER = 2;
    public static final int TYPE_LINK = 3;
    public static final int TYPE_SPECIAL = 4;
    private ExportFormat exportFormat;
    private TreePrintHandler handler;
    private ExportListener listener;
    private TreeActionHandler actionHandler;
    private Object infoAction;
    private Object menuAction;

    public TreeItem(String name, boolean allowsChildren, int type, Icon icon) {
        super(name, allowsChildren, type);
        this.icon = icon;
    }
    
    /**
     * @see com.nokia.em.poseidon.gui.treeview.TreeNode2#dispose()
     */
    @Override
    public void dispose() {
        listener = null;
        exportFormat = null;
        handler = null;
        displayIcon = null;
        icon = null;
        super.dispose();
    }
    
    /**
    * Returns the true icon value (e.g. a folder icon)
    * @return Icon
    */
    public Icon getIcon() 
    {
        return icon;
    }

    /**
     * Sets the icon of this item. The icon corresponds to the true property of an icon
     * (e.g. a folder icon)
     * @param icon
     */    
    public void setIcon(Icon icon)
    {
        this.icon = icon;
    }
        
    /**
     * Sets the active state of the node.
     * @param active
     */
    public void setActive(boolean active) 
    {
        this.active = active;
    }

    /**
     * Sets the expansion state of this node.
     * @param expand
     */
    public void setExpanded2(boolean expand) 
    {
        this.expanded2 = expand;
    }

    /**
     * Sets the editabless of this node.
     * @param editable
     */
    public void setEditable(boolean editable) 
    {
        this.editable = editable;
    }
    
    /**
     * Check whether this item is expanded.
     * @return boolean True if expanded
     */
    public boolean isExpanded2() 
    {
        return this.expanded2;
    }

    /**
     * Check whether this item is editable.
     * @return boolean True if editable
     */
    public boolean isEditable() 
    {
        return this.editable;
    }
    
    /**
     * Configure the tree item node with given values.
     * @param type
     * @param text
     * @param displayIcon
     */
    public void configure(int type, String text, Icon displayIcon) {
        configure(type, text, displayIcon, false);
    }
    
    /**
     * Configure the tree item node with given values.
     * @param type
     * @param text
     * @param displayIcon
     * @param active
     */
    public void configure(int type, String text, Icon displayIcon, boolean active) {
        this.type2 = type;
        this.text = text;
        this.displayIcon = displayIcon;
        this.active = active;
        this.firePropertyChange(DEPTH_KEY, type2);
    }
    
    /**
     * Get the type of this node
     * @return Returns the node type
     */
    public int getType2() {
        return this.type2;
    }
    
    /**
     * Get the text value of this node.
     * @return Returns the text.
     */
    public String getText() {
        if (this.type2 == TYPE_FILE || this.type2 == TYPE_FOLDER || this.type2 == TYPE_SPECIAL) {
            return text;
        }
        
        return null;
    }
    
    /**
     * Get the display icon (for GUI) of this node.
     * @return Returns the display icon.
     */
    public Icon getDisplayIcon() {
        if (this.type2 == TYPE_FILE || this.type2 == TYPE_FOLDER || this.type2 == TYPE_SPECIAL) {
            return displayIcon;
        }
        
        return null;
    }
    
    /**
     * Is this node active in GUI (can be made clickable)?
     * @return Returns the active.
     */
    public boolean isActive() {
        return active;
    }

    public void setExportFormat(ExportFormat exportFormat) {
        this.exportFormat = exportFormat;
    }
    
    public void setHandler(TreePrintHandler handler) {
        this.handler = handler;
    }

    /**
     * Returns the configured export format (if any) for given tree.
     * @return Returns the exportFormat, or null if export format is not definined.
     */
    public ExportFormat getExportFormat() {
        return exportFormat;
    }
    
    /**
     * Returns the configured handler (if any) for given tree.
     * @return Returns the handler, or null if handler is not definined.
     */
    public TreePrintHandler getHandler() {
        return handler;
    }

    public String getTitle() {
        return getName();
    }

    /**
     * Sets the handler of the info and menu buttons and their actions.
     */
    public void setActionHandler(TreeActionHandler actionHandler, Object infoAction, Object menuAction) {
        this.actionHandler = actionHandler;
        this.infoAction = infoAction;
        this.menuAction = menuAction;
    }

    public TreeActionHandler getActionHandler() {
        return actionHandler;
    }

    public Object getInfoAction() {
        return infoAction;
    }

    public Object getMenuAction() {
        return menuAction;
    }

    /**
     * Registers a listener to receive export actions.
     * @param listener The listener to set.
     */
    public void setListener(ExportListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the registered listener to receive export actions.
     * @return Returns the listener.
     */
    public ExportListener getListener() {
        return listener;
    }

    /**
     * @see com.nokia.em.poseidon.gui.treeview.TreeNode2#getLabels()
     */
    @Override
    public String[] getLabels() {
        return new String[] { name, text };
    }

    /**
     * Restores a string stored in encoded form.
     */
    private static String decode(String value) {
        char[] chars = value.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 80;
                    break;
                case 1:
                    key = 94;
                    break;
                case 2:
                    key = 97;
                    break;
                case 3:
                    key = 46;
                    break;
                default:
                    key = 8;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
