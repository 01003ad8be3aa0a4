/*
 * Wraps every operations method, and every self-targeting node method of this root, in a
 * synchronized override that calls the BasicNodeOperations version. All tree access routed through
 * this object therefore runs one thread at a time under its monitor. Java monitors are reentrant,
 * so a call such as addChild, which reaches getOperations and addChildTo on the same object, does
 * not block itself. Work done inside, such as a recursive search or a resort, runs while the lock
 * is held.
 */
package com.nokia.em.poseidon.frameworks.tree;

import java.util.List;

/**
 * A {@link NodeOperations} object whose methods are all synchronized on this
 * object.
 */
final class SynchronizedNodeOperations extends BasicNodeOperations {
	@Override
	public synchronized void addChildTo(ContainerNode parent, Node2 newChild) {
		super.addChildTo(parent, newChild);
	}

	@Override
	public synchronized void addChild(Node2 newChild) {
		super.addChild(newChild);
	}

  @Override
	public synchronized ContainerNode createChild() {
		return super.createChild();
	}

	@Override
	public synchronized ContainerNode createChild(int order) {
		return super.createChild(order);
	}

	@Override
	public synchronized Object findValueIn(ContainerNode self, Object soughtKey) {
		// The whole recursive search below self runs under this lock, so a concurrent add or
		// remove through this object waits until it returns.
		return super.findValueIn(self, soughtKey);
	}

	@Override
	public synchronized Object findValue(Object soughtKey) {
		return super.findValue(soughtKey);
	}

	@Override
	public synchronized Node2 findByNameIn(Node2 self, String nodeName) {
		return super.findByNameIn(self, nodeName);
	}

	@Override
	public synchronized Node2 findByName(String nodeName) {
		return super.findByName(nodeName);
	}

	@Override
	public synchronized List<Node2> getChildren() {
		return super.getChildren();
	}

	@Override
	public synchronized List<Node2> getChildrenOf(ContainerNode self) {
		return super.getChildrenOf(self);
	}

	@Override
	public synchronized String getName() {
		return super.getName();
	}

	@Override
	public synchronized String getNodeName(Node2 self) {
		return super.getNodeName(self);
	}

	@Override
	public synchronized ContainerNode getParent() {
		return super.getParent();
	}

	@Override
	public synchronized ContainerNode getParentOf(Node2 self) {
		return super.getParentOf(self);
	}

  @Override
  public synchronized Node2[] getChildArray() {
    return super.getChildArray();
  }

  @Override
  public synchronized Node2[] getChildArrayOf(Node2 self) {
    return super.getChildArrayOf(self);
  }

  /**
   * While this object has a parent, getOperations returns the parent tree's operations object.
   * Self-targeting calls such as addChild then lock that object too, while still holding this one.
   */
  @Override
	public synchronized NodeOperations getOperations() {
		return super.getOperations();
	}

	@Override
	public synchronized int getOrder() {
		return super.getOrder();
	}

	@Override
	public synchronized int getOrderOf(Node2 self) {
		return super.getOrderOf(self);
	}

	@Override
	public synchronized void removeChildFrom(ContainerNode parent, Node2 oldChild) {
		super.removeChildFrom(parent, oldChild);
	}

	@Override
	public synchronized void removeChild(Node2 oldChild) {
		super.removeChild(oldChild);
	}

	@Override
	public synchronized void setName(String newName) {
		super.setName(newName);
	}

	@Override
	public synchronized void setNodeName(Node2 self, String newName) {
		super.setNodeName(self, newName);
	}

	@Override
	public synchronized void setParent(ContainerNode newParent) {
		super.setParent(newParent);
	}

	@Override
	public synchronized void setParentOf(Node2 self, ContainerNode newParent) {
		super.setParentOf(self, newParent);
	}

	@Override
	public synchronized void setOrder(int newOrder) {
		super.setOrder(newOrder);
	}

	@Override
	public synchronized void setOrderOf(Node2 self, int newOrder) {
		// The order change and the sibling resort happen under one lock, so another thread working
		// through this object does not see the new order with unsorted siblings.
		super.setOrderOf(self, newOrder);
	}
} // class SynchronizedNodeOperations
