/*
 * Declares what a tree view must offer its controller: showing or enabling the save, print, help
 * and search controls, a title, expand and collapse controls, extra actions and buttons, tooltip
 * text, and adding or removing tree items.
 */
package com.nokia.em.poseidon.gui.treeview;

import javax.swing.Action;

import com.nokia.widgets.buttons.ToolButton;

/**
 * 
 * Common interface for tree views
 */
public interface TreeViewView
{
	public void setSaveVisible(boolean visible);

	public void setPrintVisible(boolean visible);

	public void setHelpVisible(boolean visible);

	public void setSearchFieldVisible(boolean visible);
	
	/**
	 * The enable setters below take a flag that sets enablement, even though their parameters are
	 * named visible.
	 */
	public void setSaveEnable(boolean visible);

	public void setPrintEnable(boolean visible);

	public void setHelpEnable(boolean visible);

	public void setSearchFieldEnable(boolean visible);

	public void setTitle(String title);

	public void setExpandAllEnabled(boolean enabled);
	
	public void setCollapseAllEnabled(boolean enabled);
	
	public void setCollapseExpandTreeLevels(int levels);

	public void setTreeViewTreeEnabled(boolean enabled);

	public void addAction(Action action);

	public void addButton(ToolButton button);

	public void setContextSpecificTooltipData(String knowledge);
	
	/**
	 * Items arrive as an array of TreeNode2, so several nodes change in one call.
	 */
	public void addTreeItems(TreeNode2[] items);

	public void removeTreeItems(TreeNode2[] items);
}
