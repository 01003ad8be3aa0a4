package com.nokia.em.poseidon.demos.components.actions;

/**
 * Sample action of the Demo menu, also on the toolbar.
 */
public class ToolAction extends DemoActionBase {
	/**
	 * Creates the action.
	 */
	public ToolAction() {
		super(ToolAction.class.getSimpleName());
	}
}
