package com.nokia.em.poseidon.gui.treeview;

/**
 * Tree node that does not support children.
 */
public class LeafTreeNode extends TreeNode2 {
    
    /*!
        \brief Contructor.
    */
	public LeafTreeNode(boolean allowsChildren)
	{
		super(null, allowsChildren, TreeNode2.TYPE_LEAF);
	}

	/**
	 * Node doesn't support children.
	 * 
	 * @see TreeNode2#addChildren(TreeNode2[])
	 * @see UnsupportedOperationException
	 */
	@Override
	public void addChildren(TreeNode2[] _children) throws UnsupportedOperationException
	{
		throw new UnsupportedOperationException();
	}

	/**
	 * Node doesn't support children.
	 * 
	 * @see TreeNode2#addChild(TreeNode2)
	 * @see UnsupportedOperationException
	 */
	@Override
	public void addChild(TreeNode2 _child) throws UnsupportedOperationException
	{
		throw new UnsupportedOperationException();
	}

	
	@Override
	public void insertChild(TreeNode2 _child, int _idx) throws UnsupportedOperationException
	{
		throw new UnsupportedOperationException();
	}

	
	@Override
	public int indexOfChild(TreeNode2 _child) throws UnsupportedOperationException
	{
		throw new UnsupportedOperationException();
	}
	
	/**
	 * Node doesn't support children.
	 * 
	 * @see TreeNode2#removeChild(TreeNode2)
	 * @see UnsupportedOperationException
	 */
	@Override
	public void removeChild(TreeNode2 _child) throws UnsupportedOperationException
	{
		throw new UnsupportedOperationException();
	}

	
	/**
	 * Node doesn't support children.
	 * 
	 * @see TreeNode2#removeChildren(TreeNode2[])
	 * @see UnsupportedOperationException
	 */
	@Override
	public void removeChildren(TreeNode2[] _children) throws UnsupportedOperationException
	{
		throw new UnsupportedOperationException();
	}

	
	/**
	 * Node doesn't support children.
	 * 
	 * @see TreeNode2#removeAllChildren() 
	 * @see UnsupportedOperationException
	 */
	@Override
	public void removeAllChildren() throws UnsupportedOperationException
	{
		throw new UnsupportedOperationException();
	}

	/**
	 * Node doesn't have expanded node.
	 */
	public Object[] getExpandedPath()
	{
		return null;
	}
    
    public Object[] getSelectedPath()
    {
        return null;
    }

	/**
	 * Node has no labels.
	 */
	@Override
	public String[] getLabels()
	{
		return null;
	}	
}
