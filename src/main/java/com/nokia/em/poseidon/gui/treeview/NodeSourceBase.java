package com.nokia.em.poseidon.gui.treeview;

/**
 * Base class for all those TreeModels that displays 
 * TreeNodes in trees.
 *
 */
public abstract class NodeSourceBase implements TreeModel2 {
    protected TreeNode2[] children = null;
    
    /* (non-Javadoc)
     * @see com.nokia.em.poseidon.gui.treeview.TreeModel2#setValues(java.lang.Object[])
     */
    @Override
    public abstract void setValues(Object[] values);
    
    /* (non-Javadoc)
     * @see com.nokia.em.poseidon.gui.treeview.TreeModel2#getChildren()
     */
    @Override
    public TreeNode2[] getChildren() {
        return this.children;
    }
}
