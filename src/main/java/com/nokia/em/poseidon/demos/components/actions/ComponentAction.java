package com.nokia.em.poseidon.demos.components.actions;

/**
 * Sample action of the Demo menu.
 */
public class ComponentAction extends DemoActionBase {
	/**
	 * Creates the action.
	 */
	public ComponentAction() {
		super(ComponentAction.class.getSimpleName());
	}
}
