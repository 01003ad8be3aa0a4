package com.nokia.em.poseidon.frameworks.i18n.localizer;

import com.nokia.em.poseidon.frameworks.i18n.LocalizerFactory;
import com.nokia.em.poseidon.frameworks.i18n.ResourceNode;
import com.nokia.em.poseidon.frameworks.i18n.localizer.swing.SwingComponentLocalizer;

/**
 * Applies the texts of a resource bundle to components.
 * <p>The bundle is set with {@link #setResourceBundle(ResourceNode)}; without one
 * the root node of the {@link LocalizerFactory} is used.</p>
 * @see LocalizerRegistry
 */
public class Localizer {

	private ResourceNode bundle;

	/**
	 * Creates a localizer without bundle.
	 */
	Localizer() {
	}

	/**
	 * Sets the bundle whose texts are applied.
	 * @param pBundle the bundle
	 */
	public void setResourceBundle(ResourceNode pBundle) {
		bundle = pBundle;
	}

	/**
	 * Returns the bundle whose texts are applied.
	 * @return <code>ResourceNode</code> the bundle set, or the root node if none was set
	 */
	public ResourceNode getResourceNode() {
		return bundle != null ? bundle : LocalizerFactory.getInstance().getRoot();
	}

	/**
	 * Applies the texts of the bundle to the components.
	 * @param pComponents the components to localize
	 */
	public void localize(SwingComponentLocalizer pComponents) {
		pComponents.localize(getResourceNode());
	}

	/**
	 * Same as {@link #localize(SwingComponentLocalizer)}.
	 * @param pComponents the components to localize
	 */
	public void register(SwingComponentLocalizer pComponents) {
		localize(pComponents);
	}

	/**
	 * Same as {@link #localize(SwingComponentLocalizer)}.
	 * @param pComponents the components to localize
	 */
	public void addComponentLocalizer(SwingComponentLocalizer pComponents) {
		localize(pComponents);
	}

}
