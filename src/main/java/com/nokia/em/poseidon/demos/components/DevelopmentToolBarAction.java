package com.nokia.em.poseidon.demos.components;

import com.nokia.em.poseidon.PoseidonRuntime;
import com.nokia.em.poseidon.demos.components.actions.DemoActionBase;
import com.nokia.em.poseidon.services.ui.UserInterface;
import com.nokia.em.poseidon.util.debugging.WindowInspector;

import java.awt.event.ActionEvent;

/**
 * Toolbar action of development builds (ComponentsDemo shows it when the jar
 * has no implementation version): shows the component hierarchy of the main
 * window.
 */
public class DevelopmentToolBarAction extends DemoActionBase {
	/**
	 * Creates the action.
	 */
	public DevelopmentToolBarAction() {
		super(DevelopmentToolBarAction.class.getSimpleName());
	}

	/**
	 * Shows the inspector over the main window.
	 */
	@Override
	public void onAction(ActionEvent event) {
		new WindowInspector(PoseidonRuntime.getInstance().getService(UserInterface.class).getFrame()).setVisible(true);
	}
}
