/*
 * Serves as the root of a tree and as the operations object for the nodes beneath it.
 * TreeNode2.getOperations walks parent links up to this node, and its getOperations returns
 * itself, so node accessors end up here. Each method casts its arguments to CompositeNode or
 * TreeNode2 and works on raw fields or through NodeLinks, so a Node2 of another class throws
 * ClassCastException.
 */
package com.nokia.em.poseidon.frameworks.tree;

import java.util.ArrayList;
import java.util.List;

/**
 * A default internal {@link NodeOperations} object. This is not synchronized.
 */
class BasicNodeOperations extends CompositeNode implements NodeOperations {
	@Override
	public void addChildTo(ContainerNode parent, Node2 newChild) {
		final CompositeNode castParent = (CompositeNode) parent;
		NodeLinks.addChild(castParent, (TreeNode2) newChild);
	}

	@Override
	public Object findValueIn(ContainerNode parent, Object soughtKey) {
		return ((CompositeNode) parent).searchValue(soughtKey);
	}

	@Override
	public Node2 findByNameIn(Node2 self, String nodeName) {
		if (self instanceof CompositeNode) {
			return ((CompositeNode) self).searchByName(nodeName);
		}
		return nodeName.equals(self.getName()) ? self : null;
	}

	@Override
	public List<Node2> getChildrenOf(ContainerNode parent) {
		// Copies the live list, so callers can change the result without touching the node's
		// children.
		return new ArrayList<Node2>(((CompositeNode) parent).childList());
	}

	@Override
	public String getNodeName(Node2 self) {
		// Reads the raw field, because calling getName here would ask getOperations again and come
		// straight back to this method.
		return ((TreeNode2) self).rawName();
	}

	@Override
	public ContainerNode getParentOf(Node2 self) {
		return ((TreeNode2) self).rawParent();
	}

  @Override
  public Node2[] getChildArrayOf(Node2 self) {
    return NodeLinks.childArrayOf(self);
  }

  @Override
	public NodeOperations getOperations() {
		// A root operations object serves as its own operations object.
		return rawParent() == null ? this : super.getOperations();
	}

	@Override
	public int getOrderOf(Node2 self) {
		return ((TreeNode2) self).rawOrder();
	}

	@Override
	public void removeChildFrom(ContainerNode parent, Node2 oldChild) {
		final CompositeNode castParent = (CompositeNode) parent;
		NodeLinks.removeChild(castParent, (TreeNode2) oldChild);
	}

	@Override
	public void setNodeName(Node2 self, String newName) {
		((TreeNode2) self).storeName(newName);
	}

	@Override
	public void setParentOf(Node2 self, ContainerNode newParent) {
		final TreeNode2 castSelf = (TreeNode2) self;
		final CompositeNode castParent = (CompositeNode) newParent;
		NodeLinks.setParent(castSelf, castParent);
	}

	@Override
	public void setOrderOf(Node2 self, int newOrder) {
		final TreeNode2 castSelf = (TreeNode2) self;
		// updateOrder stores the value and reports whether it changed, so setting 3 to 3 skips the
		// sort while 3 to 5 resorts the parent's children.
		if (castSelf.updateOrder(newOrder)) {
			resortChildren(castSelf.rawParent());
		}
	}

	private void resortChildren(CompositeNode groupNode) {
		// A node with no raw parent has no sibling list to sort.
		if (groupNode != null) {
			groupNode.sortChildren();
		}
	}
} // class BasicNodeOperations
