package com.nokia.em.poseidon.demos.components.actions;

/**
 * Sample action of the Demo menu, also on the toolbar.
 */
public class ViewAction extends DemoActionBase {
	/**
	 * Creates the action.
	 */
	public ViewAction() {
		super(ViewAction.class.getSimpleName());
	}
}
