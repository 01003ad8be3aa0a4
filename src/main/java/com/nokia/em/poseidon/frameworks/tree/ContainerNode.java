package com.nokia.em.poseidon.frameworks.tree;

import java.util.List;

/**
 * Tree node interface for composite nodes. In contrast to {@link List}, nothing
 * of the methods of this interface has synchronized access as the default.
 * Instead, the {@link TreeUtils#newSynchronizedOperations()} method provides a
 * transparent option for hierarchical synchronization.
 */
public interface ContainerNode extends Node2 {
	/**
	 * Add another node to this parent node.
	 */
	void addChild(Node2 newChild);

	/**
	 * Create a new empty node from this node, to be added as a child node. The
	 * child node's order is zero.
	 */
	ContainerNode createChild();

	/**
	 * Create a new empty node from this node, to be added as a child node.
	 * The order may lie between <code>Integer.MIN_VALUE</code>, and
	 * <code>Integer.MAX_VALUE</code> inclusive.
	 */
	ContainerNode createChild(int order);

	/**
	 * Return a shallow copy of the children list. Even for <code>this</code>
	 * not having any children, the list is not null.
	 */
	List<Node2> getChildren();

	/**
	 * Remove the relation between this and the node to delete.
	 */
	void removeChild(Node2 oldChild);
} // interface ContainerNode
