package com.nokia.em.poseidon.demos.components;

import com.nokia.em.poseidon.demos.components.actions.DemoActionBase;

/**
 * Sample action that ComponentsDemo puts on the toolbar only.
 */
public class SecondaryToolBarAction extends DemoActionBase {
	/**
	 * Creates the action.
	 */
	public SecondaryToolBarAction() {
		super(SecondaryToolBarAction.class.getSimpleName());
	}
}
