package com.nokia.em.poseidon.demos.components.actions;

/**
 * Sample action of the Demo menu.
 */
public class WindowAction extends DemoActionBase {
	/**
	 * Creates the action.
	 */
	public WindowAction() {
		super(WindowAction.class.getSimpleName());
	}
}
