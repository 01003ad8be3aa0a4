package com.nokia.em.poseidon.demos.components.actions;

/**
 * Sample action of the Demo menu.
 */
public class ApplicationAction extends DemoActionBase {
	/**
	 * Creates the action.
	 */
	public ApplicationAction() {
		super(ApplicationAction.class.getSimpleName());
	}
}
