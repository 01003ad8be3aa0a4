package com.nokia.em.poseidon.demos.components.actions;

/**
 * Sample action of the Demo menu.
 */
public class NavigationAction extends DemoActionBase {
	/**
	 * Creates the action.
	 */
	public NavigationAction() {
		super(NavigationAction.class.getSimpleName());
	}
}
