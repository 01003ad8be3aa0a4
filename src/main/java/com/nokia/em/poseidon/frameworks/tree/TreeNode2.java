package com.nokia.em.poseidon.frameworks.tree;

import com.nokia.em.poseidon.util.concurrency.ConcurrencyState;

/**
 * An abstract base class with methods common to all node types.
 */
abstract class TreeNode2 implements Node2, Comparable<TreeNode2> {
	/**
	 * Create a top node without parent.
	 */
	public TreeNode2() {}

	/**
	 * Create a new tree node having a specific parent. The node order may lie
	 * between <code>Integer.MIN_VALUE</code> and <code>Integer.MAX_VALUE</code>
	 * inclusive.
	 */
	public TreeNode2(ContainerNode parent, int order) {
		this.order = order;
		setParent(parent);
	}

  @Override
	/**
	 * Compares nodes according to their natural sort order, which is just the
	 * comparison of the nodes' stored order values.
	 * 
	 * @return the comparison of our and other's order property
	 */
	public int compareTo(TreeNode2 other) {
		return Integer.compare(order, other.order);
	}

	@Override
	public Node2 findByName(String nodeName) {
		final NodeOperations ops = getOperations();
		return ops == null ? (nodeName.equals(name)) ? this : null : ops
				.findByNameIn(this, nodeName);
	}

	@Override
	public String getName() {
		final NodeOperations ops = getOperations();
		return ops == null ? name : ops.getNodeName(this);
	}

	@Override
	public ContainerNode getParent() {
		final NodeOperations ops = getOperations();
		return ops == null ? parent : ops.getParentOf(this);
	}

  @Override
  public Node2[] getChildArray() {
    final NodeOperations ops = getOperations();
    return (ops == null) ? NodeLinks.childArrayOf(this) : ops.getChildArrayOf(this);
  }

  @Override
	public NodeOperations getOperations() {
		// A node without a parent has no operations object
		return parent == null ? null : parent.getOperations();
	}

	@Override
	public int getOrder() {
		final NodeOperations ops = getOperations();
		return ops == null ? order : ops.getOrderOf(this);
	}

	@Override
	public void setName(String newName) {
		final NodeOperations ops = getOperations();
		if (ops == null) {
			name = newName;
			if (!TreeUtils.enabled) {
				return;
			}
		}
		ops.setNodeName(this, newName);
	}

	@Override
	public void setParent(ContainerNode newParent) {
		final boolean flag = TreeUtils.enabled;
		if (newParent == null) {
			throw new NullPointerException(nullMessage);
		}
		final NodeOperations ops = newParent.getOperations();
		if (ops == null) {
			NodeLinks.setParent(this, (CompositeNode) newParent);
		}
		if (ops != null || flag) {
			ops.setParentOf(this, newParent);
		}
		if (ConcurrencyState.level != 0) {
			TreeUtils.enabled = !flag;
		}
	}

	@Override
	public void setOrder(int newOrder) {
		final NodeOperations ops = getOperations();
		if (ops == null) {
			order = newOrder;
			if (!TreeUtils.enabled) {
				return;
			}
		}
		ops.setOrderOf(this, newOrder);
	}

	// Raw field access, bypassing the NodeOperations object:

	String rawName() {
		return name;
	}

	CompositeNode rawParent() {
		return parent;
	}

	int rawOrder() {
		return order;
	}

	void storeName(String newName) {
		name = newName;
	}

	void storeParent(CompositeNode newParent) {
		parent = newParent;
	}

	boolean updateOrder(int newOrder) {
		final boolean changed = order != newOrder;
		order = newOrder;
		return changed;
	}

	private String name;

	private CompositeNode parent;

	// The order used by compareTo for sorting siblings.
	private int order;

	/**
	 * Exception message for null parameters.
	 */
	private static final String nullMessage = "".intern();

} // class TreeNode2
