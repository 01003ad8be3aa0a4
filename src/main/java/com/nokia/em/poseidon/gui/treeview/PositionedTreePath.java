package com.nokia.em.poseidon.gui.treeview;

import javax.swing.JTree;
import javax.swing.tree.TreePath;

import com.nokia.widgets.tree.NamedTreePath;

/**
 * TreePath with column and row numbers.
 * 
 */
public class PositionedTreePath extends NamedTreePath
{
	/**
	 * Row number
	 */
	private int row = -1;
	
	/**
	 * Column number
	 */
	private int column = -1;
	
	/**
	 * Positioned tree path
	 * @param p
	 * @param r
	 * @param c
	 * @param name
	 * @param type
	 */
	public PositionedTreePath(TreePath p, int r, int c, String name, int type)
	{
		super(p, name, type);
		this.row = r;
		this.column = c;
	}

	/**
	 * Gets the column
	 */
	public int getColumn()
	{
		return column;
	}

	/**
	 * Gets the row
	 */
	public int getRow()
	{
		return row;
	}
	
	/**
	 * Selects this location
	 * @param tview the tree in which to select
	 */
	public void selectIn(JTree tview)
	{
		if (tview instanceof ObservableTree)
		{
			((ObservableTree) tview).selectPath(getTreePath(), getRow());
		}
	}
	
	/**
	 * Hash code including the column and row.
	 */
	public int hashCode()
	{
		final int prime = 31;
		int result = super.hashCode();
		result = prime * result + column;
		result = prime * result + row;
		return result;
	}

	/**
	 * Equal when the base path, column and row are equal.
	 */
	public boolean equals(Object obj)
	{
		if (this == obj)
			return true;
		if (!super.equals(obj))
			return false;
		if (getClass() != obj.getClass())
			return false;
		PositionedTreePath other = (PositionedTreePath) obj;
		if (column != other.column)
			return false;
		if (row != other.row)
			return false;
		return true;
	}
	
}
