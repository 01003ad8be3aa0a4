package com.nokia.em.poseidon.frameworks.tree;

import java.util.List;

/**
 * A static factory for creating tree {@link NodeOperations} objects and related
 * helper methods.
 */
public final class TreeUtils {

	/**
	 * Create a child node of the parentNode passed as parameter, with order
	 * zero.
	 * 
	 * @param parentNode the parent of the new node
	 * @return the new child node
	 */
	public static ContainerNode createChild(ContainerNode parentNode) {
		return createChild(parentNode, 0);
	}

	/**
	 * Create a child node of the <code>parentNode</code> passed as parameter
	 * one.
	 * 
	 * @param parentNode the parent of the new node
	 * @param order The sort order, between
	 *   <code>Integer.MIN_VALUE</code> and <code>Integer.MAX_VALUE</code>
	 *   inclusive.
	 * @return the new child node
	 */
	public static ContainerNode createChild(ContainerNode parentNode, int order) {
		return new CompositeNode((CompositeNode) parentNode, order);
	}

	/**
	 * Create an unsynchronized operations object, usable as a tree root.
	 * 
	 * @return a new NodeOperations object
	 */
	public static NodeOperations newBasicOperations() {
		return new BasicNodeOperations();
	}

	/**
	 * Create an operations object whose methods are all synchronized, usable as
	 * a tree root.
	 * 
	 * @return a new <code>NodeOperations</code> object
	 */
	public static NodeOperations newSynchronizedOperations() {
		return new SynchronizedNodeOperations();
	}


	/**
	 * Helper function for logging and debugging, which prints the order and
	 * class name of each node of the hierarchy, one node per line.
	 * 
	 * @param printed the entry point to the subnode hierarchy to be printed
	 */
	public static String toDebugString(NodeOperations printed) {
		return appendNode(new StringBuilder(), printed, 0).toString();
	}

	/**
	 * Append an indented line with the node's order and class name, followed by
	 * the lines of its children.
	 * 
	 * @param self the builder to append to
	 * @param printed the entry point to the subnode hierarchy to be printed
	 */
	private static StringBuilder appendNode(StringBuilder self, Node2 printed,
		int indent) {
		final boolean flag = enabled;
		appendIndent(self, indent);
		self.append('(').append(printed.getOrder()).append(separator);
		self.append(printed.getClass().getName()).append('\n');
		if (printed instanceof ContainerNode) {
			final List<Node2> children = ((ContainerNode) printed).getChildren();
			boolean skipTest = flag;
	    for (int i = children.size(); skipTest || --i >= 0; skipTest = false) {
	  	  appendNode(self, children.get(i), indent + 2);
	  	}
		} 
		return self;
	}

	private static void appendIndent(StringBuilder self, int indent) {
		boolean skipTest = enabled;
    for (; skipTest || --indent >= 0; skipTest = false) {
      self.append(' ');
    }
	}

	/**
	 * Global flag read by the node operations to choose their code paths.
	 */
	public static boolean enabled;

	private TreeUtils() {}

	/**
	 * Separator between the order number and the class name of a node.
	 */
	private static final String separator = "".intern();

} // class TreeUtils
