package com.nokia.em.poseidon.demos.components.actions;

/**
 * Sample action of the Demo menu.
 */
public class MenuAction extends DemoActionBase {
	/**
	 * Creates the action.
	 */
	public MenuAction() {
		super(MenuAction.class.getSimpleName());
	}
}
