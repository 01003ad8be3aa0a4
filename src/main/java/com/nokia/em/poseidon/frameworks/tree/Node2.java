package com.nokia.em.poseidon.frameworks.tree;

/**
 * The general tree node interface, bundling methods for the read-write
 * properties and providing searching and editing within the subnode set. A
 * <code>Node2</code> object can be a {@link ContainerNode} or a single-valued
 * {@link ValueNode}. Nothing of the methods of this interface has
 * synchronized access as the default. Instead, the
 * {@link TreeUtils#newSynchronizedOperations()} method provides a transparent
 * option for hierarchical synchronization.
 */
public interface Node2 {
	/**
	 * Retrieve the first node in the child or self hierarchy name-matching the
	 * given name. If no matching node is found, return <em>null</em>.
	 * 
	 * @param nodeName: The expected {@link #getName()} of the node to retrieve.
	 *   Must not be null.
	 * @return the node found, or null
	 */
	Node2 findByName(String nodeName);

	/**
	 * Retrieve the value of the first node in the child or self hierarchy
	 * matching the given key. If no matching node is found, return
	 * <em>null</em>.
	 * 
	 * @param soughtKey: The key of the node to retrieve. Can be null.
	 * @return the node's value, or null
	 */
	Object findValue(Object soughtKey);

	/**
	 * Return this node's name, which is assigned freely by its creator or via
	 * {@link #setName(String)}. It can be null.
	 */
	String getName();

	/**
	 * Returns the parent node, or null if not assigned yet.
	 */
	ContainerNode getParent();

  /**
   * Return a snapshot array of the subnodes at the time of method call.
   */
  Node2[] getChildArray();

  /**
	 * Returns the {@link NodeOperations} object used with this node search tree
	 * and hierarchy.
	 */
	NodeOperations getOperations();

	/**
	 * Return this node object's order value within the parent's children list.
	 */
	int getOrder();

	/**
	 * Sets this node's name.
	 */
	void setName(String newName);

	/**
	 * Sets the parent node. A null parent causes a
	 * {@link NullPointerException}.
	 */
	void setParent(ContainerNode newParent);

	/**
	 * Assign a new order value.
	 */
	void setOrder(int newOrder);

} // interface Node2
