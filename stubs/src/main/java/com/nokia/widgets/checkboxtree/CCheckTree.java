// Stands in for the maker's widget library (com.nokia.widgets), which cannot be had: only what Poseidon calls.
package com.nokia.widgets.checkboxtree;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * A check-box tree whose folders pass their check state on to their children when clicked.
 */
public class CCheckTree extends CheckBoxTree {

	public CCheckTree(TreeNode root) {
		super(root);
		addMouseListener(createNodeListener());
	}

	/** @return the listener that passes a clicked folder's check state on to its children */
	protected CheckMouseListener createNodeListener() {
		return new CheckMouseListener(this);
	}

	/** Shows or hides the default folder and leaf icons beside the check boxes. */
	public void setDefaultIcons(boolean show) {
		defaultIcons = show;
		repaint();
	}

	/** @return the tree whose selection paths are the checked items: this tree */
	public CheckBoxTree getCheckedItems() {
		return this;
	}

	/**
	 * After a click on a folder, gives its children the folder's check state.
	 */
	public static class CheckMouseListener extends MouseAdapter {

		private final CCheckTree tree;

		public CheckMouseListener(CCheckTree tree) {
			this.tree = tree;
		}

		@Override
		public void mouseReleased(MouseEvent e) {
			TreePath path = tree.getPathForLocation(e.getX(), e.getY());
			if (path == null) {
				return;
			}
			TreeNode node = (TreeNode) path.getLastPathComponent();
			boolean checked = tree.isPathSelected(path);
			for (int i = 0; i < node.getChildCount(); i++) {
				TreePath child = path.pathByAddingChild(node.getChildAt(i));
				if (checked && tree.isPathSelectable(child)) {
					tree.addSelectionPath(child);
				} else if (!checked) {
					tree.removeSelectionPath(child);
				}
			}
		}
	}
}
