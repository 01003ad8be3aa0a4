package com.nokia.em.poseidon.demos.components;

import com.nokia.em.poseidon.demos.components.actions.DemoActionBase;

/**
 * Sample action that ComponentsDemo puts on the toolbar only.
 */
public class PrimaryToolBarAction extends DemoActionBase {
	/**
	 * Creates the action.
	 */
	public PrimaryToolBarAction() {
		super(PrimaryToolBarAction.class.getSimpleName());
	}
}
