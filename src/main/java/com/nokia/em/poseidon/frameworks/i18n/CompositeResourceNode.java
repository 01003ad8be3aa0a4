package com.nokia.em.poseidon.frameworks.i18n;

import java.util.Locale;

/**
 * <p>Represents a branch of the resource node's tree.
 * </p>
 * CompositeResourceNode offers the needed logic to
 * organize resources in a hierarchical strategy.
 * @see Localizer docs to have more details about i18n framework. 
 *
 */
public class CompositeResourceNode extends ResourceNode {
	
	/**
	 * Provides a name for this CompositeResourceNode.
	 * @param pName logical identifier for a <code>CompositeResourceNode</code>
	 */
	public CompositeResourceNode(String pName) {
		super(pName, EMPTY, Locale.getDefault());
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public Object lookup(String pKey, Class<?> pClass) {
		Object res = null;
		for (ResourceNode r : children) {
			res = r.lookup(pKey, pClass);
			if (res != null) {
				break;
			}
		}
		return res;
	}
	
	/**
	 * Activates the method clearCache() in all children
	 */
	@Override
	public void clearCache() {
		for (ResourceNode r : children) {
			r.clearCache();
		}
	}

	/**
	 * This method is empty since a <code>CompositeResourceNode</code>
	 * does not publish localization data, instead delegates the search 
	 * to nested child nodes.
	 */
	@Override
	protected void load() {

	}

}
