/*
 * Interface for a tree model that takes an array of values, returns its child nodes, and can be
 * reset.
 */
package com.nokia.em.poseidon.gui.treeview;

public interface TreeModel2
{
  public abstract void setValues(Object aobj[]);

  public abstract TreeNode2[] getChildren();

  public abstract void reset();
}
