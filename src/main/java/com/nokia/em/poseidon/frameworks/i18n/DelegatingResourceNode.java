package com.nokia.em.poseidon.frameworks.i18n;

import java.util.Locale;

/**
 * Represents a named delegation to a ResourceNode.
 * This allows issuing a lookup against to a 
 * complex hierarchy of ResourceNodes
 * @see ResourceNode
 *
 */
public class DelegatingResourceNode extends ResourceNode {

	private static final String label;
	private final ResourceNode delegate;
	private static final String prefix;

	static {
		prefix = "";
		label = "";
	}
	
	/**
	 * Provides only the delegation node.
	 * The name, locale and priority of this node are
	 * taken from the delegation node.
	 * @param pDelegate the delegation node
	 */
	public DelegatingResourceNode(ResourceNode pDelegate) {
		super(prefix + pDelegate.getName(), EMPTY, pDelegate.getLocale());
		delegate = pDelegate;
		priority = delegate.getPriority();
	}

	/**
	 * Adding a child on a <code>DelegatingResourceNode</code>
	 * does not affect the parent-children hierarchy.
	 * @param pChild the potential child to add
	 */
	@Override
	public void addChild(ResourceNode pChild) {
	}

	/**
	 * <code>DelegatingResourceNode</code> does not load any directly associated
	 * resource.
	 */
	@Override
	protected void load() {
	}

	/**
	 * The delegation selected when creating this 
	 * <code>DelegatingResourceNode</code>
	 * will be used to solve the lookup against the resources available 
	 * through the parent-children hierarchy. 
	 */
	@Override
	public Object lookup(String pKey, Class<?> pClass) {
		return delegate.lookup(pKey, pClass);
	}
	
	/**
	 * Can't be changed once created the 
	 * DelegatingResourceNode does not need reloading.
	 */
	@Override
	public void setLocale(Locale pLocale) {
	}
	
	/**
	 * Priority is inherited from the delegation
	 * ResourceNode and cannot be changed on this node.
	 */
	@Override
	public void setPriority(int pPriority) {
	}
	
}
