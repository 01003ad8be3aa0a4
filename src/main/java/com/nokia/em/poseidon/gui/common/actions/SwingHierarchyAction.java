package com.nokia.em.poseidon.gui.common.actions;

import com.nokia.em.poseidon.PoseidonRuntime;
import com.nokia.em.poseidon.services.ui.UserInterface;
import com.nokia.em.poseidon.services.ui.action.DelegatingAction;
import com.nokia.em.poseidon.util.debugging.WindowInspector;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

/**
 * This is a convenience class that offers the Swing hierarchy inspector from an action.
 */
public class SwingHierarchyAction extends DelegatingAction {
    /**
     * Creates the Swing hierarchy action.
     */
    public SwingHierarchyAction() {
        super(SwingHierarchyAction.class.getSimpleName());
    }
    
    /**
     * Shows the inspector over the main frame.
     */
    @Override
    public void onAction(ActionEvent anActionEvent) {
        PoseidonRuntime runtime = PoseidonRuntime.getInstance();
        UserInterface ui = runtime.getService(UserInterface.class);
        JFrame frame = ui.getFrame();
        WindowInspector swingInspectDialog = new WindowInspector(frame);
        swingInspectDialog.setVisible(true);
    }
}
