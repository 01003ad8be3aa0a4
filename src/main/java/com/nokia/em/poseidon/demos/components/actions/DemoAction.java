package com.nokia.em.poseidon.demos.components.actions;

/**
 * Sample action of the Demo menu, also on the toolbar.
 */
public class DemoAction extends DemoActionBase {
	/**
	 * Creates the action.
	 */
	public DemoAction() {
		super(DemoAction.class.getSimpleName());
	}
}
