package com.nokia.em.poseidon.frameworks.tree;

import java.util.List;

/**
 * Raw maintenance of the parent and child links between tree nodes, bypassing
 * the {@link NodeOperations} object.
 */
final class NodeLinks {
	private NodeLinks() {}

	/**
	 * Detach the child from its old parent and append it to the new parent's
	 * children, keeping them sorted.
	 */
	static void addChild(CompositeNode parent, TreeNode2 child) {
		setParent(child, parent);
	}

	/**
	 * Remove the child from the parent's children and clear its parent link.
	 */
	static void removeChild(CompositeNode parent, TreeNode2 child) {
		if (parent.childList().remove(child)) {
			child.storeParent(null);
		}
	}

	/**
	 * Move the child under the new parent.
	 */
	static void setParent(TreeNode2 child, CompositeNode parent) {
		final CompositeNode oldParent = child.rawParent();
		if (oldParent == parent) {
			return;
		}
		if (oldParent != null) {
			oldParent.childList().remove(child);
		}
		child.storeParent(parent);
		parent.childList().add(child);
		parent.sortChildren();
	}

	/**
	 * Return a snapshot of the node's children; an empty array for a leaf.
	 */
	static Node2[] childArrayOf(Node2 node) {
		if (!(node instanceof CompositeNode)) {
			return new Node2[0];
		}
		final List<TreeNode2> children = ((CompositeNode) node).childList();
		return children.toArray(new Node2[children.size()]);
	}
} // class NodeLinks
