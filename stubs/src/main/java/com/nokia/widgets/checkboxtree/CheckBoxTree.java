// Stands in for the maker's widget library (com.nokia.widgets), which cannot be had: only what Poseidon calls.
package com.nokia.widgets.checkboxtree;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * A tree whose rows have check boxes. A checked row is a selected path: selecting a path toggles its check,
 * and {@link #getSelectionPaths()} answers the checked paths.
 */
public class CheckBoxTree extends JTree {

	protected boolean defaultIcons = true;

	public CheckBoxTree(TreeNode root) {
		super(root);
		setSelectionModel(new ToggleSelectionModel());
		setCellRenderer(new CheckRenderer());
	}

	/** @return whether the path may be checked */
	public boolean isPathSelectable(TreePath path) {
		return true;
	}

	/** @return the checked paths; an empty array when none is checked */
	@Override
	public TreePath[] getSelectionPaths() {
		TreePath[] paths = super.getSelectionPaths();
		return paths != null ? paths : new TreePath[0];
	}

	/** Selection that toggles each path set, instead of replacing the selection. */
	private class ToggleSelectionModel extends DefaultTreeSelectionModel {

		ToggleSelectionModel() {
			setSelectionMode(DISCONTIGUOUS_TREE_SELECTION);
		}

		@Override
		public void setSelectionPaths(TreePath[] paths) {
			if (paths == null) {
				return;
			}
			for (TreePath path : paths) {
				if (isPathSelected(path)) {
					removeSelectionPath(path);
				} else if (isPathSelectable(path)) {
					addSelectionPath(path);
				}
			}
		}
	}

	/** Renders a row as a check box beside the default label. */
	private class CheckRenderer extends JPanel implements TreeCellRenderer {

		private final JCheckBox check = new JCheckBox();

		private final DefaultTreeCellRenderer label = new DefaultTreeCellRenderer();

		CheckRenderer() {
			super(new BorderLayout());
			setOpaque(false);
			check.setOpaque(false);
			add(check, BorderLayout.WEST);
			add(label, BorderLayout.CENTER);
		}

		public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected,
				boolean expanded, boolean leaf, int row, boolean hasFocus) {
			label.getTreeCellRendererComponent(tree, value, false, expanded, leaf, row, hasFocus);
			if (!defaultIcons) {
				label.setIcon(null);
			}
			check.setSelected(selected);
			return this;
		}
	}
}
