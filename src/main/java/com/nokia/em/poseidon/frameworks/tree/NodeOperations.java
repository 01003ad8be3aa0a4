package com.nokia.em.poseidon.frameworks.tree;

import java.util.List;

/**
 * A set of methods that all nodes use to communicate with each other. These
 * methods take the target node as parameter one, in contrast to the
 * self-targeting methods of {@link Node2} and {@link ContainerNode}.
 * <p>
 * Nothing of the <code>NodeOperations</code>' methods has synchronized access,
 * as implemented by default by {@link BasicNodeOperations}. Instead, the
 * {@link TreeUtils#newSynchronizedOperations()} method provides a transparent
 * option for hierarchical synchronization.
 *
 * @see CompositeNode#addChild(Node2)
 * @see CompositeNode#removeChild(Node2)
 */
public interface NodeOperations extends ContainerNode {
	/**
	 * Add the newChild to self.
	 */
	void addChildTo(ContainerNode self, Node2 newChild);

  /**
	 * Search the value for soughtKey below self.
	 */
  Object findValueIn(ContainerNode self, Object soughtKey);

  /**
	 * Search the node named nodeName in parameter one's hierarchy.
	 */
  Node2 findByNameIn(Node2 self, String nodeName);

	/**
	 * Return a copy of self's children list.
	 */
	List<Node2> getChildrenOf(ContainerNode self);

	/**
	 * Return the name stored in parameter one.
	 */
	String getNodeName(Node2 self);

	/**
	 * Return the parent stored in parameter one.
	 */
	ContainerNode getParentOf(Node2 self);

  /**
   * Return the child array of parameter one.
   */
  Node2[] getChildArrayOf(Node2 self);

  /**
	 * Return the order stored in parameter one.
	 */
	int getOrderOf(Node2 self);

	/**
	 * Remove the oldChild from self.
	 */
	void removeChildFrom(ContainerNode self, Node2 oldChild);

	/**
	 * Set the name of parameter one to newName.
	 */
	void setNodeName(Node2 self, String newName);

	/**
	 * Link parameter one to the newParent.
	 */
	void setParentOf(Node2 self, ContainerNode newParent);

	/**
	 * Set the order of parameter one to newOrder.
	 */
	void setOrderOf(Node2 self, int newOrder);
} // interface NodeOperations
