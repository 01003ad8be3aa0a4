package com.nokia.em.poseidon.frameworks.i18n;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>Entry point of the i18n framework.</p>
 * <p>The factory owns the root of the resource node tree: bundles shared by an
 * application are registered under it with {@link #register(ResourceNode, ResourceNode)}
 * and found again by name with {@link #getNode(String)}. The resources of a class are
 * given by {@link #getLocalizer(Class)}: its own bundle, then the bundle of its package,
 * then the root.</p>
 * @see Localizer
 */
public class LocalizerFactory {

	private static final String ROOT = "root";

	private static LocalizerFactory instance;

	private final Fallback defaultFallback;
	private final CompositeResourceNode root;
	private final Map<Class<?>, Localizer> localizers;

	private LocalizerFactory() {
		defaultFallback = new Fallback();
		root = new CompositeResourceNode(ROOT);
		root.setFallback(defaultFallback);
		// delegations to the root are searched after the bundles of a class
		root.setPriority(ResourceNode.PRIORITY_LOW);
		localizers = new HashMap<Class<?>, Localizer>();
	}

	/**
	 * Returns the only instance of the factory.
	 * @return <code>LocalizerFactory</code> the factory
	 */
	public static synchronized LocalizerFactory getInstance() {
		if (instance == null) {
			instance = new LocalizerFactory();
		}
		return instance;
	}

	/**
	 * Returns the root node, which searches every registered node.
	 * @return <code>CompositeResourceNode</code> the root node
	 */
	public CompositeResourceNode getRoot() {
		return root;
	}

	/**
	 * Returns the root node.
	 * @return <code>ResourceNode</code> the root node
	 * @see #getRoot()
	 */
	public ResourceNode getResources() {
		return root;
	}

	/**
	 * Returns the root node.
	 * @return <code>ResourceNode</code> the root node
	 * @see #getRoot()
	 */
	public ResourceNode getLocalizer() {
		return root;
	}

	/**
	 * Returns the fallback given to the nodes which have none.
	 * @return <code>Fallback</code> the default value replacement policy
	 */
	public Fallback getDefaultFallback() {
		return defaultFallback;
	}

	/**
	 * Registers a node as a child of the given parent.
	 * The node gets the default fallback if it has none.
	 * @param pNode the node to register
	 * @param pParent the parent node, usually {@link #getRoot()}
	 */
	public void register(ResourceNode pNode, ResourceNode pParent) {
		if (pNode.getFallback() == null) {
			pNode.setFallback(defaultFallback);
		}
		pNode.setParent(pParent);
	}

	/**
	 * Finds a node by its name under the root.
	 * @param pName the name of the node
	 * @return <code>ResourceNode</code> the first node with that name, or null
	 */
	public ResourceNode getNode(String pName) {
		return find(root, pName);
	}

	private ResourceNode find(ResourceNode pNode, String pName) {
		if (pName.equals(pNode.getName())) {
			return pNode;
		}
		synchronized (pNode) {
			for (ResourceNode r : pNode.getChildren()) {
				final ResourceNode res = find(r, pName);
				if (res != null) {
					return res;
				}
			}
		}
		return null;
	}

	/**
	 * Returns the resources of a class.
	 * @param pClass the class
	 * @return <code>Localizer</code> the class's bundle, its package's bundle and the root
	 */
	public Localizer getLocalizer(Class<?> pClass) {
		synchronized (localizers) {
			Localizer l = localizers.get(pClass);
			if (l == null) {
				l = new Localizer(pClass, root, defaultFallback);
				localizers.put(pClass, l);
			}
			return l;
		}
	}

	/**
	 * Same as {@link #getLocalizer(Class)}.
	 * @param pClass the class
	 * @return <code>Localizer</code> the resources of the class
	 */
	public Localizer getResourceNode(Class<?> pClass) {
		return getLocalizer(pClass);
	}

	/**
	 * Same as {@link #getLocalizer(Class)}.
	 * @param pClass the class
	 * @return <code>Localizer</code> the resources of the class
	 */
	public Localizer getResources(Class<?> pClass) {
		return getLocalizer(pClass);
	}

	/**
	 * Same as {@link #getLocalizer(Class)}.
	 * @param pClass the class
	 * @return <code>Localizer</code> the resources of the class
	 */
	public Localizer forClass(Class<?> pClass) {
		return getLocalizer(pClass);
	}

	/**
	 * Same as {@link #getLocalizer(Class)}.
	 * @param pClass the class
	 * @return <code>Localizer</code> the resources of the class
	 */
	public Localizer lookup(Class<?> pClass) {
		return getLocalizer(pClass);
	}

	/**
	 * Drops every registered node and the cached class resources.
	 * Called by reflection when an application shuts down.
	 */
	private void resetSingleton() {
		root.dispose();
		synchronized (localizers) {
			localizers.clear();
		}
	}

}
